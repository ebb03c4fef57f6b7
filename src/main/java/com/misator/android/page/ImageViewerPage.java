/*
 * Pages through a channel's images, starting at a chosen one, and can copy an image file into the
 * app's picture directory. onCreate takes the image urls from the intent, or from the message
 * database when none are passed. It finds the start index by matching the img_id extra, and a
 * saved position overrides that index. The subtitle shows the position out of the total, and
 * onSaveInstanceState stores the pager position so a recreated page reopens on the same image.
 */
package com.misator.android.page;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.valravio.library.util.AppUtil;
import com.misator.android.database.ChannelDbManager;
import com.misator.android.database.MessageDbManager;
import com.misator.voicetalk.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Locale;

/**
 * Show the images of a channel in a view pager, starting at the selected image.
 */

public class ImageViewerPage extends BasePageActivity {
    String channelId;
    String imgId;
    ViewPager viewPager;
    /**
     * Position and total. For example, the third of 12 images shows as 3/12.
     */
    static String subtitleFormat = "%d/%d";

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The pager position is saved beside the superclass state.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // viewPager is assigned in onCreate, so this relies on onCreate having run first.
        outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
    }

    @Override protected final void onUpdate() {
        setSupportActionBar(
                (Toolbar) findViewById(R.id.toolbar_image_viewer_page));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_imageviewer);
        onUpdate();

        // The intent may carry the image urls to show,
        // otherwise they are loaded from the channel's messages
        channelId = getIntent().getStringExtra("channel_id");
        imgId = getIntent().getStringExtra("img_id");
        String[] imgUrls = getIntent().getStringArrayExtra("img_urls");
        // The channel is looked up by the channel_id extra only to put its name in the title.
        String mChannelName = new ChannelDbManager(getApplication())
            .getChannel(channelId).name;
        setTitle(AppUtil.getString(R.string.images_in) + " " + mChannelName);

        // No urls passed: load the channel's image urls
        if (imgUrls == null) {
            imgUrls = new MessageDbManager(this).getImageUrlsInChannel(channelId);
        }

        // Get the selected imgId position in the list
        int startingIndex = 0;
        // The first url containing imgId wins, and with no match the pager starts at 0. For
        // example, with urls [a/x1.jpg, a/x2.jpg] and imgId x2, the index is 1.
        for (int i = 0; i < imgUrls.length; i++) {
            if (imgUrls[i].contains(imgId)) {
                startingIndex = i;
                break;
            }
        }
        // A saved position replaces the matched index, so recreating the page keeps the image that
        // was being viewed.
        if (savedInstanceState != null) {
            startingIndex = savedInstanceState.getInt("STATE_POSITION");
        }

        // Initiate view pager
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new ImageViewerPagerAdapter(this,
                getApplicationContext(), imgUrls));
        viewPager.setCurrentItem(startingIndex);
        getSupportActionBar().setSubtitle(String.format(Locale.getDefault(),
                subtitleFormat, startingIndex + 1, viewPager.getAdapter().getCount()));
        viewPager.setOnPageChangeListener(new ImageViewerPageChangeListener(this));
    }

    protected static String pageTag = "ImageViewerPage";

    @Override protected void onResume() {
        currentPageName = pageTag;
        super.onResume();
    }

    /**
     * Copies the bytes of imageFile into a new .jpg named after the current time in milliseconds,
     * then makes it known to the media library. Any exception is printed and shown as a toast, not
     * thrown.
     */
    protected final void saveImageToGallery(File imageFile) {
        try {
            File file = new File(app.getPictureDirectory() + File.separator);
            file.mkdirs();
            String fileName = new Date().getTime() + ".jpg";
            File savedFile = new File(file, fileName);
            InputStream in = new FileInputStream(imageFile);
            OutputStream out = new FileOutputStream(savedFile);

            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop. The last chunk can be shorter
            // than 1024 bytes, so only len bytes are written.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            Toast.makeText(ImageViewerPage.this,
                    R.string.save_image_success, Toast.LENGTH_LONG).show();
            // Before KitKat a media-mounted broadcast is sent for the new file. From KitKat on,
            // the media scanner is asked to scan just that file.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.fromFile(savedFile)));
            } else {
                MediaScannerConnection.scanFile(this,
                        new String[]{savedFile.getAbsolutePath()}, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ImageViewerPage.this,
                    R.string.found_problem_try_again, Toast.LENGTH_LONG).show();
        }
    }
}
