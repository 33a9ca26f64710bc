/*
 * Reports a check-in to the server each time it is triggered, whether by the daily alarm or by
 * boot. On boot it first re-arms the repeating alarm through AlarmScheduler, because scheduled
 * alarms do not survive a restart. It then posts an update_time request carrying the stored app id
 * over a Volley queue that every instance shares.
 */
package com.quavirex.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

    private static final String url = AppConfig.getUrl();
    private static RequestQueue requestQueue;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null) {
            // The alarm's own intent is built with no action, so alarm deliveries skip this branch
            // and only report.
            if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                AlarmScheduler.startAlarm(context);
            }
        }
        // Runs for every delivery, boot included, so a reboot also sends one immediate report.
        sendUpdateTime(context);
    }

    private void sendUpdateTime(Context context) {
        AppPreferences preferences = new AppPreferences(context);
        // Stays empty until GcmRegistrar has saved the server's reply, and the request is still
        // sent in that case.
        String appId = preferences.getAppId();

        HashMap<String, String> params = new HashMap<>();
        params.put("tag", "update_time");
        params.put("app_id", appId);

        new UpdateTimeRequest(context, StringRequest.Method.POST, url, params,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                    }
                });
    }

    private class UpdateTimeRequest extends StringRequest {

        private Map<String, String> params;

        public UpdateTimeRequest(Context context, int method, String url,
                                 Map<String, String> params, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener) {

            super(method, url, listener, errorListener);

            this.params = params;
            // The queue is created once from the first context seen and reused by every later
            // request. Because the constructor enqueues the request itself, creating one is enough
            // to send it.
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(this);
        }

        @Override
        protected Map<String, String> getParams() {
            // Volley form-encodes these pairs as the POST body.
            return params;
        }
    }
}
