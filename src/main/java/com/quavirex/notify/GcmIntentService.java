/*
 * Turns incoming GCM messages into notifications that show an app and open its store page when
 * tapped. The message's JSON supplies the app name, package, icon file and description. A
 * background task takes the icon from the preferences cache or downloads it once, then posts a
 * notification whose id is fixed per package. A later message for the same package therefore
 * replaces the earlier notification rather than adding another.
 */
package com.quavirex.notify;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmIntentService extends IntentService {

    /**
     * Shared by all loaders in the process. It starts at 0 so the first id handed out is 1, which
     * keeps 0 free to mean unassigned in AppPreferences.
     */
    private static final AtomicInteger notificationCounter = new AtomicInteger(0);

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle intentExtras = intent.getExtras();
        String messageType = GoogleCloudMessaging.getInstance(this).getMessageType(intent);

        // Only the gcm message type is handled, and every other type is ignored.
        if (!intentExtras.isEmpty()) {
            if ("gcm".equals(messageType)) {
                handleMessage(intentExtras.getString("message"));
            }
        }
        // Called on every path, handled or not. The icon load and the notification carry on in the
        // AsyncTask after this returns.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void handleMessage(String content) {
        try {
            JSONObject object = new JSONObject(content);
            // getString throws JSONException when any of the four fields is missing, and the
            // message is then dropped without a notification.
            String appName = object.getString("app_name");
            String packageName = object.getString("package_name");
            String iconName = object.getString("icon_name");
            String description = object.getString("app_description");

            String imageUrl = "http://push-host.example/app-control/media/" + iconName;
            Uri marketUri = Uri.parse("market://details?id=" + packageName);

            new NotificationLoader(packageName, appName, iconName, description, marketUri)
                    .execute(imageUrl);

        } catch (JSONException e) {
            e.getMessage();
        }
    }

    private class NotificationLoader extends AsyncTask<String, Void, Bitmap> {

        private AppPreferences preferences;
        private String appName;
        private String iconName;
        private String description;
        private Uri marketUri;
        private String packageName;

        private NotificationLoader(String packageName, String appName, String iconName,
                                   String description, Uri marketUri) {
            this.appName = appName;
            this.iconName = iconName;
            this.description = description;
            this.marketUri = marketUri;
            this.packageName = packageName;
            this.preferences = new AppPreferences(getApplicationContext());
        }

        @Override
        protected Bitmap doInBackground(String... links) {
            // Runs off the main thread, so both the cache read and the network download are
            // allowed here. links[0] is the icon URL passed to execute.
            Bitmap bitmap = preferences.getBitmapInSharedPreferences(iconName);

            if (bitmap == null) {
                bitmap = BitmapDownloader.downloadBitmapFromUrl(links[0]);
                // Only a successful download is cached, so a failed one is tried again on the next
                // message with the same icon name.
                if (bitmap != null) preferences.putBitmapInSharedPreferences(iconName, bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                int notificationId = preferences.getNotificationId(packageName);

                // For example, the first message for a package in a fresh process gets id 1 and
                // saves it, and later messages for that package reuse 1.
                if (notificationId == 0) {
                    notificationId = notificationCounter.incrementAndGet();
                    preferences.saveNotificationId(packageName, notificationId);
                }

                NotificationManager manager = (NotificationManager) getSystemService
                        (Context.NOTIFICATION_SERVICE);

                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                        notificationId, new Intent(Intent.ACTION_VIEW, marketUri), 0);

                Notification notification = new NotificationCompat.Builder(getApplicationContext())
                        .setAutoCancel(true)
                        .setSmallIcon(android.R.drawable.ic_menu_info_details)
                        .setLargeIcon(bitmap)
                        .setTicker("New message ..")
                        .setContentTitle(appName)
                        .setContentText(description)
                        .setContentIntent(pendingIntent)
                        .build();

                // Adds the default sound, vibration and lights on top of what the builder set.
                notification.defaults |= Notification.DEFAULT_ALL;

                manager.notify(notificationId, notification);
            }
        }
    }
}
