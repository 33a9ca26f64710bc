/*
 * Checks the notify flow end to end. The first MainActivity start registers the device with the
 * server and sets a daily alarm for AlarmBroadcastReceiver, and a stored app id skips
 * registration. A boot broadcast sends an update and sets the daily alarm. GCM pushes go through
 * the receiver-to-service path and become store notifications, with icons fetched from the server
 * and cached in AppPreferences. The server's devices and updateTimes maps show what the app sent.
 */
package com.quavirex.notify;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import appcontrol.ServerTest;
import portugal.beautiful.girls.calling.prank.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** The device has an id, as every Android device has. */
    @Before
    public void deviceId() {
        // Sets ANDROID_ID, which the registration test then expects in the device_id field sent to
        // the server.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
    }

    private ScheduledAlarm dailyPing() {
        // Picks the alarm whose PendingIntent targets AlarmBroadcastReceiver and ignores any
        // others; it returns null when there is none, so a caller reading its fields then fails
        // with NullPointerException rather than an assertion.
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
                    .equals(AlarmBroadcastReceiver.class.getName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void registersOnFirstStart() throws Exception {
        final AppPreferences preferences = new AppPreferences(app);

        Robolectric.buildActivity(MainActivity.class).setup();
        // The app id stays empty until registration stores it, so a non-empty id marks
        // registration as done and is the key into server.devices.
        waitUntil(() -> !preferences.getAppId().isEmpty());

        Map<String, String> device = server.devices.get(preferences.getAppId());
        assertEquals("3", device.get("user_id"));
        assertEquals("Portugal", device.get("enterprise"));
        assertEquals("device-7", device.get("device_id"));
        assertEquals("USA", device.get("country"));
        assertFalse(device.get("gcm_id").isEmpty());
        ScheduledAlarm ping = dailyPing();
        assertEquals(AlarmManager.INTERVAL_DAY, ping.interval);
        assertTrue(ping.triggerAtTime > System.currentTimeMillis());
    }

    @Test
    public void secondStartDoesNotRegisterAgain() throws Exception {
        // A stored id counts as already registered; there is no event that marks "nothing
        // happened", so the test waits a fixed 2000 ms before checking that no device was added.
        new AppPreferences(app).saveAppId("12");
        int registered = server.devices.size();

        Robolectric.buildActivity(MainActivity.class).setup();
        final long end = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > end);

        assertEquals(registered, server.devices.size());
        assertEquals("12", new AppPreferences(app).getAppId());
    }

    @Test
    public void dailyPingAfterBoot() throws Exception {
        // The id exists both on the server side and locally, so the boot path has a known device
        // to report for.
        server.devices.put("boot-1", new HashMap<String, String>());
        new AppPreferences(app).saveAppId("boot-1");

        // The boot broadcast alone must both send an update and schedule the daily ping with a
        // one-day interval.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitUntil(() -> server.updateTimes.containsKey("boot-1"));

        assertEquals(AlarmManager.INTERVAL_DAY, dailyPing().interval);
    }

    /** Hands GcmIntentService the push that GCM delivers for an app with the given icon. */
    private void push(String appName, String packageName, String iconName) {
        // The message extra carries the ad as JSON with app_name, package_name, icon_name and
        // app_description; the values are concatenated unescaped, so they must not contain quotes.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message",
                "{\"app_name\":\"" + appName + "\",\"package_name\":\"" + packageName + "\","
                        + "\"icon_name\":\"" + iconName + "\",\"app_description\":\"Hear the time\"}");
        app.sendBroadcast(message);
        // Idling delivers the broadcast so GcmBroadcastReceiver can start the service, and
        // handleIntent then runs the started Intent synchronously.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(GcmIntentService.class, service).handleIntent();
    }

    @Test
    public void pushMessageShowsNotification() throws Exception {
        push("Talking Clock", "com.example.talkingclock", "talking_clock.png");
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Talking Clock", shadowOf(notification).getContentTitle().toString());
        assertEquals("Hear the time", shadowOf(notification).getContentText().toString());
        assertEquals("market://details?id=com.example.talkingclock",
                shadowOf(notification.contentIntent).getSavedIntent().getDataString());
        // Exactly one icon request is made, and the decoded bitmap is then stored in
        // AppPreferences under the icon name.
        assertEquals(1, Collections.frequency(server.requests, "GET /app-control/media/talking_clock.png"));
        assertNotNull(new AppPreferences(app).getBitmapInSharedPreferences("talking_clock.png"));
    }

    @Test
    public void pushWithoutIconShowsNothingAndDoesNotCrash() throws Exception {
        final Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions from any thread are recorded here instead of ending the run, and
        // finally restores the previous handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crash[0] = error);
        try {
            push("Lost Icon", "com.example.losticon", "missing.png");
            // Pushes are handled one after another, so the first is done when the second shows.
            push("Funny Ringtones", "com.example.ringtones", "ringtones.png");
            final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            waitUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());

            assertNull(crash[0]);
            assertTrue(server.requests.contains("GET /app-control/media/missing.png"));
            assertEquals(1, shadowOf(manager).getAllNotifications().size());
            // The push whose icon failed left 0 as its package's notification id, while only the
            // second push was shown.
            assertEquals(0, new AppPreferences(app).getNotificationId("com.example.losticon"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
