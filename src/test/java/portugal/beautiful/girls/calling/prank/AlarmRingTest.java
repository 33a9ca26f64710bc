/*
 * Checks AlarmAlertActivity, the ringing screen. A fired alarm starts it with vibrate and volume
 * extras while a wake lock is held, and the lock is released once the screen is gone. The screen
 * plays the ringtone, vibrates and shows a caller with the matching picture, and closing stops
 * both. Rotation replaces the player but keeps ringing until leaving with back is confirmed.
 */
package portugal.beautiful.girls.calling.prank;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmRingTest {

    /**
     * Names and pictures are paired by position, and the expected picture is found at the shown
     * caller's index, so both lists must keep the same order and length.
     */
    private static final List<String> CALLERS = Arrays.asList("Nadia Rocha", "Paula Serrano",
            "Elena brookfield", "Irene Vale", "Laura Kestrel", "Helen Ashby", "Noemi Field",
            "Rosa Campos", "Diana Wells", "Julia Moreno", "Teresa Hale");
    private static final List<Integer> PICTURES = Arrays.asList(R.drawable.a, R.drawable.b,
            R.drawable.c, R.drawable.d, R.drawable.e, R.drawable.f, R.drawable.g, R.drawable.h,
            R.drawable.i, R.drawable.j, R.drawable.k);

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the ringing screen, with the device's ringtone known to the host's media player. */
    private ActivityController<AlarmAlertActivity> ring(Intent intent) {
        // Registers the default ringtone URI with ShadowMediaPlayer so the shadow player has media
        // info for that source when the screen plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo());
        return Robolectric.buildActivity(AlarmAlertActivity.class, intent).setup();
    }

    private ActivityController<AlarmAlertActivity> ring(int vibrate) {
        // Every test rings at volume 15; only vibrate varies.
        return ring(new Intent(app, AlarmAlertActivity.class).putExtra("vibrate", vibrate).putExtra("volume", 15));
    }

    @Test
    public void scheduledAlarmStartsRingingScreen() throws Exception {
        // Arguments are id 3, time 8:15, vibrate 1 and volume 15, in startAlarm's order as used in
        // the list tests.
        new AlarmScheduler(app).startAlarm(3, 8, 15, 1, 15);

        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Fires the PendingIntent at once instead of waiting for the trigger time; idling lets the
        // broadcast run and start the screen.
        shadowOf(manager).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmAlertActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("vibrate", -1));
        assertEquals(15, started.getIntExtra("volume", -1));
        // The wake lock is taken when the alarm fires and must stay held until the screen is
        // destroyed.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        ActivityController<AlarmAlertActivity> screen = ring(started);
        screen.get().findViewById(R.id.closer).performClick();
        screen.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void ringsUntilStopped() {
        AlarmAlertActivity activity = ring(1).get();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        assertTrue(activity.alarmPlayer.isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());
        String caller = ((TextView) activity.findViewById(R.id.textView)).getText().toString();
        ImageView picture = (ImageView) activity.findViewById(R.id.imageView);
        // getCreatedFromResId gives the drawable's resource, which is compared with PICTURES at
        // the caller's index; an unknown caller gives index -1 and fails inside get.
        assertEquals(PICTURES.get(CALLERS.indexOf(caller)).intValue(),
                shadowOf(picture.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.closer).performClick();

        // Close leaves the player STOPPED rather than released (END) and turns off vibration
        // before finishing.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(activity.alarmPlayer).getState());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ringsOnAfterRotationUntilLeftByBack() {
        ActivityController<AlarmAlertActivity> screen = ring(1);
        MediaPlayer beforeRotation = screen.get().alarmPlayer;
        screen.recreate();
        AlarmAlertActivity activity = screen.get();
        // Recreation releases the old player (END) while the new instance starts its own, so only
        // one plays.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(beforeRotation).getState());
        assertTrue(activity.alarmPlayer.isPlaying());

        activity.onBackPressed();
        // Back asks for confirmation; the positive button confirms leaving, and idling runs the
        // work the click queued.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();

        // After destroy the new player is released too and vibration is off.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.alarmPlayer).getState());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
