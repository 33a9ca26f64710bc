/*
 * Schedules a roughly daily broadcast to AlarmBroadcastReceiver, with the first one day from now
 * at the current time of day. startAlarm cancels any existing alarm first, so calling it again
 * never stacks a second schedule. All three methods rebuild the same PendingIntent, with the same
 * request code and target, so the lookup and the cancel match what startAlarm registered.
 */
package com.quavirex.notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmScheduler {

    public static void startAlarm(Context context) {
        if(isAlarmSet(context)){
            cancelAlarm(context);
        }

        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
        int currentSecond = Calendar.getInstance().get(Calendar.SECOND);
        int currentMillisecond = Calendar.getInstance().get(Calendar.MILLISECOND);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // For example, if it is called at 14:30:05.250, the first trigger falls at 14:30:05.250
        // the next day, and the add handles month and year rollover.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, currentHour);
        calendar.set(Calendar.MINUTE, currentMinute);
        calendar.set(Calendar.SECOND, currentSecond);
        calendar.set(Calendar.MILLISECOND, currentMillisecond);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100099,
                new Intent(context, AlarmBroadcastReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at the wall-clock time, and inexact repeating lets the
        // system shift each delivery to batch it with other alarms.
        manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    private static boolean isAlarmSet(Context context) {
        // FLAG_NO_CREATE returns null rather than creating an intent, so this only reports whether
        // a matching PendingIntent already exists.
        return PendingIntent.getBroadcast(context, 100099,
                new Intent(context, AlarmBroadcastReceiver.class),
                PendingIntent.FLAG_NO_CREATE) != null;
    }

    private static void cancelAlarm(Context context) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100099,
                new Intent(context, AlarmBroadcastReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent);
    }
}
