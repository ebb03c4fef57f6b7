/*
 * Groups the message-related socket events. execute wires the nested receive handler's
 * subscription, then the read and delete listeners, onto the same client. The read listener parses
 * with this gson, and the read and delete listeners share messageStore, while the receive handler
 * keeps its own store instance.
 */
package com.misator.android.packet;

import com.koushikdutta.async.http.socketio.SocketIOClient;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valravio.core.task.BaseTask;
import com.valravio.library.util.Tagged;
import com.misator.android.WtService;
import com.misator.android.database.MessageDbManager;

public final class MessagePacketHandler extends BaseTask implements Tagged {
	private static String tag = "MessagePacketHandler";

	Gson gson;

	private MessageReceivePacketHandler receivePacketHandler;

	MessageDbManager messageStore;

	public MessagePacketHandler(WtService service) {
		super(service);

		GsonBuilder builder = new GsonBuilder();
		builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
		gson = builder.create();

		// Created here so that one execute call registers message receipt together with reads and
		// deletes.
		receivePacketHandler = new MessageReceivePacketHandler(service);

		messageStore = new MessageDbManager(service);
	}

	@Override
	public String getPageName() {
		return tag;
	}

	@Override
	public void execute(SocketIOClient dispatcher) {
		receivePacketHandler.execute(dispatcher);
		dispatcher.on(Packet.MESSAGE_READ, new MessageReadListener(this));
		dispatcher.on(Packet.MESSAGE_DELETE, new MessageDeleteListener(this));
	}

}
