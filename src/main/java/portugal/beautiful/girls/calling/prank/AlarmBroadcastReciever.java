/*
 * Receives the scheduled alarm broadcast and copies its vibrate and volume extras, using 0 when
 * they are absent. It takes a wake lock, then starts the alert screen with FLAG_ACTIVITY_NEW_TASK,
 * because a receiver has no activity task to start it in.
 */
package portugal.beautiful.girls.calling.prank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmBroadcastReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int vibrate = 0;
        int volume = 0;

        if(intent.getExtras() != null) {
            vibrate = intent.getExtras().getInt("vibrate");
            volume = intent.getExtras().getInt("volume");
        }

        Intent in = new Intent(context,AlarmAlertActivity.class);
        in.putExtra("vibrate",vibrate);
        in.putExtra("volume",volume);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WakeLockHelper.lockOn(context);
        context.startActivity(in);
    }
}
