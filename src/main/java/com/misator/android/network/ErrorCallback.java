/*
 * Base Retrofit callback whose failure handler records the HTTP status and the server's JSON
 * message field, and keeps the raw body text when that cannot be read; subclasses supply success.
 */
package com.misator.android.network;

import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Provides you with information about an error and response status
 * if any server error occurred.
 */
public abstract class ErrorCallback<T> implements Callback<T> {
    protected JsonObject errorJson = null;
    public String errorMessage = null;
    protected String errorString = null;
    /**
     * Stays -1 when the error has no response, because reading the status throws before this field
     * is assigned.
     */
    public int responseStatus = -1;

    @Override
    public void failure(RetrofitError error) {
        try {
            responseStatus = error.getResponse().getStatus();
            errorJson = (JsonObject) error.getBodyAs(JsonObject.class);
            errorMessage = errorJson.get("message").getAsString();
        } catch (Exception e) {
            try {
                errorString = (String) error.getBodyAs(String.class);
            } catch (RuntimeException ignored) {}
        }
    }
}
