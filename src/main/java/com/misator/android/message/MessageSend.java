package com.misator.android.message;

import com.google.a.a.c_2;
import com.misator.android.network.ProgressTypedFile;

import java.io.Serializable;
import com.google.a.z;

/**
 * Outgoing request payload; data and extra are sent as JSON strings, and file only for
 * attachments.
 */
public class MessageSend {
	@c_2(a = "id")
	public String id;
	public String channelId;
	@c_2(a = "data")
	public String rawData;
	@c_2(a = "extra")
	public String rawExtraData;
	@c_2(a = "file")
	public ProgressTypedFile file;
	@c_2(a = "type")
	public String type;

	public static MessageSend fromMessage(Message message) {
		MessageSend ms = new MessageSend();
		ms.channelId = message.channelId;
		ms.id = message.id;
		ms.type = message.type;
		ms.rawData = message.rawData.toString();
		// Both rawData and rawExtraData must be non-null, or toString throws.
		ms.rawExtraData = message.rawExtraData.toString();
		return ms;
	}

	/**
	 * Server reply to a send; data may carry server-updated message data.
	 */
	public static class MessageSendResult implements Serializable {
		@c_2(a = "id")
		String id;
		@c_2(a = "time")
		long time;
		@c_2(a = "data")
		z data;
	}
}
