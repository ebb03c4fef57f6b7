/*
 * Processes each incoming chat message. It parses the payload, reports delivery of other people's
 * messages to the REST API and stores the message. It then either broadcasts a refresh for the
 * channel open on the talk page or posts a system notification. Everything after the delivery
 * report runs only when the store accepts the message.
 */
package com.misator.android.packet;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;
import com.squareup.picasso.Picasso;
import com.valravio.library.util.AppUtil;
import com.valravio.library.util.BroadcastUtil;
import com.misator.android.AppPrefs;
import com.misator.android.item.Channel;
import com.misator.android.item.Member;
import com.misator.android.message.ImageMessage;
import com.misator.android.message.Message;
import com.misator.android.message.MessageFactory;
import com.misator.android.network.VoidCallback;
import com.misator.android.page.TalkPage;
import com.misator.voicetalk.android.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MessageReceiveListener implements EventCallback {
	final MessageReceivePacketHandler handler;
	MessageReceiveListener(MessageReceivePacketHandler messageReceivePacketHandler) {
		this.handler = messageReceivePacketHandler;
	}

	@Override
	public void onEvent(JSONArray response, Acknowledge acknowledge) {
		try {
			JSONObject res = response.getJSONObject(0);
			Message message = MessageReceivePacketHandler.gson.fromJson(res.toString(), Message.class);

            // Report delivery of messages sent by others
            if(!message.isMyMessage()) {
                handler.channelApi.gotMessage(message.channelId, message.id, new VoidCallback());
            }

			// Status is set before saving so the stored copy records the message as received.
			message.status = Message.STATUS_RECEIVED;
			// When saveMessage returns false nothing further happens: no member record, prefetch,
			// broadcast or notification.
			if(handler.messageStore.saveMessage(message)) {
				String activeChannelId = TalkPage.currentChannelId;

				// For a member channel with a message from someone else, a Member is assembled
				// from the message's sender fields and saved as a member channel.
				if(Channel.isMemberChannel(message.channelId) && !message.isMyMessage()) {
					Member member = new Member();
					member.id = message.memberId;
					member.name = message.memberName;
					member.imageUrl = Member.getImageUrl(message.memberId);

					handler.channelStore.saveMemberChannel(member);
				}

				// isActive is true only when the message's channel matches the id the talk page
				// reports as current, and it chooses between a live refresh and the prefetch and
				// notification paths.
				boolean isActive = activeChannelId.equals(message.channelId);
                // Prefetch the image icon for channels that are not open
                if(!isActive && message.type.equals("image")) {
                    ImageMessage imageMessage = MessageFactory.fromMessage(message, null, ImageMessage.class);

                    Picasso.with(handler.context)
                            .load(ImageMessage.getIconUrl(imageMessage.fileData.id))
                            .fetch();
                }

				if(isActive) {
					Intent intent = new Intent("wt.MESSAGE_UPDATED");
					intent.putExtra("event", Packet.MESSAGE_RECEIVE);
					BroadcastUtil.sendBroadcast(handler, intent);
				}

				// Notifications are skipped for the open channel and for own messages, and the
				// noti_enable preference counts as true when unset.
				if(!isActive && !message.isMyMessage() && AppPrefs.getBoolean("noti_enable", true)) {
					Channel channel = handler.channelStore.getChannel(message.channelId);

					String channelId = channel.id;
					String channelName = channel.name;
					String text;

                    // Media types get a fixed localized summary, with streaming and regular audio
                    // sharing one string; any other type shows the text field of the raw payload.
                    if (Message.TYPE_STREAMING_AUDIO.equals(message.type)) {
                        text = AppUtil.getString(R.string.sent_an_audio);
                    } else if (Message.TYPE_IMAGE.equals(message.type)) {
                        text = AppUtil.getString(R.string.sent_an_image);
                    } else if (Message.TYPE_FILE.equals(message.type)) {
                        text = AppUtil.getString(R.string.sent_file);
                    } else if (Message.TYPE_STICKER.equals(message.type)) {
                        text = AppUtil.getString(R.string.sent_sticker);
                    } else if (Message.TYPE_VIDEO.equals(message.type)) {
                        text = AppUtil.getString(R.string.sent_video);
                    } else if (Message.TYPE_LOCATION.equals(message.type)) {
                        text = AppUtil.getString(R.string.sent_location);
                    } else if (Message.TYPE_AUDIO.equals(message.type)) {
                        text = AppUtil.getString(R.string.sent_an_audio);
                    } else {
                        text = message.rawData.get("text").getAsString();
                    }

					// In group channels with a non-empty sender name the text is prefixed (Ann and
					// hi give Ann : hi), then cut to at most 250 characters; other channels keep
					// the text uncut.
					if(Channel.isGroupChannel(message.channelId) && message.memberName.length() > 0) {
						text = message.memberName + " : " + text;
						text = text.substring(0, Math.min(250, text.length()));
					}

					long when = message.time;

					Intent intent = new Intent(handler.context, TalkPage.class);
					intent.putExtra("channel_id", channelId);
					// The message time cast to int (its low 32 bits) is the request code, so
					// messages with different times get separate pending intents, each opening
					// TalkPage with its own channel_id.
					PendingIntent pendIntent = PendingIntent.getActivity(handler.context, (int) when, intent, PendingIntent.FLAG_IMMUTABLE);
					NotificationCompat.Builder notification = new NotificationCompat.Builder(handler.context)
							.setSmallIcon(R.mipmap.ic_launcher)
							.setContentTitle(channelName)
							.setTicker(text)
							.setContentText(text)
							.setContentIntent(pendIntent)
							.setAutoCancel(true)
							.setWhen(when);

					// Sound needs both the sound preference and a stored sound URI, and streaming
					// audio messages never set a sound.
					boolean notificationSound = AppPrefs.isNotificationEnabled("noti_en_sound")
							&& (AppPrefs.getString("noti_sound", null) != null);
					boolean isAudio = message.type.equals(Message.TYPE_STREAMING_AUDIO);
					if(notificationSound && !isAudio) {
						notification.setSound(Uri.parse(AppPrefs.getString("noti_sound", null)));
					}
					if(AppPrefs.isNotificationEnabled("noti_vibrate")) {
						// Pattern in milliseconds: wait 0, vibrate 200, pause 100, vibrate 200.
						notification.setVibrate(new long[] { 0, 200, 100, 200 });
					}
					if(AppPrefs.isNotificationEnabled("noti_light")) {
						// Green light, on for 5000 ms and off for 5000 ms.
						notification.setLights(Color.GREEN, 5000, 5000);
					}

					NotificationManager notificationManager = (NotificationManager) handler.context.getSystemService(Activity.NOTIFICATION_SERVICE);
					// The tag is the channel id and the id is 0, so a new message replaces the
					// earlier notification of the same channel instead of adding another.
					notificationManager.notify(channelId, 0, notification.getNotification());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
