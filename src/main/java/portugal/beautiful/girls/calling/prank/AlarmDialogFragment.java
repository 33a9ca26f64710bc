/*
 * Shows a dialog for naming a new alarm, choosing its time and deciding whether it vibrates.
 * Pressing OK reads the time picker and checkbox and stores the alarm through AlarmStorage. It
 * then asks the adapter to refresh, schedules the alarm under its new row id and closes the
 * dialog. Name, hour, minute and vibrate go into the saved state so a recreated dialog can restore
 * them, and the adapter is then taken from MainActivity's static field.
 */
package portugal.beautiful.girls.calling.prank;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TimePicker;

public class AlarmDialogFragment extends DialogFragment {
    private Context appContext;
    private AudioManager audioManager;
    private CheckBox vibrateCheckBox;
    private int hour;
    private int minute;
    private int vibrate;
    private int volume;
    /**
     * Adapter refreshed after each save; the no-argument constructor leaves it null until
     * recreation fills it from MainActivity.
     */
    private AlarmAdapter listener;
    private EditText name;

    public AlarmDialogFragment() {
        this(null);
    }

    public AlarmDialogFragment(AlarmAdapter listener) {
        this.listener = listener;

        // -1 marks values not yet chosen; the time listener or a restore replaces hour and minute.
        hour = -1;
        minute = -1;
        vibrate = -1;
        volume=-1;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // Kept for saveAlarm, which builds the storage and the scheduler from it.
        appContext = getActivity().getApplicationContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.custom_dialog_add_alarm, null);
        audioManager = (AudioManager) appContext
                .getSystemService(Context.AUDIO_SERVICE);
        builder.setView(view);

        name = (EditText) view.findViewById(R.id.editTextName);
        final TimePicker timePicker = (TimePicker) view
                .findViewById(R.id.timePicker);
        // Keeps hour and minute current so onSaveInstanceState writes the latest choice.
        timePicker
                .setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                    @Override
                    public void onTimeChanged(TimePicker arg0,
                                              int selectedHour, int selectedMinute) {

                        hour = selectedHour;
                        minute = selectedMinute;
                    }
                });

        vibrateCheckBox = (CheckBox) view
                .findViewById(R.id.checkBoxVibrate);
        vibrateCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    vibrateCheckBox
                            .setChecked(true);
                } else {
                    vibrateCheckBox
                            .setChecked(false);
                }
            }

        });

        // On recreation, restores the name, hour, minute and vibrate from the keys written in
        // onSaveInstanceState, and takes the list that the recreated screen shows.
        if (savedInstanceState != null) {
            listener = MainActivity.alarmAdapter;
            name.setText(savedInstanceState
                    .getString("name"));
            hour = savedInstanceState
                    .getInt("hour");
            minute = savedInstanceState
                    .getInt("minute");
            vibrate = savedInstanceState
                    .getInt("vibrate");
        }

        Button btnOk = (Button) view
                .findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Every alarm from this dialog is stored and scheduled with volume 15.
                volume = 15;

                if (vibrateCheckBox.isChecked()) {
                    vibrate = 1;
                } else {
                    vibrate = 0;
                }
                // Reads the picker directly, so the saved time is whatever it shows when OK is
                // pressed, e.g. 7 and 30 for 07:30.
                int hour = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();
                saveAlarm(name.getText().toString(), hour, minute, vibrate, volume);
            }
        });

        Button btnCancel = (Button) view
                .findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        return builder.create();
    }

    private void saveAlarm(String name, int hour, int minute, int vibrate, int volume) {
        // The Alarm receives its numbers as strings, e.g. hour 7 becomes "7"; it has no id because
        // the database assigns one.
        Alarm alarm = new Alarm(name, String.valueOf(hour), String.valueOf(minute), String.valueOf(vibrate), String.valueOf(volume));
        AlarmStorage storage = new AlarmStorage(appContext);
        long alarmId = storage.saveAlarmInDb(alarm);
        // Refresh runs before the id check, so it happens whichever id came back.
        listener.refresh();

        // With AUTOINCREMENT, ids start at 1, so any inserted row passes; the row id, cast to int,
        // doubles as the scheduler's alarm identifier.
        if (alarmId >0){
            AlarmScheduler scheduler = new AlarmScheduler(appContext);
            scheduler.startAlarm((int) alarmId, hour, minute,vibrate,volume);
        }
        dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys match those read in onCreateDialog when savedInstanceState is not null.
        super.onSaveInstanceState(outState);
        outState.putString("name",
                name.getText().toString());
        outState.putString("volume",
                "15");
        outState.putInt("hour",
                hour);
        outState.putInt("minute", minute);
        outState.putInt("vibrate", vibrate);
    }
}
