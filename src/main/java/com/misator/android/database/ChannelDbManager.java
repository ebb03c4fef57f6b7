/*
 * Stores channels in the SQLite table "channel" through the library BaseDbManager, which gets the
 * table name, create statement and log tag from the constructor. Each method opens the database
 * with openForRead or openForWrite before using db. Reads map rows to Channel by column index, so
 * the column order in the create statement must match cursorToChannel. Saving a group or member
 * channel reads any stored row, deletes it and inserts the merged values, so fields the source
 * does not set keep their stored values. Deleting can also clear the channel's messages through
 * MessageDbManager.
 */
package com.misator.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.valravio.library.database.BaseDbManager;
import com.valravio.library.database.DbOpenHelper;
import com.misator.android.item.Channel;
import com.misator.android.item.Group;
import com.misator.android.item.Member;

import java.util.ArrayList;
import java.util.List;

public final class ChannelDbManager extends BaseDbManager<Channel> {
	
	/**
	 * Static, so one helper, built with the context of the first instance that asks, serves all
	 * instances.
	 */
	private static SQLiteOpenHelper helper;
	/**
	 * Table name shared by the create statement, the queries and the helper.
	 */
	protected static String channelTableName = "channel";

	/**
	 * 作成SQL
	 */
	public String createTableSql = ""
			+ "create table " + channelTableName + " ("
			+ "id VARCHAR(255) PRIMARY KEY, "
			+ "type INT, "
			+ "image VARCHAR(255), "
			+ "name VARCHAR(255), "
			+ "last_msg_time INT, "
			+ "member_count INT, "
			+ "unread_count INT, "
			+ "notification INT, "
			+ "is_broadcast INT, "
			+ "is_follow INT);";

	/**
	 * ログ用タグ
	 */
	protected String logTag = "ChannelDbManager";

	public ChannelDbManager(Context context) {
		super(context);
		// These base fields are set here, before any open or query uses them.
		tag = logTag;
		tableName = channelTableName;
		createSql = createTableSql;
	}
	
	public final void removeChannel(String channelId) {
		// Keeps the channel's messages.
		deleteChannel(channelId, false);
	}
	
	public final void deleteChannel(String id, boolean with_message) {
		try {
			openForWrite("deleteChannel");
			db.delete(channelTableName, "id=?", new String[]{id});
			// When true, the channel's messages are removed as well. Exceptions from either step
			// are printed and not rethrown.
			if(with_message) {
				MessageDbManager dbManager = new MessageDbManager(context);
				dbManager.clearChannel(id);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void deleteAllChannels() {
		try {
			openForWrite("deleteChannels");
			// Removes only type 1 channels, the type saveGroupChannel writes.
			db.delete(channelTableName, "type=1", null);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @brief 指定したtypeのチャンネルを取得
	 * @param type チャンネル種別
	 * @return List  Itemのリスト
	 */
	public final List<Channel> getChannels(int type)
	{
		List<Channel> list = new ArrayList<Channel>();
		openForRead("getChannels");
		String[] args = {String.valueOf(type)};
		// Broadcast channels first, then the most recent message first.
		final String orderBy = "is_broadcast DESC, last_msg_time DESC";
		// "*" returns columns in table order, which cursorToChannel reads by index.
		Cursor cursor = db.query(tableName, new String[]{"*"}, "type=?", args, null, null, orderBy);
		Channel item;
		try {
			while (cursor != null && cursor.moveToNext()) {
				item = cursorToChannel(cursor);
				list.add(item);
			}
		}
		finally {
			if(cursor != null) cursor.close();
		}
		return list;
	}

	/**
	 * @brief フォロー中のtype=1のチャンネルを取得
	 * @return List  Itemのリスト
	 */
	public final List<Channel> getFollowedChannels()
	{
		List<Channel> list = new ArrayList<Channel>();
		openForRead("getChannels");
		// Matches the type 1 rows written by saveGroupChannel that are also followed.
		Cursor cursor = query("is_follow=1 AND type=?", new String[]{"1"});
		Channel item;
		try {
			while (cursor != null && cursor.moveToNext()) {
				item = cursorToChannel(cursor);
				list.add(item);
			}
		}
		finally {
			if(cursor != null) cursor.close();
		}

		return list;
	}
	
	/**
	 * @brief IDでチャンネルを取得
	 * @return Channel  見つからなければnull
	 */
	public final Channel getChannel(String id) {
		Channel item = null;
		openForRead("getItem " + id);
		Cursor cursor = query("id=?", new String[]{id});
		try {
			// Ids are the primary key, so at most one row matches.
			if (cursor != null && cursor.moveToNext()) {
				item = cursorToChannel(cursor);
			}
		}
		finally {
			if(cursor != null) cursor.close();
		}
		return item;
	}
	
	public final void saveGroupChannel(Group item) {
		String channelId = item.getChannelId();
		
		// Delete then re-insert acts as an upsert; notification, isBroadcast and isFollow are not
		// taken from the group, so they keep their stored values, or Channel's defaults for a new
		// channel.
		Channel channel = getChannel(channelId);
		if(channel != null) {
			deleteChannel(channelId, false);
		}
		else {
			channel = new Channel();
		}
		
		channel.id = item.getChannelId();
		channel.name = item.name;
		channel.image = item.imageUrl;
		channel.type = 1;
		channel.lastMsgTime = item.lastMsgTime;
		channel.memberCount  = item.memberCount;
		channel.unreadCount = item.unreadCount;
		
		insertChannel(channel);
	}
	
	public final void saveMemberChannel(Member item) {
		String channelId = item.getChannelId();
		
		// Same delete-and-insert; only id, name, image and type come from the member, so counts,
		// last message time and flags keep their stored values.
		Channel channel = getChannel(channelId);
		if(channel != null) {
			deleteChannel(channelId, false);
		}
		else {
			channel = new Channel();
		}
		
		channel.id = item.getChannelId();
		channel.name = item.name;
		channel.image = item.imageUrl;
		channel.type = Channel.TYPE_MEMBER;
		
		insertChannel(channel);
	}
	
	private void insertChannel(Channel channel) {
		ContentValues values = new ContentValues();
		values.put("id", channel.id);
		values.put("type", channel.type);
		values.put("image", channel.image);
		values.put("name", channel.name);
		values.put("last_msg_time", channel.lastMsgTime);
		values.put("member_count", channel.memberCount);
		values.put("unread_count", channel.unreadCount);
		// Booleans are stored as 1 or 0, and cursorToChannel reads only 1 as true.
		values.put("notification", channel.notification ? 1 : 0);
		values.put("is_broadcast", channel.isBroadcast ? 1 : 0);
		values.put("is_follow", channel.isFollow ? 1 : 0);
		// Not wrapped in try, so exceptions here reach the caller.
		openForWrite("insertGroupChannel");
		db.insert(channelTableName, null, values);
	}

	public final void updateGroupFollow(String channelId,boolean is_follow)
	{
		try {
			openForWrite("updateGroupFollow");
			final ContentValues values = new ContentValues();
			values.put("is_follow", is_follow ? 1 : 0);
			// An unknown id updates no rows.
			db.update(channelTableName, values, "id=?", new String[]{channelId});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Cursorからよしなにロードする
	 * @param c
	 * @return Item
	 */
	private static Channel cursorToChannel(Cursor c) {
		Channel item = new Channel();
		// Indexes 0 to 9 follow the create statement's column order: id, type, image, name,
		// last_msg_time, member_count, unread_count, notification, is_broadcast, is_follow.
		item.id = c.getString(0);
		item.type = c.getInt(1);
		item.image = c.getString(2);
		item.name = c.getString(3);
		item.lastMsgTime = c.getLong(4);
		item.memberCount = c.getInt(5);
		item.unreadCount = c.getInt(6);
		item.notification = c.getInt(7) == 1;
		item.isBroadcast = c.getInt(8) == 1;
		item.isFollow = c.getInt(9) == 1;

		return item;
	}
	
	/**
	 * @brief SQLiteOpenHelperを作成
	 * @return SQLiteOpenHelper
	 */
	@Override
	protected final SQLiteOpenHelper getOpenHelper() {
		// Created on the first call only.
		if (null == helper) {
			helper = new DbOpenHelper(this, context, channelTableName);
		}
		return helper;
	}
}
