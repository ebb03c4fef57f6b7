/*
 * Shows a channel's images in tabs backed by a view pager, with an up arrow in the action bar.
 * onCreate inflates the layout, binds the views through ButterKnife and reads the channel id from
 * the intent. It does these before onUpdate builds the pager adapter, links the tabs to the pager
 * and fills in the action bar.
 */
package com.misator.android.page;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

/**
 * Show the images of a channel in two tabs:
 * - everyone's images
 * - just my images
 */
public class GalleryPage extends BasePageActivity {
    protected GalleryPagerAdapter pagerAdapter;
    /**
     * String ids for the two tab titles. The array is public and static, so other classes can read
     * it without an instance.
     */
    public static final int[] tabTitleIds = new int[]{R.string.everyone_image, R.string.just_me_image};
    protected String channelId;
    @Bind(R.id.gallery_pager) ViewPager mViewPager;
    @Bind(R.id.tab_layout_gallery_page) TabLayout mTabLayout;

    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        pageName = "GalleryPage";
        setContentView(R.layout.page_gallery);
        ButterKnife.bind(this);
        // Read before onUpdate, which passes this activity to the adapter and the tab listener. A
        // missing extra leaves channelId null.
        channelId = getIntent().getStringExtra("channel_id");
        onUpdate();
    }

    @Override protected final void onUpdate() {
        setSupportActionBar(
                (Toolbar) findViewById(R.id.toolbar_gallery_page));
        GalleryPageTabListener tabListener = new GalleryPageTabListener(this);
        pagerAdapter = new GalleryPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setOnTabSelectedListener(tabListener);

        // The title is fixed, and the subtitle is the channel_name extra from the starting intent.
        getSupportActionBar().setTitle(R.string.all_images);
        getSupportActionBar().setSubtitle(getIntent().getStringExtra("channel_name"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the page, and the item is still passed on to the superclass.
        if (id == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
