/*
 * Routes the local broadcasts a TalkPage receives while a channel is open back into that page. It
 * compares the intent's action with fixed strings and runs only the first branch that matches; any
 * other action does nothing. The branches close or show full-screen fragments, show a member
 * profile, and build text, sticker and recorded-audio messages through MessageFactory to send.
 * They also refresh the channel after a group update, open the right drawer, and join the channel
 * once the socket authenticates.
 */
package com.misator.android.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.misator.android.fragment.MemberListFragment;
import com.misator.android.item.Channel;
import com.misator.android.item.Group;
import com.misator.android.message.MessageFactory;
import com.misator.android.message.StickerMessage;
import com.misator.android.message.StreamingAudioMessage;
import com.misator.android.message.TextMessage;
import com.misator.voicetalk.android.R;

/**
 * The talk page's local broadcasts while a channel is open.
 */
final class TalkPageReceiver extends BroadcastReceiver {
    final TalkPage page;

    TalkPageReceiver(TalkPage page) {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("wt.PAGE_HIDE_FRAGMENT".equals(action)) {
            page.popFullFragment();
        } else if ("wt.SHOW_MEMBER_PROFILE_DIALOG".equals(action)) {
            // When the show_chat extra is absent, it counts as true.
            page.showMemberProfile(intent.getStringExtra("member_id"), intent.getBooleanExtra("show_chat", true));
        } else if ("wt.SEND_TEXT".equals(action)) {
            page.sendMessage(MessageFactory.createMessage(TextMessage.class, page, page.channelId, intent));
        } else if ("wt.STICKER_SELECT".equals(action)) {
            page.sendMessage(MessageFactory.createMessage(StickerMessage.class, page, page.channelId, intent));
        } else if ("wt.AUDIO_RECORDED".equals(action) && intent.hasExtra("file_uri")) {
            // The copy carries the recorded file's URI as its data, and the incoming intent is
            // left unchanged. Without a "file_uri" extra this branch is skipped, and no later
            // action string can match, so the broadcast is ignored.
            StreamingAudioMessage message = MessageFactory.createMessage(StreamingAudioMessage.class, page, page.channelId,
                    new Intent(intent).setData(Uri.parse(intent.getStringExtra("file_uri"))));
            // A null result from the factory is not sent.
            if (message != null) {
                // The recording is the streaming audio the server already has under this id.
                message.id = intent.getStringExtra("audio_id");
                page.sendMessage(message);
            }
        } else if (("wt.GROUP_UPDATED_" + page.channelId).equals(action)) {
            Group group = (Group) intent.getSerializableExtra("group");
            page.channelRepository.saveGroupChannel(group);
            // The channel is read again after saving, so page.channel reflects the stored group.
            // The title changes only when that lookup finds the channel.
            page.channel = page.channelRepository.getChannel(page.channelId);
            if (page.channel != null) {
                page.getSupportActionBar().setTitle(page.channel.name);
            }
        } else if ("wt.SHOW_MEMBER_LIST".equals(action)) {
            MemberListFragment fragment = new MemberListFragment();
            Bundle args = new Bundle();
            args.putString("group_id", Channel.getEntityId(page.channelId));
            fragment.setArguments(args);
            // The fragment takes the full-fragment container under the "full_fragment" tag. Adding
            // the transaction to the back stack lets Back return to what was there before.
            page.fragmentManager.beginTransaction()
                    .replace(R.id.talkpage_full_fragment, fragment, "full_fragment")
                    .addToBackStack(null)
                    .commit();
        } else if ("wt.SHOW_RIGHT_PANEL".equals(action)) {
            page.rightPanel.drawerLayout.openDrawer(page.rightPanel.drawerPanel);
        } else if ("wt.SOCKET_AUTHENTICATED".equals(action)) {
            page.joinChannel();
        }
    }
}
