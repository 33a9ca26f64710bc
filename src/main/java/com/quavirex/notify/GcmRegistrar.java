/*
 * Registers the device once. It gets a GCM registration id in the background, posts it with device
 * details to the server, stores the server's reply as the app id and then starts the daily
 * check-in alarm. A stored app id stops later calls from registering again. Any failure before the
 * reply is saved leaves the id empty, so the next call to registration starts over.
 */
package com.quavirex.notify;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GcmRegistrar {

    private static final String senderId = AppConfig.getSenderId();
    private static final String url = AppConfig.getUrl();
    private static final String company = AppConfig.getCompany();
    private static final String userId = AppConfig.getUserId();
    private static RequestQueue requestQueue;

    private Activity activity;
    private AppPreferences preferences;

    public GcmRegistrar(Activity activity) {
        this.activity = activity;
        this.preferences = new AppPreferences(activity);
    }

    public void registration() {
        // Both conditions must hold, and an app id that is already stored means nothing is done.
        if (isPlayServicesAvailable() && preferences.getAppId().isEmpty()) {

            /* Getting gcm id asynchronously.*/
            new GcmRegisterTask().execute(senderId);
        }
    }

    private boolean isPlayServicesAvailable() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        // 0 is the success code. A failing result still counts as available when the user cannot
        // resolve it, so only user-recoverable errors stop registration.
        return resultCode == 0 ||
                !GooglePlayServicesUtil.isUserRecoverableError(resultCode);
    }

    private void sendRegistrationToServer(String gcmId) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The three-letter country code of the current locale, for example USA for an en_US
        // locale.
        String country = activity.getResources().getConfiguration().locale.getISO3Country();

        HashMap<String, String> params = new HashMap<>();
        params.put("tag", "register_device");
        params.put("user_id", userId);
        params.put("enterprise", company);
        params.put("gcm_id", gcmId);
        params.put("device_id", androidId);
        params.put("country", country);

        new RegisterRequest(activity, StringRequest.Method.POST, url, params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // If the activity is finishing, the reply is dropped, no app id is saved
                        // and the alarm is not started.
                        if (!activity.isFinishing()) {
                            preferences.saveAppId(response);
                            AlarmScheduler.startAlarm(activity);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                    }
                });
    }

    private class GcmRegisterTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... senders) {
            String gcmId = "";
            try {
                GoogleCloudMessaging registerer = GoogleCloudMessaging.getInstance(activity);
                // This call blocks on the network, which is why it runs in doInBackground. On
                // IOException, gcmId stays empty.
                gcmId = registerer.register(senders[0]);
            } catch (IOException e) {
                e.getMessage();
            }
            return gcmId;
        }

        @Override
        protected void onPostExecute(String gcmId) {
            // Runs on the main thread, and an empty id means registration failed, so nothing is
            // sent.
            if (!gcmId.isEmpty()) sendRegistrationToServer(gcmId);
        }
    }

    private class RegisterRequest extends StringRequest {

        private Map<String, String> params;

        public RegisterRequest(Context context, int method, String url,
                               Map<String, String> params, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {

            super(method, url, listener, errorListener);

            this.params = params;
            // This static queue is separate from the receiver's. It is created from the first
            // activity and reused for every registration request, and the constructor enqueues the
            // request itself.
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(this);
        }

        @Override
        protected Map<String, String> getParams() {
            return params;
        }
    }
}
