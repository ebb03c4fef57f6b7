/*
 * Connects server calling invites to the calling module. When it runs with a live socket, it
 * registers a listener for v2_calling_invite. That listener parses each payload with this
 * snake_case Gson and passes the result to startCall, which places the call using the invite's
 * credential and contact.
 */
package com.misator.android.calling;

import com.koushikdutta.async.http.socketio.SocketIOClient;
import com.valrario.calling.Calling;
import com.valrario.calling.item.NewCallResult;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valravio.core.CoreContext;
import com.valravio.core.task.BaseTask;

public final class CallingPacketHandler extends BaseTask {
    protected static String TAG = "CallingPacketHandler";
    Gson gson;

    public CallingPacketHandler(CoreContext coreContext) {
        super(coreContext);
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Snake_case naming maps JSON keys onto camelCase fields; for example, image_url fills
        // imageUrl.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        gson = gsonBuilder.create();
    }

    @Override
    public final void execute(SocketIOClient connection) {
        connection.on("v2_calling_invite", new NewCallInviteListener(this));
    }

    protected static void startCall(NewCallResult newCall) {
        Calling.callContact(newCall.credential, newCall.contact);
    }
}
