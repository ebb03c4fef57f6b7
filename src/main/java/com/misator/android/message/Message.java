package com.misator.android.message;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.a.a.c_2;
import com.google.a.z;
import com.misator.android.WtApp;
import com.misator.android.MyProfile;
import com.misator.android.item.Location;

import java.util.List;

/**
 * Plain message record read from JSON. The c_2 annotations give the JSON field names; extraData
 * and status are not read from JSON.
 */
public class Message {
	protected static WtApp app = (WtApp) WtApp.getInstance();
	public static String TYPE_TEXT = "text";
	public static String TYPE_IMAGE = "image";
	public static String TYPE_FILE = "file";
	public static String TYPE_AUDIO = "audio";
	public static String TYPE_STREAMING_AUDIO = "streaming_audio";
	public static String TYPE_LOCATION = "location";
	public static String TYPE_VIDEO = "video";
	public static String TYPE_STICKER = "sticker";

	public static int STATUS_NEW = 1;
	public static int STATUS_SENT = 2;
	public static int STATUS_RECEIVED = 3;

	/**
	 * Local send states sit apart from the server-side states 1 to 3.
	 */
	public static int STATUS_SENDING = 7;
	public static int STATUS_FAIL = 8;

	@c_2(a = "id")
	public String id;
	@c_2(a = "channel_id")
	public String channelId;
	@c_2(a = "time")
	public long time;
	@c_2(a = "type")
	public String type;
	@c_2(a = "read_count")
	public int readCount;
	@c_2(a = "data")
	public z rawData;
	@c_2(a = "extra")
	public z rawExtraData;
	@c_2(a = "member_id")
	public String memberId;
	@c_2(a = "member_name")
	public String memberName;

	public static class ExtraData {
		public boolean noRecord = false;
		public Location location;
	}

	public ExtraData extraData;

	/**
	 * Messages read from JSON default to received; local messages get their status from elsewhere.
	 */
	public int status = Message.STATUS_RECEIVED;
	@c_2(a = "readers")
	public List<Reader> readers;

	public static class Reader {
		@c_2(a = "member_id")
		public String id;
		@c_2(a = "member_name")
		public String name;
		@c_2(a = "time")
		public long time;
	}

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

	public boolean isMyMessage() {
		// A message with no member id counts as one's own, so locally created messages show on the
		// right side.
		return ((memberId == null) || (memberId.equals("")) || memberId.equals(MyProfile.getMeId()));
	}
}
