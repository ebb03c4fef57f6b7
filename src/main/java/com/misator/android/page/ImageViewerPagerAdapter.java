/*
 * Builds one pager page per image URL for ImageViewerPage, each with a zoomable image view, a
 * spinner and a save button. Each URL is hashed with MD5 into a hex file name under the cache
 * directory. An existing file is shown at once and made savable; otherwise an OkHttp call is
 * enqueued, and ImageDownloadCallback receives the file, the views and the path. The layout view
 * itself is the page key, so isViewFromObject compares by equality and destroyItem removes that
 * view.
 */
package com.misator.android.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.misator.voicetalk.android.R;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class ImageViewerPagerAdapter extends android.support.v4.view.PagerAdapter {
    /**
     * Follows the assert mechanism, so the null check in instantiateItem runs only when assertions
     * are enabled for ImageViewerPage.
     */
    private static final boolean assertionsDisabled = !ImageViewerPage.class.desiredAssertionStatus();
    final ImageViewerPage page;
    private OkHttpClient client;
    private Context context;
    private String[] imageUrls;
    private LayoutInflater inflater;
    /**
     * Shared by all pages; digest() resets it after each hash, so the same URL always yields the
     * same file name.
     */
    private MessageDigest digest;

    {
        client = new OkHttpClient();
    }

    ImageViewerPagerAdapter(ImageViewerPage page, Context context, String[] arrayUrl) {
        this.page = page;

        this.context = context;
        imageUrls = arrayUrl;
        inflater = page.getLayoutInflater();

        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return imageUrls.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.page_imageviewer_image, container, false);
        if (!assertionsDisabled && imageLayout == null) {
            throw new AssertionError();
        }
        final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) imageLayout
                .findViewById(R.id.image);
        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
        final TextView saveButton = (TextView) imageLayout.findViewById(R.id.imageviewer_saveimage);

        saveButton.setEnabled(false);
        spinner.setVisibility(android.view.View.VISIBLE);

        final String url = imageUrls[position];
        final Request request = (new Request.Builder()).url(url).build();

        final byte[] urlBytes = digest.digest(url.getBytes());
        StringBuilder builder = new StringBuilder();
        for (byte urlByte : urlBytes) {
            // Adding 0x100 forces three hex digits and substring(1) keeps the last two, which
            // zero-pads each byte. For example, 0x0a gives 266, then "10a", then "0a"; byte -1
            // masks to 255, giving 511, "1ff", then "ff".
            builder.append(Integer.toString((urlByte & 0xff) + 0x100, 16).substring(1));
        }

        final String filePath = context.getCacheDir() + "/" + builder.toString();
        final File imageFile = new File(filePath);

        container.addView(imageLayout, 0);
        if (imageFile.exists()) { // in cache
            imageView.setImage(ImageSource.uri(filePath));
            spinner.setVisibility(View.GONE);
            saveButton.setEnabled(true);
            saveButton.setOnClickListener(new ImageViewerSaveClickListener(this, imageFile));
        } else { // not in cache
            client.newCall(request).enqueue(new ImageDownloadCallback(this, imageFile, saveButton, imageView, filePath, spinner));
        }

        return imageLayout;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated layout, so the view and its key are the same
        // object.
        return view.equals(object);
    }
}
