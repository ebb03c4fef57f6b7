/*
 * Holds the socket state shared by the authentication callbacks. execute stores the client and
 * subscribes the pass-key discard event, and both callbacks read dispatcher, service and gson from
 * this object.
 */
package com.misator.android.packet;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.SocketIOClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valravio.core.task.BaseTask;
import com.valravio.library.util.Tagged;
import com.misator.android.WtService;

public final class AuthPacketHandler extends BaseTask implements Tagged {
	private static String tag = "AuthPacketHandler";

	SocketIOClient dispatcher;
	WtService service;
	Gson gson;

	/**
	 * dispatcher is set only in execute, so execute must run before this callback reaches its
	 * ERROR path, which calls disconnect.
	 */
	public Acknowledge authListener = new AuthAckListener(this);

	public AuthPacketHandler(WtService service) {
		super(service);
		this.service = service;

		gson = new GsonBuilder().create();
	}

	@Override
	public String getPageName() {
		return tag;
	}

	@Override
	public void execute(SocketIOClient dispatcher) {
		this.dispatcher = dispatcher;

		this.dispatcher.on(Packet.DISCARD_PASS_KEY, new DiscardPassKeyListener(this));
	}

}
