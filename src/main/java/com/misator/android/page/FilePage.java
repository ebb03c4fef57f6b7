/*
 * Lists a channel's files in two tabs, everyone_file and just_me_file, served by a
 * FilePagerAdapter in a ViewPager linked to a TabLayout. onCreate binds the views and reads
 * channel_id from the launching Intent. onUpdate then builds the toolbar, the adapter and the tab
 * wiring, and uses the channel_name extra as the subtitle.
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

public class FilePage extends BasePageActivity {

    protected String channelId;
    protected FilePagerAdapter pagerAdapter;
    /**
     * Tab title string ids, in tab order.
     */
    public static final int tabTitles[] = new int[]{
            R.string.everyone_file,
            R.string.just_me_file,
    };
    @Bind(R.id.tab_layout_file_page)
    TabLayout mTabLayout;

    @Bind(R.id.filespage_pager)
    ViewPager mViewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "FilesPage";
        this.setContentView(R.layout.page_file);
        ButterKnife.bind(this);
        channelId = getIntent().getStringExtra("channel_id");
        this.onUpdate();

    }

    @Override
    protected final void onUpdate() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_file_page);
        this.setSupportActionBar(toolbar);
        FilePageTabListener tabListener = new FilePageTabListener(this);
        pagerAdapter = new FilePagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter, since the tabs are built from the pager's adapter; the listener
        // is set after the tabs exist.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setOnTabSelectedListener(tabListener);
        this.getSupportActionBar().setTitle(R.string.all_files);
        this.getSupportActionBar().setSubtitle(getIntent().getStringExtra("channel_name"));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes the page.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
