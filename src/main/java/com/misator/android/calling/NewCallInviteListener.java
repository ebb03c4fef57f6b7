/*
 * Parses each v2_calling_invite event into a NewCallResult and starts the call through the packet
 * handler.
 */
package com.misator.android.calling;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;
import com.valrario.calling.item.NewCallResult;

import org.json.JSONArray;
import org.json.JSONException;

final class NewCallInviteListener implements EventCallback {
    final CallingPacketHandler packetHandler;

    NewCallInviteListener(CallingPacketHandler packetHandler) {
        this.packetHandler = packetHandler;
    }

    @Override
    public final void onEvent(JSONArray array, Acknowledge acknowledge) {
        try {
            // Only the first array element is read, and it must be a JSON object; otherwise the
            // JSONException is caught and only printed.
            String json = array.getJSONObject(0).toString();
            // Uses the handler's shared Gson, so snake_case keys map onto the result's fields.
            NewCallResult result = packetHandler.gson.fromJson(json, NewCallResult.class);

            CallingPacketHandler.startCall(result);

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
