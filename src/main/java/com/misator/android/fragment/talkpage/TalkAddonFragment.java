/*
 * Panel of channel actions shown on the talk page. Each click first broadcasts
 * wt.PAGE_HIDE_FRAGMENT and then acts by view id: it broadcasts a profile or member-list request,
 * opens the file, gallery or member-location page, flips the no-record preference, or tells the
 * activity to unlock. onCreateView binds views and caches the hosting TalkPage, which onResume and
 * onClick rely on. onResume adjusts the layout for group channels and syncs the no-record icon.
 */
package com.misator.android.fragment.talkpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valravio.library.util.BroadcastUtil;
import com.valravio.library.util.Tagged;
import com.misator.android.AppPrefs;
import com.misator.android.item.Channel;
import com.misator.android.page.FilePage;
import com.misator.android.page.GalleryPage;
import com.misator.android.page.MemberLocationPage;
import com.misator.android.page.TalkPage;
import com.misator.android.view.LockScreenUnlockListener;
import com.misator.voicetalk.android.R;

public class TalkAddonFragment extends Fragment implements Tagged {

    protected TalkPage talkPage;

    @Bind(R.id.talk_addon_no_record) Button    buttonNoRecord;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_talkpage_addon, container, false);
        ButterKnife.bind(this, v);

        // Cached here rather than in onCreate, so the field is null until the view exists. The
        // cast fails if the host activity is not a TalkPage.
        talkPage = (TalkPage) getActivity();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Group channels swap the profile entry for the member list; other channel types leave
        // both visibilities untouched.
        if (talkPage.channel.type == Channel.TYPE_JOIN_GROUP) {
            getView().findViewById(R.id.talk_addon_profile).setVisibility(View.GONE);
            getView().findViewById(R.id.talk_addon_memberlist).setVisibility(View.VISIBLE);
        }

        updateNoRecordButton();
    }

    @OnClick({R.id.fragment_talkpage_addon,
            R.id.talk_addon_profile,
            R.id.talk_addon_memberlist,
            R.id.talk_addon_no_record,
            R.id.talk_addon_allfiles,
            R.id.talk_addon_allpic,
            R.id.talk_addon_member_location,
            R.id.talk_addon_lock_screen })
    public void onClick(final View view) {
        // The hide request goes out for every listed id, including the background, before any
        // chosen action runs.
        BroadcastUtil.sendBroadcast(this, new Intent("wt.PAGE_HIDE_FRAGMENT"));

        final int id = view.getId();
        if (R.id.talk_addon_profile == id) {
            // The profile's member id is the entity part of the current channel id.
            final String memberId = Channel.getEntityId(talkPage.getChannelId());
            final Intent intent = new Intent("wt.SHOW_MEMBER_PROFILE_DIALOG");
            intent.putExtra("member_id", memberId);
            intent.putExtra("show_chat", false);
            BroadcastUtil.sendBroadcast(this, intent);
        } else if (R.id.talk_addon_memberlist == id) {
            BroadcastUtil.sendBroadcast(this, new Intent("wt.SHOW_MEMBER_LIST"));
        } else if (R.id.talk_addon_allfiles == id) {
            // The file and gallery pages both get the same channel id and name extras.
            final Intent intent = new Intent(talkPage, FilePage.class);
            intent.putExtra("channel_id", talkPage.channel.id);
            intent.putExtra("channel_name", talkPage.channel.name);
            talkPage.startActivity(intent);
        } else if (R.id.talk_addon_allpic == id) {
            final Intent intent = new Intent(talkPage, GalleryPage.class);
            intent.putExtra("channel_id", talkPage.channel.id);
            intent.putExtra("channel_name", talkPage.channel.name);
            talkPage.startActivity(intent);
        } else if (R.id.talk_addon_member_location == id) {
            // Without the memberLocation permission, only an OK dialog is shown and no page opens.
            if (!talkPage.permission.memberLocation) {
                final MaterialDialog.Builder dialog =
                        new MaterialDialog.Builder(getActivity()).content(R.string.you_have_no_permission_to_do_this).positiveText(android.R.string.ok);

                dialog.show();
            } else {
                final Intent intent = new Intent(talkPage, MemberLocationPage.class);
                // Here the group id is derived from channel.id and passed to the page under
                // group_id.
                intent.putExtra("group_id", Channel.getEntityId(talkPage.channel.id));
                intent.putExtra("channel_name", talkPage.channel.name);
                talkPage.startActivity(intent);
            }
        } else if (R.id.talk_addon_no_record == id) {
            // Reading the flag and then storing its negation toggles it. Example: false becomes
            // true, so the icon switches to ic_no_record, and the broadcast lets NoRecordReceiver
            // swap the PTT images.
            final boolean noRecord = AppPrefs.readBoolean("no_record", false);
            AppPrefs.storeBoolean("no_record", !noRecord);

            updateNoRecordButton();
            BroadcastUtil.sendBroadcast(this, new Intent("wt.SELECT_NO_RECORD_PTT_BUTTON"));
        } else if (R.id.talk_addon_lock_screen == id) {
            ((LockScreenUnlockListener) getActivity()).onUnlocked();
        }
    }

    /**
     * Shows ic_no_record above the button text when the preference is set, and ic_record
     * otherwise. Because the default is false, an absent key shows ic_record.
     */
    private void updateNoRecordButton() {
        final boolean noRecord = AppPrefs.readBoolean("no_record", false);
        if (noRecord) {
            buttonNoRecord.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_record, 0, 0);
        } else {
            buttonNoRecord.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_record, 0, 0);
        }
    }

    /**
     * Fixed name reported through Tagged.
     */
    @Override
    public final String getPageName() {
        return "TalkAddonFragment";
    }
}
