/*
 * Exercises the alarm list on MainActivity through its views and checks both the AlarmStorage rows
 * and the AlarmManager alarms that result. It covers adding through the dialog, toggling active
 * and vibrate, scrolling, changing the time, rotation, deleting, and a time already passed today.
 * Each test stores at most one alarm, opens MainActivity and dismisses the rate dialog. The main
 * looper is idled after clicks so queued dialog and list work runs before the checks. Stored
 * values are strings, while the scheduled PendingIntent carries vibrate and volume as int extras.
 */
package portugal.beautiful.girls.calling.prank;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

    private Application app;
    private AlarmStorage storage;
    private ShadowAlarmManager alarms;
    /**
     * Kept so dialogsSurviveRotation can recreate the activity and then reach the new instance.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        storage = new AlarmStorage(app);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Starts the app with the given alarm stored, and answers "later" to the rate dialog. */
    private ListView openList(Alarm stored) {
        if (stored != null) {
            // Saved before the activity is built, so the list loads it on creation.
            storage.saveAlarmInDb(stored);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        return (ListView) main.get().findViewById(R.id.listViewAlarms);
    }

    private View row(ListView list) {
        // Idles first so the list lays out rows for the latest data; only the first visible child
        // is returned, which is enough for single-alarm tests.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Alarm onlyStored() {
        List<Alarm> all = storage.getAllAlarmsFromBd();
        assertEquals(1, all.size());
        return all.get(0);
    }

    private ScheduledAlarm onlyScheduled() {
        assertEquals(1, alarms.getScheduledAlarms().size());
        return alarms.peekNextScheduledAlarm();
    }

    private ScheduledAlarm onlyScheduledAt(int hour, int minute) {
        ScheduledAlarm scheduled = onlyScheduled();
        Calendar at = Calendar.getInstance();
        // Reads the trigger in the default time zone, so hour and minute compare with values set
        // in local time.
        at.setTimeInMillis(scheduled.triggerAtTime);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        return scheduled;
    }

    @Test
    public void addAlarm() {
        ListView list = openList(null);
        View add = list.getRootView().findViewById(R.id.imageViewAddAlarm);

        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(storage.getAllAlarmsFromBd().isEmpty());

        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextName)).setText("Gym");
        TimePicker picker = (TimePicker) dialog.findViewById(R.id.timePicker);
        picker.setCurrentHour(6);
        picker.setCurrentMinute(45);
        // One click turns vibrate on, stored as "1"; volume isn't touched in the dialog, yet "15"
        // is saved.
        dialog.findViewById(R.id.checkBoxVibrate).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        Alarm alarm = onlyStored();
        assertEquals("Gym", alarm.getName());
        assertEquals("6", alarm.getHour());
        assertEquals("45", alarm.getMinute());
        assertEquals("1", alarm.getVibrate());
        assertEquals("15", alarm.getVolume());
        assertEquals("1", alarm.getActive());
        // The hour is stored unpadded but shown with two digits each, so 6 and 45 display as
        // 06:45.
        assertEquals("06:45", text(row(list), R.id.btnAlarmHour));

        ScheduledAlarm scheduled = onlyScheduledAt(6, 45);
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.interval);
        // A missing extra reads as -1, so these checks prove the values were actually put on the
        // intent.
        assertEquals(1, shadowOf(scheduled.operation).getSavedIntent().getIntExtra("vibrate", -1));
        assertEquals(15, shadowOf(scheduled.operation).getSavedIntent().getIntExtra("volume", -1));
    }

    @Test
    public void switchAlarmOffAndOn() {
        // Arguments are name, hour, minute, vibrate and volume; this alarm starts active with
        // vibrate off.
        ListView list = openList(new Alarm("School", "7", "0", "0", "15"));

        row(list).findViewById(R.id.linearLayoutActive).performClick();
        // Switching off stores "0" and cancels the scheduled alarm, and the row shows Off on
        // white; a second click reverses all three, with On on green.
        assertEquals("0", onlyStored().getActive());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // The row is fetched again after idling because the list may rebind or replace its
        // children.
        View row = row(list);
        assertEquals("Off", text(row, R.id.textViewAlarmActive));
        assertEquals(app.getResources().getColor(R.color.white),
                ((ColorDrawable) row.findViewById(R.id.linearLayoutActive).getBackground()).getColor());

        row.findViewById(R.id.linearLayoutActive).performClick();
        assertEquals("1", onlyStored().getActive());
        onlyScheduled();
        row = row(list);
        assertEquals("On", text(row, R.id.textViewAlarmActive));
        assertEquals(app.getResources().getColor(R.color.green),
                ((ColorDrawable) row.findViewById(R.id.linearLayoutActive).getBackground()).getColor());
    }

    @Test
    public void switchVibrate() {
        ListView list = openList(new Alarm("School", "7", "0", "1", "15"));

        row(list).findViewById(R.id.checkBoxVibrate).performClick();

        assertEquals("0", onlyStored().getVibrate());
        // Only one alarm is scheduled and it carries vibrate 0, so the toggle replaced the pending
        // alarm rather than adding another.
        assertEquals(0, shadowOf(onlyScheduled().operation).getSavedIntent().getIntExtra("vibrate", -1));
    }

    @Test
    public void scrollingKeepsEachAlarmsVibrate() {
        // Thirty-one alarms overflow the screen so rows get reused while scrolling; afterwards the
        // first alarm must still have vibrate "1" and nothing may have been scheduled.
        storage.saveAlarmInDb(new Alarm("First", "7", "0", "1", "15"));
        for (int i = 0; i < 30; i++) {
            storage.saveAlarmInDb(new Alarm("Other", "8", "0", "0", "15"));
        }
        ListView list = openList(null);
        row(list);

        for (int i = 0; i < 20; i++) {
            list.scrollListBy(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Proves the list really scrolled past the first row, so the checks below come after its
        // view was reused.
        assertTrue(list.getFirstVisiblePosition() > 0);
        assertEquals("1", storage.getAllAlarmsFromBd().get(0).getVibrate());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void changeTime() {
        ListView list = openList(new Alarm("School", "7", "0", "0", "15"));

        row(list).findViewById(R.id.btnAlarmHour).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime and then the positive button act as a user picking 9:05 and confirming;
        // minute 5 must then show padded, as 09:05.
        picker.updateTime(9, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Alarm alarm = onlyStored();
        assertEquals("9", alarm.getHour());
        assertEquals("5", alarm.getMinute());
        onlyScheduledAt(9, 5);
        assertEquals("09:05", text(row(list), R.id.btnAlarmHour));
    }

    @Test
    public void dialogsSurviveRotation() {
        openList(new Alarm("School", "7", "0", "0", "15"));
        main.get().findViewById(R.id.imageViewAddAlarm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextName)).setText("Gym");
        // Recreation rebuilds the activity; the add dialog must come back with the typed name and
        // still save through the new instance.
        main.recreate();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Gym", ((EditText) dialog.findViewById(R.id.editTextName)).getText().toString());
        dialog.findViewById(R.id.btnOk).performClick();
        ListView list = (ListView) main.get().findViewById(R.id.listViewAlarms);
        assertEquals(2, storage.getAllAlarmsFromBd().size());
        // The new activity's list must hold both alarms right after OK, without idling.
        assertEquals(2, list.getAdapter().getCount());

        row(list).findViewById(R.id.btnAlarmHour).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same check for the time picker opened from the first row: confirming after
        // recreation updates the stored hour and the new list's row.
        main.recreate();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("9", storage.getAllAlarmsFromBd().get(0).getHour());
        list = (ListView) main.get().findViewById(R.id.listViewAlarms);
        assertEquals("09:05", text(row(list), R.id.btnAlarmHour));
    }

    @Test
    public void deleteAlarm() {
        ListView list = openList(new Alarm("School", "7", "0", "0", "15"));
        // Schedules the stored alarm directly under its database id, so deleting must also cancel
        // a real pending alarm.
        new AlarmScheduler(app).startAlarm(Integer.parseInt(onlyStored().getId()), 7, 0, 0, 15);

        row(list).findViewById(R.id.imageViewDelete).performClick();

        assertTrue(storage.getAllAlarmsFromBd().isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void passedTimeRingsTomorrow() {
        // Today is made the last day of the week, where a weekday set within the week lies six days back.
        Locale locale = Locale.getDefault();
        String[] weekdays = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the index names tomorrow: on a
        // Wednesday (4) the tag gets "thu", making Thursday the first day and Wednesday the last.
        Locale.setDefault(Locale.forLanguageTag("en-US-u-fw-" + weekdays[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7]));
        try {
            Calendar minuteAgo = Calendar.getInstance();
            // Today's occurrence of this time is one minute past, so the trigger must land after
            // now and at most one day later.
            minuteAgo.add(Calendar.MINUTE, -1);
            long now = System.currentTimeMillis();

            new AlarmScheduler(app).startAlarm(1, minuteAgo.get(Calendar.HOUR_OF_DAY), minuteAgo.get(Calendar.MINUTE), 0, 15);

            long at = alarms.peekNextScheduledAlarm().triggerAtTime;
            assertTrue(at > now);
            assertTrue(at <= now + AlarmManager.INTERVAL_DAY);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
