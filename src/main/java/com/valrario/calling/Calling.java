/*
 * Static entry point that holds the host app's hooks and starts CallingService for a call. The
 * host sets the context, converter, API factory, listeners and other hooks through the setters
 * before the first call. The fields are package-shared statics that CallingService and InCallPage
 * read directly. callFromItem dials out only when no service instance exists. callContact starts
 * an incoming call unless a call with another contact is running. Both hand the direction,
 * credential and contact to the service as intent extras.
 */
package com.valrario.calling;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valrario.calling.item.Contact;
import com.valrario.calling.item.Credential;
import com.valrario.calling.item.NewCallResult;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public final class Calling {

    protected static CallAvailability availability;

    /**
     * Used to start the service and to show toasts, so it must be set before either call entry
     * point runs.
     */
    protected static Context context;

    protected static String appName;

    protected static ImageLoader imageLoader;

    protected static CallListener callListener;

    protected static CoreInitListener coreInitListener;

    protected static ApiFactory apiFactory;

    protected static ContactConverter contactConverter;

    public static void setCoreInitListener(CoreInitListener listener) {
        coreInitListener = listener;
    }

    public static void setCallListener(CallListener listener) {
        callListener = listener;
    }

    public static void setApiFactory(ApiFactory factory) {
        apiFactory = factory;
    }

    public static void setAvailability(CallAvailability availability) {
        Calling.availability = availability;
    }

    public static void setAppName(String appName) {
        Calling.appName = appName;
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        Calling.imageLoader = imageLoader;
    }

    public static void setContactConverter(ContactConverter converter) {
        Calling.contactConverter = converter;
    }

    public static void setContext(Context context) {
        Calling.context = context;
    }

    /**
     * While a service instance exists this only shows a toast and dials nothing. Otherwise it
     * converts the item with contactConverter and starts an outgoing call with no credential.
     */
    public static void callFromItem(Object object) {
        if (CallingService.getInstance() != null) {
            Toast.makeText(context, appName + " in calling", Toast.LENGTH_SHORT).show();
        } else {
            Contact contact = contactConverter.convert(object);
            startCallService(CallingService.CALL_DIRECTION_OUTGOING, null, contact);
        }
    }

    public static void callContact(Credential credential, Contact contact) {
        CallingService instance = CallingService.getInstance();
        // Starts the service when it is idle, or when the running call's remote contact has the
        // same id. A call from any other contact is dropped silently. A repeated start for the
        // same contact reaches onStartCommand, which ignores it once its wake lock exists.
        if (instance == null || instance.getRemoteContact().id.equals(contact.id)) {
            startCallService(CallingService.CALL_DIRECTION_INCOMING, credential, contact);
        }
    }

    /**
     * The extra keys must match those read in CallingService.onStartCommand. Credential and
     * contact travel as Serializable extras, and outgoing calls pass a null credential.
     */
    private static void startCallService(int direction, Credential credential, Contact contact) {
        Intent service = new Intent(context, CallingService.class);
        service.putExtra("call_direction", direction);
        service.putExtra("credential", credential);
        service.putExtra("remote_contact", contact);
        context.startService(service);
    }

    // HTTP call related declerations

    public static interface RestAPI {
        /**
         * Form-encoded POST asking the server for a new call to the given member id; the result
         * arrives through the Retrofit callback.
         */
        @FormUrlEncoded
        @POST("/v1/calling/new_call")
        public void newCall(@Field("member_id") String calleeId, Callback<NewCallResult> cb);
    }
}
