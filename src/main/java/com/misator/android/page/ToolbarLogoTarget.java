/*
 * A Picasso target that puts a channel picture into the page's action bar as its logo, using the
 * placeholder while the picture loads. A failed load leaves the current logo in place.
 */
package com.misator.android.page;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Shows a channel's picture, or its placeholder, as the page's action bar logo.
 */
final class ToolbarLogoTarget implements Target {
    final BasePageActivity page;

    ToolbarLogoTarget(BasePageActivity page) {
        this.page = page;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        setLogo(new BitmapDrawable(page.getResources(), bitmap));
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        setLogo(placeHolderDrawable);
    }

    /**
     * Does nothing when the page has no support action bar.
     */
    private void setLogo(Drawable logo) {
        if (page.getSupportActionBar() != null) {
            page.getSupportActionBar().setLogo(logo);
        }
    }
}
