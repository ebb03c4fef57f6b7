/*
 * Talk panel of the talk page, made of a horizontal strip of group channels, a PTT button, volume,
 * chat and camera buttons, and a private panel shown for member channels. Pressing the PTT button
 * toggles transmission through TalkPage, and releasing it stops transmission only if it is still
 * running. Picking a channel saves its position and hands the channel id to the host's callback.
 * onAttach takes the callback, onCreate caches the activity and services, onCreateView binds views
 * and builds the receiver, and onResume and onPause register and remove that receiver.
 */
package com.misator.android.fragment.talkpage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrario.calling.Calling;
import com.valravio.library.IntentFilterBuilder;
import com.valravio.library.callback.ActionCallback;
import com.valravio.library.sound.SoundPlayer;
import com.valravio.library.util.AppUtil;
import com.valravio.library.util.BroadcastUtil;
import com.valravio.library.util.Tagged;
import com.misator.android.AppPrefs;
import com.misator.android.WtApp;
import com.misator.android.adapter.ChannelPanelAdapter;
import com.misator.android.fragment.RightPanelCallback;
import com.misator.android.item.Channel;
import com.misator.android.item.Member;
import com.misator.android.page.TalkPage;
import com.misator.android.view.PttButton;
import com.misator.voicetalk.android.R;

import org.lucasr.twowayview.TwoWayView;

public class TalkPanelFragment extends Fragment implements AdapterView.OnItemClickListener, ActionCallback, Tagged {

    @Bind(R.id.private_panel) protected View privatePanel;
    @Bind(R.id.channel_wrapper) protected View channelWrapper;
    @Bind(R.id.channel_list_panel) protected TwoWayView channelPanel;
    @Bind(R.id.ptt_normal_img) protected ImageView imagePttButtonNormal;
    @Bind(R.id.ptt_press_img) protected ImageView imagePttButtonPress;
    @Bind(R.id.read_only_wrapper) protected View readOnlyWrapper;
    @Bind(R.id.talkpanel_ptt) protected PttButton pttButton;
    @Bind(R.id.panel_free_secure_call) protected View freeCallButton;

    /**
     * Taken from the app singleton when the fragment object is constructed; PickerDialogListener
     * reads its temp image directory.
     */
    WtApp          app  = (WtApp) WtApp.getInstance();
    /**
     * Set in onCreate; the handlers and updateLayout assume both it and its channel are non-null.
     */
    TalkPage       talkPage;
    public ChannelPanelAdapter channelAdapter;
    /**
     * Both the filter and the receiver are created in onCreateView and used by onResume and
     * onPause, so each view creation gets a fresh receiver.
     */
    protected IntentFilter           intentFilter;
    protected BroadcastReceiver      receiver;
    public LocalBroadcastManager broadcastManager;
    private AudioManager audioManager;
    /**
     * Non-null only between onAttach and onDetach; onItemClick calls it.
     */
    private RightPanelCallback panelCallback;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        talkPage = (TalkPage) getActivity();
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        channelAdapter = new ChannelPanelAdapter(getActivity());
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.page_talk_panel_talk, container, false);
        ButterKnife.bind(this, v);

        // Registers this fragment with the PTT button; its ActionCallback methods onActionStart
        // and onActionEnd drive transmission.
        pttButton.setOnTalkListener(this);
        // The adapter's previous list is emptied, and the field is pointed at the store's
        // join-group channels before the adapter is set on the strip.
        channelAdapter.channels.clear();
        channelAdapter.channels = channelAdapter.channelStore.getChannels(Channel.TYPE_JOIN_GROUP);
        channelAdapter.notifyDataSetChanged();
        channelPanel.setAdapter(channelAdapter);
        channelPanel.setOnItemClickListener(this);

        // Only the no-record action passes this filter, matching the one action NoRecordReceiver
        // handles.
        intentFilter = new IntentFilterBuilder().addAction("wt.SELECT_NO_RECORD_PTT_BUTTON").filter;
        receiver = new NoRecordReceiver(this);
        return v;
    }

    @OnClick(R.id.panel_talk_chat)
    public void onClickChatButton(final View view) {
        talkPage.showInputBar();
    }

    @OnClick(R.id.panel_talk_volume_up)
    public void onClickVolumeUp(final View view) {
        // Raises the music stream by one step and shows the system volume UI, then plays a beep.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        SoundPlayer.playBeep(getActivity());
    }

    @OnClick(R.id.panel_talk_volume_down)
    public void onClickVolumeDown(final View view) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        SoundPlayer.playBeep(getActivity());
    }

    @OnClick(R.id.panel_free_secure_call)
    public void onClickFreeSecureCall() {
        // Group channels broadcast a member-list request, member channels build a Member from the
        // channel and start a call, and any other type does nothing.
        if (talkPage.channel.type == Channel.TYPE_JOIN_GROUP) {
            BroadcastUtil.sendBroadcast(this, new Intent("wt.SHOW_MEMBER_LIST"));
        } else if (talkPage.channel.type == Channel.TYPE_MEMBER) {
            Member member = new Member();
            // The member id is the entity part of the channel id; the name and image come from the
            // channel.
            member.id = Channel.getEntityId(talkPage.getChannelId());
            member.name = talkPage.channel.name;
            member.imageUrl = talkPage.channel.image;
            Calling.callFromItem(member);
        }
    }

    @OnClick(R.id.panel_talk_camera)
    protected void onCameraButtonClick() {
        final com.valravio.library.fragment.ListDialogFragment listDialog = new com.valravio.library.fragment.ListDialogFragment();
        final Bundle args = new Bundle();

        args.putString("title", AppUtil.getString(R.string.select_one));
        // The item order sets the index PickerDialogListener tests: 0 is add_photo and 1 is
        // add_camera.
        args.putStringArray("items", new String[] {
                AppUtil.getString(R.string.add_photo), AppUtil.getString(R.string.add_camera) });
        // The listener travels in the arguments Bundle, so it must be Serializable for
        // putSerializable to accept it.
        args.putSerializable("listener", new PickerDialogListener(this));

        listDialog.setArguments(args);
        listDialog.show(getActivity().getSupportFragmentManager(), "list_dialog");
    }

    /**
     * Reads the no_record preference on each call, defaulting to false. It is called from
     * updateLayout and from NoRecordReceiver when the setting changes.
     */
    protected final void updatePttButtonImages() {
        final boolean noRecord = AppPrefs.readBoolean("no_record", false);
        if (noRecord) {
            imagePttButtonNormal.setImageResource(R.drawable.mic_no_record_normal);
            imagePttButtonPress.setImageResource(R.drawable.mic_no_record_press);
        } else {
            imagePttButtonNormal.setImageResource(R.drawable.mic_normal);
            imagePttButtonPress.setImageResource(R.drawable.mic_press);
        }
    }

    @Override
    public final void onActionStart() {
        // A press toggles transmission through TalkPage without checking its current state.
        talkPage.toggleTransmit();
    }

    @Override
    public final void onActionEnd() {
        // A release toggles only while transmitting, so if transmission has already ended, the
        // release leaves it off instead of turning it back on.
        if (talkPage.isTransmitting()) {
            talkPage.toggleTransmit();
        }
    }

    @Override
    public final String getPageName() {
        return "TalkPanelFragment";
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

        // Stored first so LastPositionScroller can later scroll back to this position.
        AppPrefs.setInt("last_position", position);

        final Channel c = channelAdapter.getChannel(position);
        final Intent intent = new Intent();
        intent.putExtra("channel_id", c.id);
        // Only the channel id is passed to the callback, in an otherwise empty Intent.
        panelCallback.onChannelSelected(intent);
        SoundPlayer.playDoubleBeep(getActivity());
    }

    @OnClick(R.id.channel_previous)
    public void onChannelPanelLeftClick() {
        // Scrolls to one item before the first visible one. Example: with items 3 to 6 visible,
        // the target is 2.
        final int position = channelPanel.getFirstVisiblePosition();
        channelPanel.smoothScrollToPosition(position - 1);
    }
    
    @OnClick(R.id.channel_forward)
    public void onChannelPanelRightClick() {
        // Example: with items 3 to 6 visible, the target is 7.
        final int position = channelPanel.getLastVisiblePosition();
        channelPanel.smoothScrollToPosition(position + 1);
    }

    @Override
    public void onResume() {
        super.onResume();

        // updateLayout runs before the receiver is registered, which picks up any no-record change
        // made while the fragment was paused.
        updateLayout();
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the registration in onResume, so broadcasts are not handled while the
        // fragment is paused.
        broadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        try {
            // A host that is not a RightPanelCallback fails at attach time with a descriptive
            // ClassCastException.
            panelCallback = (RightPanelCallback) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException("Activity must implement RightPanelCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        panelCallback = null;
    }

    public final void updateLayout() {

        updatePttButtonImages();

        // Member channels show the private panel and hide the channel strip; every other type does
        // the opposite.
        if (talkPage.channel.type == Channel.TYPE_MEMBER) {
            privatePanel.setVisibility(View.VISIBLE);
            channelWrapper.setVisibility(View.GONE);
        } else {
            privatePanel.setVisibility(View.GONE);
            channelWrapper.setVisibility(View.VISIBLE);
        }

        // A null permission counts as writable.
        if (talkPage.permission != null && talkPage.permission.readOnly) {
            readOnlyWrapper.setVisibility(View.VISIBLE);
            // Setting the no-op listener makes the overlay clickable, so it consumes taps that
            // would otherwise reach the views beneath it.
            readOnlyWrapper.setOnClickListener(new NoOpClickListener(this));
        } else {
            readOnlyWrapper.setVisibility(View.GONE);
        }
    }
    
    
}
