/*
 * Builds typed message objects by reflection. fromMessage turns a received Message into the
 * requested subclass, copies its fields and calls parseData. createMessage builds an outgoing
 * message from an activity-result Intent, fills the subclass's data object, converts it to JSON
 * and calls pack. Both return null when the class cannot be constructed.
 */
package com.misator.android.message;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valravio.library.util.ImageUtil;

import java.io.File;

public class MessageFactory {
	// extend BaseMessage for special message
	public static <T extends BaseMessage> T fromMessage(Message m, FragmentActivity page, Class<T> clazz) {
		T message = null;
		// create message object from type
		try {
			if (page == null) {
				// A null page needs a no-argument constructor; LocationMessage, StickerMessage and
				// StreamingAudioMessage have none, so for them this returns null.
				message = clazz.newInstance();
			} else {
				message = clazz.getConstructor(FragmentActivity.class).newInstance(page);
			}
		} catch (Exception e) {
			// A construction failure gives null, not an exception.
			return message;
		}
		// copy base data
		message.page = page;
		message.id = m.id;
		message.channelId = m.channelId;
		message.status = m.status;
		message.time = m.time;
		message.type = m.type;
		// copy special data
		message.rawData = m.rawData;
		message.rawExtraData = m.rawExtraData;
		message.readCount = m.readCount;
		message.memberId = m.memberId;
		message.memberName = m.memberName;
		// parse data
		message.parseData();
		return message;
	}

	public static <T extends BaseMessage> T createMessage(Class<T> clazz, FragmentActivity page, String channelId,
			Intent data) {
		// create message object from type
		T message = null;
		try {
			message = clazz.getConstructor(FragmentActivity.class).newInstance(page);
		} catch (Exception e) {
			return message;
		}
		// get raw data
		if (clazz == StickerMessage.class) {
			StickerMessage.StickerData md = new StickerMessage.StickerData();
			md.id = data.getStringExtra("sticker_id");
			message.rawData = message.objectToJsonObject(md);
		} else if (clazz == LocationMessage.class) {
			LocationMessage.LocationData md = new LocationMessage.LocationData();
			md.title = data.getStringExtra("title");
			md.lat = data.getDoubleExtra("lat", 0);
			md.lng = data.getDoubleExtra("lng", 0);
			message.rawData = message.objectToJsonObject(md);
		} else if (clazz == TextMessage.class) {
			TextMessage.TextData md = new TextMessage.TextData();
			md.text = data.getStringExtra("text");
			md.v = 1;
			message.rawData = message.objectToJsonObject(md);
		} else if (FileMessage.class.isAssignableFrom(clazz)) {
			FileMessage.FileData md = new FileMessage.FileData();
			// Path and name come from the Intent's data URI; File.length gives 0 if no file is at
			// that path.
			md.path = ImageUtil.getPathFromUri(data.getDataString());
			md.size = new File(md.path).length();
			md.name = data.getData().getLastPathSegment();
			if (AudioMessage.class.isAssignableFrom(clazz)) {
				md.duration = data.getFloatExtra("duration", 0);
			} else if (ImageMessage.class.isAssignableFrom(clazz)) {
				// compressImage gets a file URI and the temp image directory, and its result is
				// turned back into a plain path for the size below.
				md.path = "file://" + md.path;
				md.path = ImageUtil.compressImage(md.path, Message.app.getTempImageDir());
				String caption = data.getStringExtra("caption");
				if (caption != null) {
					md.caption = caption;
				}
				md.path = ImageUtil.getPathFromUri(md.path);
				// The size is that of the compressed file, which is the one sent.
				md.size = new File(md.path).length();
			}
			message.rawData = message.objectToJsonObject(md);
		} else {
			message = null;
		}

		// copy extra data
		if (message != null) {
			message.channelId = channelId;
			// channelId is set before pack, so pack runs on a message that already has its
			// channel.
			message.pack();
		}
		return message;
	}
}
