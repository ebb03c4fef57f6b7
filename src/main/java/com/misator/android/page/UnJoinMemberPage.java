/*
 * Shows the member list of a channel under a toolbar titled with the channel's name and logo.
 * onCreate reads the channel id, name and image URL from the launching intent before onUpdate uses
 * them. It then hosts a MemberListFragment whose "group_id" argument is derived from the channel
 * id by Channel.getEntityId. The toolbar's home button finishes the page.
 */
package com.misator.android.page;

import com.squareup.picasso.Picasso;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misator.android.fragment.MemberListFragment;
import com.misator.android.item.Channel;
import com.misator.voicetalk.android.R;

public class UnJoinMemberPage extends BasePageActivity {
    /**
     * Picasso holds targets weakly, so the page keeps its own.
     */
    final ToolbarLogoTarget toolbarLogoTarget = new ToolbarLogoTarget(this);


    @Bind(R.id.toolbar_blank_page_with_toolbar) Toolbar mToolbar;
    private String channelId;
    private String channelName;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_blank_with_toolbar);
        ButterKnife.bind(this);

        // These extras must be read before onUpdate, which puts the name in the title and loads
        // imageUrl into the logo. A missing extra leaves its field null.
        channelId = getIntent().getStringExtra("channel_id");
        channelName =getIntent().getStringExtra("channel_name");
        imageUrl =getIntent().getStringExtra("image_url");

        onUpdate();

        MemberListFragment fragment = new MemberListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("group_id", Channel.getEntityId(channelId));
        fragment.setArguments(bundle);

        // The fragment is added inside this onCreate, with no check for saved state.
        getSupportFragmentManager().beginTransaction().add(R.id.blank_content, fragment).commit();
    }

    @Override
    protected final void onUpdate() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(" "+ channelName);

        // set logo image
        Picasso.with(this)
                .load(imageUrl)
                .noFade()
                .placeholder(R.mipmap.ic_launcher)
                .into(toolbarLogoTarget);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Only the home (up) arrow is handled here, and it closes the page. Every item, including
        // home, still goes on to the superclass.
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
