/*
 * Holds the fields of a chat message as Gson reads them from JSON. It also holds the type strings
 * and status codes that subclasses and MessageFactory compare against. The factory copies these
 * fields into a typed BaseMessage subclass, whose parseData then reads rawData.
 */
package com.misator.android.message;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;
import com.misator.android.WtApp;
import com.misator.android.MyProfile;
import com.misator.android.item.Location;

import java.util.List;

/**
 * Plain message record read from JSON. The @SerializedName annotations give the JSON field
 * names; extraData and status are not read from JSON.
 */
public class Message {
	/**
	 * The application instance is shared statically; FileMessage reads assets through it and
	 * MessageFactory gets its temp image directory from it.
	 */
	protected static WtApp app = (WtApp) WtApp.getInstance();
	public static String TYPE_TEXT = "text";
	public static String TYPE_IMAGE = "image";
	public static String TYPE_FILE = "file";
	public static String TYPE_AUDIO = "audio";
	public static String TYPE_STREAMING_AUDIO = "streaming_audio";
	public static String TYPE_LOCATION = "location";
	public static String TYPE_VIDEO = "video";
	public static String TYPE_STICKER = "sticker";

	/**
	 * Status codes; FileMessage shows upload progress for NEW and SENDING and stops listening once
	 * a message is SENT.
	 */
	public static int STATUS_NEW = 1;
	public static int STATUS_SENT = 2;
	public static int STATUS_RECEIVED = 3;

	public static int STATUS_SENDING = 7;
	public static int STATUS_FAIL = 8;

	@SerializedName("id")
	public String id;
	@SerializedName("channel_id")
	public String channelId;
	@SerializedName("time")
	public long time;
	@SerializedName("type")
	public String type;
	@SerializedName("read_count")
	public int readCount;
	/**
	 * Kept as raw JSON; each subclass parses it into its own data class in parseData.
	 */
	@SerializedName("data")
	public JsonObject rawData;
	@SerializedName("extra")
	public JsonObject rawExtraData;
	@SerializedName("member_id")
	public String memberId;
	@SerializedName("member_name")
	public String memberName;

	public static class ExtraData {
		public boolean noRecord = false;
		public Location location;
	}

	public ExtraData extraData;

	/**
	 * Defaults to RECEIVED for records read from JSON, since status has no JSON field.
	 */
	public int status = Message.STATUS_RECEIVED;
	@SerializedName("readers")
	public List<Reader> readers;

	public static class Reader {
		@SerializedName("member_id")
		public String id;
		@SerializedName("member_name")
		public String name;
		@SerializedName("time")
		public long time;
	}

	/**
	 * Read counts per time span for one channel.
	 */
	public static class ReadCountInfo {
		public static class Info {
			public long beginTime;
			public long endTime;
			public int readCount;
		}

		public String channelId;
		public List<Info> readTimes;
	}

	protected FragmentActivity page = null;

	public Message(FragmentActivity page) {
		this.page = page;
	}

	public Message() {}

	public View getView() {
		return null;
	}

	/**
	 * A null or empty memberId counts as the user's own message; otherwise it must equal
	 * MyProfile.getMeId().
	 */
	public boolean isMyMessage() {
		return ((memberId == null) || (memberId.equals("")) || memberId.equals(MyProfile.getMeId()));
	}
}
