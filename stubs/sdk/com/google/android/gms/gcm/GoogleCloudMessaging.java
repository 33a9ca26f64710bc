// Stand-in for Google Cloud Messaging (not served by any registry here). The registration id is
// made from the sender id and the app's package; messages are delivered by the host, which hands
// GcmBroadcastReceiver the intent that GCM would.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public class GoogleCloudMessaging {

    private Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String senderId) throws IOException {
        // Made locally and never throws, unlike the real call to Google's servers.
        return senderId + ":" + context.getPackageName();
    }

    /** A message without a message_type extra is a plain message, "gcm". */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? "gcm" : type;
    }
}
