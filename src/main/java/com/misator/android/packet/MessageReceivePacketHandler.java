/*
 * Owns what the message receive listener needs and subscribes it. execute registers the listener,
 * which reads the static parser, both stores and the REST client from this object.
 */
package com.misator.android.packet;

import com.koushikdutta.async.http.socketio.SocketIOClient;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valravio.core.task.BaseTask;
import com.valravio.library.util.Tagged;
import com.misator.android.WtService;
import com.misator.android.database.ChannelDbManager;
import com.misator.android.database.MessageDbManager;
import com.misator.android.item.Channel;
import com.misator.android.network.ApiClients;
import com.misator.android.network.FormPartExclusionStrategy;

public final class MessageReceivePacketHandler extends BaseTask implements Tagged {
	private static String tag = "MessageReceivePacketHandler";

    /**
     * Static, so every instance and the listener share one parser. It is configured once, when the
     * class loads, with underscore naming and the form-part exclusion strategy in both directions.
     */
    static Gson gson;
    static {
        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);

        FormPartExclusionStrategy typeAdapter = new FormPartExclusionStrategy();
        gson = builder
                .addDeserializationExclusionStrategy(typeAdapter)
                .addSerializationExclusionStrategy(typeAdapter)
                .create();
    }

	MessageDbManager messageStore;
	ChannelDbManager channelStore;

	Channel.RestAPI channelApi;

	public MessageReceivePacketHandler(WtService service) {
		super(service);
		
		messageStore = new MessageDbManager(service);
		channelStore = new ChannelDbManager(service);
		
		// The listener uses this client to report delivery of messages from other members.
		channelApi = ApiClients.createPlainService(Channel.RestAPI.class);
	}

	@Override
	public String getPageName() {
		return tag;
	}

	@Override
	public void execute(SocketIOClient dispatcher) {
		dispatcher.on(Packet.MESSAGE_RECEIVE, new MessageReceiveListener(this));
	}

}
