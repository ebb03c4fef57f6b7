/*
 * Loads a contact picture for the calling UI. It builds a thumbnail URL sized to the requested
 * width and height, then has Picasso fetch it and crop it into a bordered circle, showing the user
 * placeholder until the image arrives.
 */
package com.misator.android;

import android.content.Context;
import android.widget.ImageView;

import com.valrario.calling.ImageLoader;
import com.squareup.picasso.Picasso;
import com.misator.android.image.ImageShapes;
import com.misator.android.image.ThumbnailLoader;
import com.misator.voicetalk.android.R;

final class ContactImageLoader implements ImageLoader {
    final WtApp app;

    ContactImageLoader(WtApp app) {
        this.app = app;
    }

    @Override
    public void loadImage(Context context, String imageUrl, ImageView imageView, int width, int height) {
        String url = ThumbnailLoader.buildUrl(imageUrl, width, height);

        // No callback is passed, so the success or failure of a load is not reported back.
        Picasso.with(context)
                .load(url)
                .transform(ImageShapes.circleBorder())
                .placeholder(R.drawable.placeholder_user)
                .into(imageView, null);
    }
}
