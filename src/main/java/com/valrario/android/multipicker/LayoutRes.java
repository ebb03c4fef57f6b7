/*
 * Re-exports the app's layout ids for the multi-picker package as constants.
 */
package com.valrario.android.multipicker;

import com.misator.voicetalk.android.R;

public final class LayoutRes {
    public static final int item_gallery = R.layout.item_gallery;
    public static final int page_multipicker = R.layout.page_multipicker;
}
