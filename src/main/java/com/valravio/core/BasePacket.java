package com.valravio.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A socket packet: a JSON object whose put and getString throw no checked exception.
 */
public class BasePacket extends JSONObject {

	public static final BasePacket BLANK_PACKET = new BasePacket();

	public BasePacket() {
		super();
	}

	public BasePacket(String data) throws JSONException {
		super(data);
	}

	/**
	 * The first element of a socket event's arguments.
	 */
	public static BasePacket toPacket(JSONArray array) throws JSONException {
		// Only element 0 is used. An empty array or a non-object first element throws
		// JSONException.
		return new BasePacket(array.getJSONObject(0).toString());
	}

	@Override
	public BasePacket put(String name, Object value) {
		try {
			super.put(name, value);
		} catch (JSONException e) {
			// Example: a NaN double or a null name fails here, unchecked.
			throw new IllegalArgumentException(e);
		}
		return this;
	}

	@Override
	public BasePacket put(String name, boolean value) {
		// The primitive overloads are boxed and go through put(Object), so all share its exception
		// handling.
		return put(name, (Object) value);
	}

	@Override
	public BasePacket put(String name, int value) {
		return put(name, (Object) value);
	}

	@Override
	public BasePacket put(String name, long value) {
		return put(name, (Object) value);
	}

	@Override
	public BasePacket put(String name, double value) {
		return put(name, (Object) value);
	}

	/**
	 * null when the packet has no such value.
	 */
	@Override
	public String getString(String name) {
		// has() is checked first so a missing key gives null, not optString's fallback. Non-string
		// values come back as text, e.g. 5 as "5".
		return has(name) ? optString(name) : null;
	}
}
