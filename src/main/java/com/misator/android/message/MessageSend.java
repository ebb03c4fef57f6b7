/*
 * Outgoing message payload. fromMessage copies id, channel and type and turns the data and extra
 * JSON objects into strings. file holds the upload with its progress listener. MessageSendResult
 * carries the server's id, time and data for a stored message.
 */
package com.misator.android.message;

import com.google.gson.annotations.SerializedName;
import com.misator.android.network.ProgressTypedFile;

import java.io.Serializable;
import com.google.gson.JsonObject;

public class MessageSend {
	@SerializedName("id")
	public String id;
	public String channelId;
	@SerializedName("data")
	public String rawData;
	@SerializedName("extra")
	public String rawExtraData;
	@SerializedName("file")
	public ProgressTypedFile file;
	@SerializedName("type")
	public String type;

	public static MessageSend fromMessage(Message message) {
		MessageSend ms = new MessageSend();
		ms.channelId = message.channelId;
		ms.id = message.id;
		ms.type = message.type;
		// Both rawData and rawExtraData must be non-null, since toString is called on each.
		ms.rawData = message.rawData.toString();
		ms.rawExtraData = message.rawExtraData.toString();
		return ms;
	}

	/**
	 * StreamingAudioMessage fills this by hand from the JSON of an existing message.
	 */
	public static class MessageSendResult implements Serializable {
		@SerializedName("id")
		String id;
		@SerializedName("time")
		long time;
		@SerializedName("data")
		JsonObject data;
	}
}
