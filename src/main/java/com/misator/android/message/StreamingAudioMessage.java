/*
 * An audio message whose audio is streamed from the server. sendMessage starts one worker thread
 * per message id, tracked in messageThreads. The worker asks the server up to ten times whether
 * the message already exists, and on success finishes the send from the server's reply and deletes
 * the local file. If every try fails it falls back to AudioMessage's normal send.
 */
package com.misator.android.message;

import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.misator.android.ServerUrls;
import com.misator.android.item.Channel;
import com.misator.android.network.ApiClients;

import java.io.File;

public class StreamingAudioMessage extends AudioMessage {
	public StreamingAudioMessage(FragmentActivity page) {
		super(page);
	}

	protected static final String LOG_TAG = "StreamingAudioMessage";

	@Override
	protected String getMessageType() {
		return Message.TYPE_STREAMING_AUDIO;
	}

	@Override
	protected String getAudioUrl() {
		// Example: id "abc" gives "<static server>/streaming_audio/abc".
		return ServerUrls.getStaticServerUri() + "/streaming_audio/" + fileData.id;
	}

	@Override
	public void sendMessage() {
		Thread thread = messageThreads.get(id);
		// If a thread for this id is still running, the call does nothing.
		if (thread == null) {
			updateStatus(Message.STATUS_SENDING);
			Thread sending = new Thread(new Runnable() {
				@Override
				public void run() {
					boolean success = false;
					Channel.RestAPI api = ApiClients.createPlainService(Channel.RestAPI.class);
					String fileToDelete = fileData.path;
					int tried = 0;
					// Ten tries with a 150 ms pause before each, so at least 1.5 s before the
					// fallback; any exception, such as a missing field, counts as a failed try.
					while (tried < 10) {
						try {
							Thread.sleep(150);
							tried++;
							JsonObject resultData = api.isMessageExists(channelId, id);
							MessageSend.MessageSendResult result = new MessageSend.MessageSendResult();
							result.id = resultData.get("id").getAsString();
							result.time = resultData.get("time").getAsLong();
							result.data = resultData.get("data").getAsJsonObject();
							afterSendMessageSuccess(result);
							success = true;
							// The local file is deleted only after the result was handled.
							new File(fileToDelete).delete();
							break;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The entry is removed in both outcomes, so a later sendMessage can start a
					// new thread.
					messageThreads.remove(id);
					if (!success) {
						// The qualified super call runs AudioMessage's sendMessage from inside the
						// Runnable, on this worker thread.
						StreamingAudioMessage.super.sendMessage();
					}
				}
			}, "sending " + id);
			// Put into the map before start(), so even a fast thread removes its entry afterwards.
			messageThreads.put(id, sending);
			sending.start();
		}
	}
}
