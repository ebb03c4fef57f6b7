/*
 * Turns a failed call's Throwable into an integer code and keeps the server's message for later
 * display, while the static map links some of these codes to string resources. Subclasses
 * implement the RxJava Action1 call and can use resolveErrorCode inside it.
 */
package com.misator.android.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.misator.voicetalk.android.R;

import java.util.HashMap;

import rx.functions.Action1;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Resolves an error code from a Throwable object
 * (current implementation for RetrofitError only)
 */
public abstract class ErrorCodeResolver implements Action1<Throwable> {
    public static final HashMap<Integer, Integer> errorMessages = new HashMap<>();

    static {
        // 1 is used when no response came back from the server
        errorMessages.put(1, R.string.internet_problem_try_again);
        errorMessages.put(403, R.string.you_have_no_permission_to_do_this);
        errorMessages.put(500, R.string.found_error_try_again_contact_us);
    }

    protected String lastErrorMessage = "";

    public final int resolveErrorCode(Throwable error) {
        if (error instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) error;

            try {
                Response response = retrofitError.getResponse();
                if (response == null) {
                    // A missing response is coded as 1, which matches the map's connection-problem
                    // entry.
                    return 1;
                }

                TypedByteArray body = (TypedByteArray) retrofitError.getResponse().getBody();
                // The bytes are decoded with the platform default charset.
                String json = new String(body.getBytes());

                JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
                lastErrorMessage = jsonObject.get("message").getAsString();

                return retrofitError.getResponse().getStatus();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure here, such as a body that is not JSON or has no message, yields 500
                // even when the real status was, say, 404, and lastErrorMessage keeps its earlier
                // value.
                return 500;
            }
        } else {
            return 500;
        }
    }
}
