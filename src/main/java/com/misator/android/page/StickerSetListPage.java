/*
 * Hosts the sticker store by setting up the toolbar with its title and an up arrow, then placing
 * StickerSetListFragment in the blank content area.
 */
package com.misator.android.page;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.misator.voicetalk.android.R;

/**
 * The sticker store: the list of sticker sets.
 */
public class StickerSetListPage extends BasePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_blank_with_toolbar);
        onUpdate();
        // replace swaps out any fragment already in blank_content, such as one restored after
        // recreation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.blank_content, new StickerSetListFragment()).commit();
    }

    @Override
    protected void onUpdate() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_blank_page_with_toolbar));
        getSupportActionBar().setTitle(R.string.sticker_store);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up simply finishes this activity rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
