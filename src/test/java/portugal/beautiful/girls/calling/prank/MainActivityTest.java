/*
 * Drives MainActivity under Robolectric through its start and back-button flows. The first test
 * seeds one alarm through AlarmStorage and builds the activity. It then checks the rate dialog
 * shown on start and the alarm row in the list. It also checks that one dialog button only
 * dismisses the dialog while the other opens the app's Play Store page. The second test checks
 * that back shows an exit dialog whose negative button keeps the activity and whose positive
 * button finishes it.
 */
package portugal.beautiful.girls.calling.prank;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensWithRateDialogAndStoredAlarms() {
        // The alarm is saved before the activity is built so that setup lists it; name "wake up",
        // hour "7" and minute "30" are expected back as "WAKE UP" and "07:30".
        new AlarmStorage(RuntimeEnvironment.getApplication()).saveAlarmInDb(new Alarm("wake up", "7", "30", "1", "15"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(activity.getString(R.string.girl), ((TextView) rate.findViewById(R.id.text)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.listViewAlarms);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("WAKE UP", ((TextView) list.getChildAt(0).findViewById(R.id.textViewAlarmName)).getText().toString());
        assertEquals("07:30", ((TextView) list.getChildAt(0).findViewById(R.id.btnAlarmHour)).getText().toString());

        rate.findViewById(R.id.button).performClick();
        assertFalse(rate.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A fresh activity gives a new rate dialog; its started intent is read from the
        // application shadow because this second activity is not kept.
        Robolectric.buildActivity(MainActivity.class).setup();
        rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.button2).performClick();
        assertFalse(rate.isShowing());
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=portugal.beautiful.girls.calling.prank",
                store.getDataString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("EXIT", shadowOf(exit).getTitle().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posts to the main thread before the dialog and activity state
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
