/*
 * Loads an avatar URL into an image view, with default and transition resources supplied by the
 * caller.
 */
package com.valrario.calling;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context context, String avatarUrl, ImageView thumbView, int defaultRes, int transitionRes);
}
