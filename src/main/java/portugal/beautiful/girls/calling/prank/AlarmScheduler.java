/*
 * Wraps the system alarm service to schedule or cancel one daily wake-up broadcast per alarm. Each
 * alarm is identified by its id, which serves as the pending intent's request code.
 */
package portugal.beautiful.girls.calling.prank;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmScheduler {

    private Context context;

    private AlarmManager alarmManager;

    public AlarmScheduler (Context context){
        this.context = context;

        alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * FLAG_UPDATE_CURRENT reuses an existing pending intent with the same id and replaces its
     * extras, so starting an alarm again overwrites its old vibrate and volume.
     */
    public void startAlarm(int id, int hour, int minute, int vibrate, int volume){

        Intent repeatingIntent = new Intent(context,AlarmBroadcastReciever.class);
        repeatingIntent.putExtra("vibrate",vibrate);
        repeatingIntent.putExtra("volume",volume);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,id,repeatingIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar alarmStartTime = Calendar.getInstance();
        alarmStartTime.setTimeInMillis(System.currentTimeMillis());

        // Sets today's date at the given time, and moves to tomorrow if that moment has already
        // passed. At 14:00, an 08:30 alarm first fires at 08:30 the next day and then every
        // INTERVAL_DAY.
        alarmStartTime.set(Calendar.DAY_OF_WEEK, Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        alarmStartTime.set(Calendar.HOUR_OF_DAY, hour);
        alarmStartTime.set(Calendar.MINUTE, minute);
        alarmStartTime.set(Calendar.SECOND, 0);
        alarmStartTime.set(Calendar.MILLISECOND, 0);


        if (alarmStartTime.getTime().compareTo(Calendar.getInstance().getTime()) < 0) {
            alarmStartTime.add(Calendar.DAY_OF_MONTH, 1);
        }

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                alarmStartTime.getTimeInMillis(),AlarmManager.INTERVAL_DAY,pendingIntent);
    }

    /**
     * The intent matches the one from startAlarm by component and request code, and extras take no
     * part in that match. The alarm and the pending intent are both cancelled, so a later start
     * creates a fresh one.
     */
    public void stopAlarm(int id){
        Intent repeatingIntent = new Intent(context, AlarmBroadcastReciever.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                id, repeatingIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }
}
