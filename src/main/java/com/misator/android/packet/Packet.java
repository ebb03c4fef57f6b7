/*
 * Defines the socket event names used by the handlers, and a converter from a raw event payload to
 * a Packet.
 */
package com.misator.android.packet;

import com.valravio.core.BasePacket;

import org.json.JSONArray;
import org.json.JSONException;

public class Packet extends BasePacket {
	public static final String DISCARD_PASS_KEY = "discard_pass_key";
	public static final String PING = "v2_ping";
	public static final String AUTH = "v2_auth";

	public static final String CHANNEL_LISTEN = "v2_ch_l";
	public static final String CHANNEL_UN_LISTEN_ALL = "v2_ch_ula";

	public static final String GROUP_UPDATE = "v2_g_u";
	
	public static final String MESSAGE_RECEIVE = "v2_m_receive";
	public static final String MESSAGE_READ = "v2_m_read";
	public static final String MESSAGE_DELETE = "v2_m_delete";

	public static final String STREAMING_AUDIO_V1_RECEIVE = "v2_sa_r_v1";
	public static final String STREAMING_AUDIO_V1_SEND = "v2_sa_s_v1";


	public Packet() {
		super();
	}

	public Packet(String data) throws JSONException {
		super(data);
	}

	/**
	 * Converts through BasePacket, then rebuilds the result with Packet(String) from its string
	 * form. Any exception in either step is swallowed and null is returned, so callers get either
	 * a full Packet or null.
	 */
	public static Packet toPacket(JSONArray array) {
		Packet packet = null;

		try {
			BasePacket basePacket = BasePacket.toPacket(array);
			packet = new Packet(basePacket.toString());
		} catch (Exception e) {
		}

		return packet;
	}

}
