/*
 * Backs a list view of one channel's messages read from the message database, with date separators
 * and a trailing blank row. reloadMessages builds a new list into pendingMessages, and only
 * notifyDataSetChanged swaps it into messages, which every getter reads. So after the constructor,
 * loadMore or reloadMessages, the list shows nothing new until notifyDataSetChanged runs. loadMore
 * widens the query window and reloads, and hideMessages tells the displayed messages that their
 * views are hidden.
 */
package com.misator.android.adapter;

import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.misator.android.database.MessageDbManager;
import com.misator.android.message.BaseMessage;
import com.misator.android.message.BlankMessage;
import com.misator.android.message.DateSeparatorMessage;
import com.misator.android.message.Message;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MessageListAdapter extends BaseAdapter {
	
	/**
	 * Rows currently shown; replaced only in notifyDataSetChanged.
	 */
	private List<Message> messages;
	/**
	 * Latest list built by reloadMessages, waiting to be shown.
	 */
	private List<Message> pendingMessages;
	protected FragmentActivity activity;
	private String channelId;
	/**
	 * Maximum number of stored messages fetched per reload, newest first; starts at 15 and grows
	 * by 20 per loadMore, giving 15, 35, 55.
	 */
	private int loadLimit;

	public MessageListAdapter(FragmentActivity activity, String channelId) {
		this.activity = activity;
		this.channelId = channelId;
		messages = new ArrayList<Message>();
		pendingMessages = new ArrayList<Message>();
		loadLimit = 15;
		// Fills pendingMessages only, so getCount stays 0 until notifyDataSetChanged.
		reloadMessages();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}
	
	public Message getMessage(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A selection kept from before a delete can lie past the end; like getView, answer it.
		if (position > messages.size() - 1) return position;
		Message m = messages.get(position);
		if (m.id != null) {
			// A message with an id gets the base-16 value of its characters from index 24 on; for
			// a 30-character id that is its last 6 characters.
			return Long.parseLong(messages.get(position).id.substring(24), 16);
		}
		// Without an id, a separator answers its day's time, the blank row 0, and anything else
		// its position.
		if(m instanceof DateSeparatorMessage) {
			return ((DateSeparatorMessage)m).time;
		}
		if(m instanceof BlankMessage) return 0L;
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Positions beyond the list get a fresh blank view, the same case getItemId answers above.
		if (position > messages.size() - 1) return new BlankMessage(activity).getView();
		return getMessage(position).getView();
	}
	
	public void loadMore() {
		loadLimit += 20;
		reloadMessages();
	}
	
	public void hideMessages() {
		// Only the displayed list is walked, not pendingMessages.
		for (Message m : messages) {
			if (m instanceof BaseMessage) {
				((BaseMessage) m).onViewHide(null);
			}
		}
	}
	
	public void reloadMessages() {
		MessageDbManager db = new MessageDbManager(activity);
		FragmentActivity dbActivity = db.activityRef.get();
		List<Message> list = new ArrayList<Message>();
		db.openForRead("getMessageInChannel");
		// Fetches the newest loadLimit rows of this channel, with channelId bound to the
		// placeholder.
		Cursor cursor = db.query("channel_id=? ORDER BY time DESC LIMIT " + String.valueOf(loadLimit), new String[]{channelId});
		// 新しい順に取得したものを先頭に積んで古い順に並べる
		while (cursor != null && cursor.moveToNext()) {
			list.add(0, db.cursorToMessage(cursor));
		}
		if (cursor != null) {
			cursor.close();
		}
		
		// DateSeparatorMessageをソートされた順に挿入
		long messageTime = 0L;
		String preDateText = "";
		Date preDateTime = null;
		String timeStr = null;
		DateSeparatorMessage separateMsg = null;
		for (int i=0; i<list.size(); i++) {
			// A blank message takes the time of the nearest earlier non-blank message, or 0 if
			// none comes before it, so it falls under that message's date.
			if(list.get(i) instanceof BlankMessage) {
				list.get(i).time = messageTime;
			}else {
				messageTime = list.get(i).time;
			}
			Date messageDateTime = new Date(list.get(i).time);
			timeStr = DateSeparatorMessage.DATE_FORMAT.format(messageDateTime);
			// When the formatted date differs from the previous row's, a separator carrying this
			// message's time goes in front of it. Example: two messages on one day and one on the
			// next give [separator, m1, m2, separator, m3].
			if (!preDateText.intern().equals(timeStr.intern())) {
				preDateText = timeStr.intern();
				preDateTime = messageDateTime;
				separateMsg = new DateSeparatorMessage(dbActivity);
				separateMsg.time = preDateTime.getTime();
				list.add(i, separateMsg);
				// The separator now sits at i and the message at i+1; this step and the loop's
				// step move past both.
				i++;
			}
		}
		
		// A blank row always ends the list, even when the channel has no messages.
		list.add(new BlankMessage(dbActivity));
		pendingMessages = list;
	}
	
	@Override
	public final void notifyDataSetChanged() {
		// The swap comes before super so observers see the new list.
		messages = pendingMessages;
		super.notifyDataSetChanged();
	}
}
