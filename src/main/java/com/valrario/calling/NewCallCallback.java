package com.valrario.calling;

import com.valrario.calling.item.NewCallResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The server set up an outgoing call: register with the given credential and call the callee's
 * address; a failure ends the call as a network error.
 */
final class NewCallCallback implements Callback<NewCallResult> {
    final CallingService service;

    NewCallCallback(CallingService service) {
        this.service = service;
    }

    @Override
    public void success(NewCallResult result, Response response) {
        // Both values are stored before startLinphone, which is the first step to use them.
        service.credential = result.credential;
        service.remoteContact.address = result.contact.address;
        service.startLinphone();
    }

    @Override
    public void failure(RetrofitError error) {
        // Any request failure ends in NETWORK_ERROR, whatever its cause.
        service.setCallState(CallState.NETWORK_ERROR);
    }
}
