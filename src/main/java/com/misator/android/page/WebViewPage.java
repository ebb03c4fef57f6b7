/*
 * Shows the link passed in the "link_url" and "link_title" extras inside an InformationFragment
 * placed in page_select_menu_content, under a toolbar whose up button finishes the page.
 */
package com.misator.android.page;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.misator.android.fragment.InformationFragment;
import com.misator.voicetalk.android.R;

public class WebViewPage extends BasePageActivity {

    //region onCreate

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_select_left_panel);
        // Called right after setContentView because it looks up the toolbar in this layout and
        // installs it as the action bar, which setTitle below uses.
        onUpdate();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Bundle loads = new Bundle();
        String link_url = getIntent().getStringExtra("link_url");
        String link_title = getIntent().getStringExtra("link_title");

        InformationFragment fragment = new InformationFragment();
        loads.putString("link_url", link_url);
        loads.putString("link_title", link_title);
        fragment.setArguments(loads);

        // The title is always the information string, whatever link_title holds.
        getSupportActionBar().setTitle(R.string.information);

        transaction.replace(R.id.page_select_menu_content, fragment).commit();
    }

    //endregion

    //region Protected Methods

    @Override
    protected final void onUpdate() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_web_view_page));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //endregion

    //region Override Methods

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so only home has an effect and other items are consumed
        // without any action.
        return true;
    }

    //endregion
}
