/*
 * Subscribes group update events and supplies the parser their listener uses.
 */
package com.misator.android.packet;

import com.koushikdutta.async.http.socketio.SocketIOClient;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valravio.core.task.BaseTask;
import com.valravio.library.util.Tagged;
import com.misator.android.WtService;

public final class GroupPacketHandler extends BaseTask implements Tagged {
	private static String tag = "GroupPacketHandler";
	
	Gson gson;

	public GroupPacketHandler(WtService service) {
		super(service);

		GsonBuilder builder = new GsonBuilder();
		// Underscore naming maps a Java field such as channelId to the JSON key channel_id, so
		// Group fields line up with snake_case keys in the payload.
		builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
		gson = builder.create();
	}

	@Override
	public String getPageName() {
		return tag;
	}

	@Override
	public void execute(SocketIOClient dispatcher) {
		dispatcher.on(Packet.GROUP_UPDATE, new GroupUpdateListener(this));
	}
}
