/*
 * List adapter that draws each stored alarm as a row with an on/off toggle, a vibrate checkbox, a
 * name, a time button and a delete icon, and turns each edit into a change in both storage and the
 * system scheduler. Every edit takes one path: a listener changes the Alarm at that row,
 * updateAlarm writes it through AlarmStorage, starts or stops the scheduled broadcast for its id,
 * and refresh reloads the whole list from storage. The nested time-picker fragment reaches the
 * adapter through the static MainActivity.alarmAdapter field, so that field must hold this adapter
 * before a time is picked.
 */
package portugal.beautiful.girls.calling.prank;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

public class AlarmAdapter extends ArrayAdapter<Alarm> {



    private LayoutInflater inflater;
    private android.support.v4.app.FragmentManager fragmentManager;
    private int layoutRes;
    private AlarmScheduler scheduler;
    private AlarmStorage database;
    private AlarmScheduler reminderScheduler;
    private AudioManager audioManager;

    /**
     * Storage and scheduler are built from the same context; the fragment manager is used only to
     * show the time picker.
     */
    public AlarmAdapter(Context context, int resource,android.support.v4.app.FragmentManager fragmentManager) {
        super(context, resource);
        layoutRes = resource;
        this.fragmentManager = fragmentManager;
        scheduler = new AlarmScheduler(getContext());
        database = new AlarmStorage(getContext());
        reminderScheduler = new AlarmScheduler(getContext());
        inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Rows are recycled, so a reused convertView still carries the previous row's text,
        // colours and listeners, and everything below must be reset for this position.
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes,null);
        }
        // All flags are parsed when the row is drawn; a null or non-numeric string throws
        // NumberFormatException and stops the row from drawing.
        final int id = Integer.parseInt(getItem(position).getId());
        final int active = Integer.parseInt(getItem(position).getActive());
        final int vibrate = Integer.parseInt(getItem(position).getVibrate());
        final int volume = Integer.parseInt(getItem(position).getVolume());


        TextView activeButton = (TextView)convertView.findViewById(R.id.textViewAlarmActive);
        final LinearLayout activeLayout = (LinearLayout)convertView.findViewById(R.id.linearLayoutActive);
        activeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The captured active value is the one from draw time, so a tap flips it: 0
                // becomes "1" and anything else becomes "0". The refresh inside updateAlarm then
                // redraws the row with the new value.
                if(active == 0){
                    AlarmAdapter.this.getItem(position).setActive("1");

                } else {
                    AlarmAdapter.this.getItem(position).setActive("0");
                }

                updateAlarm(position);
            }
        });

        // Only 1 and 0 set a label and colour; any other value leaves whatever the recycled row
        // showed before.
        switch (active) {
            case 1:
                activeButton.setText("On");
                activeLayout.setBackgroundColor(getContext().getResources().getColor(R.color.green));
                break;
            case 0:
                activeButton.setText("Off");
                activeLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                break;
        }

        CheckBox vibrateCheckBox = (CheckBox)convertView.findViewById(R.id.checkBoxVibrate);
        // The old listener is removed first. Otherwise setChecked below would fire the previous
        // row's listener, write this row's checked state into that row's alarm and save it.
        vibrateCheckBox.setOnCheckedChangeListener(null);
        switch(vibrate) {
            case 1:
            vibrateCheckBox.setChecked(true);
            break;
            case 0:
            vibrateCheckBox.setChecked(false);
            break;
        }

        vibrateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    AlarmAdapter.this.getItem(position).setVibrate("1");
                } else {
                    AlarmAdapter.this.getItem(position).setVibrate("0");
                }

                updateAlarm(position);
            }
        });

       
        TextView alarmName = (TextView)convertView.findViewById(R.id.textViewAlarmName);
        alarmName.setText(getItem(position).getName().toUpperCase());

        Button alarmHour = (Button)convertView.findViewById(R.id.btnAlarmHour);
        int h = Integer.parseInt(getItem(position).getHour());
        int m = Integer.parseInt(getItem(position).getMinute());

        // Pads single digits with a leading zero. Hour 7 and minute 5 give "07:05", hour 14 and
        // minute 3 give "14:03", and hour 14 and minute 30 stay "14:30".
        if(h >= 0 && h <= 9  && m >= 0 && m <= 9) {
            alarmHour.setText("0" + getItem(position).getHour() + ":0" + getItem(position).getMinute());
        } else if(h >= 0 && h <= 9) {
            alarmHour.setText("0"+getItem(position).getHour()+":"+getItem(position).getMinute());
        } else if(m >= 0 && m <= 9) {
            alarmHour.setText(getItem(position).getHour()+":0"+getItem(position).getMinute());
        } else {
            alarmHour.setText(getItem(position).getHour()+":"+getItem(position).getMinute());
        }

        alarmHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker receives the row position, not the alarm id, and looks the alarm up
                // again by that position when a time is chosen.
                TimePickerFragment timePickerFragment = new TimePickerFragment(position);
                timePickerFragment.show(fragmentManager,"");
            }
        });

        ImageView delete = (ImageView)convertView.findViewById(R.id.imageViewDelete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id passed here was parsed at draw time and is used for the scheduler; the
                // storage delete reads the id string from the item again.
                deleteSelectedItem(position, id);

            }
        });


        return convertView;
    }

    /**
     * Replaces the adapter's contents with a fresh read of all alarms, so it drops any change to
     * the in-memory items that was not saved first. Every mutating method ends here.
     */
    public void refresh() {
        this.clear();
        this.addAll(database.getAllAlarmsFromBd());
        this.notifyDataSetChanged();
    }

    /**
     * Deletes the alarm from storage, cancels its scheduled broadcast and reloads the list. The
     * cancel matches the broadcast only because startAlarm used the same id as its request code.
     */
    public void deleteSelectedItem(int position, int id){
        database.deleteAlarm(getItem(position).getId());
        scheduler.stopAlarm(id);
        refresh();
    }



    /**
     * Copies the row's current fields into a new Alarm, so storage receives a separate object from
     * the one the list holds.
     */
    private void updateAlarm(int position) {

        Alarm alarm = new Alarm();
        alarm.setId(getItem(position).getId());
        alarm.setName(getItem(position).getName());
        alarm.setHour(getItem(position).getHour());
        alarm.setMinute(getItem(position).getMinute());
        alarm.setVibrate(getItem(position).getVibrate());
        alarm.setVolume(getItem(position).getVolume());
        alarm.setActive(getItem(position).getActive());

        database.updateAlarmInDb(alarm);

        int id = Integer.parseInt(getItem(position).getId());
        int hour = Integer.parseInt(getItem(position).getHour());
        int minute = Integer.parseInt(getItem(position).getMinute());
        int vibrate = Integer.parseInt(getItem(position).getVibrate());
        int volume = Integer.parseInt(getItem(position).getVolume());

        int active = Integer.parseInt(getItem(position).getActive());

        // An active alarm is scheduled again with its current time and flags, which replaces any
        // earlier broadcast with the same id; an inactive alarm is cancelled. This runs after
        // every edit, even a vibrate change, so the schedule follows what was just saved.
        if (active == 1){

            scheduler.startAlarm(id, hour, minute, vibrate, volume);

        } else {
            scheduler.stopAlarm(id);

        }

        refresh();
    }






    /**
     * Dialog fragment that opens a time picker preset to the current time and writes the chosen
     * hour and minute into the alarm at its stored row position.
     */
    public static class TimePickerFragment extends android.support.v4.app.DialogFragment

            implements TimePickerDialog.OnTimeSetListener {

        private int position;

        public TimePickerFragment() {
        }

        public TimePickerFragment(int position){
            this.position = position;
        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Restores the row position when the system recreates the fragment, for example after
            // rotation, because that recreation goes through the no-argument constructor.
            if (savedInstanceState != null) {
                position = savedInstanceState.getInt("position");
            }


            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);


            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt("position", position);
        }

        /**
         * Stores hour and minute as unpadded strings, such as "7" and "5", because getView adds
         * the padding; updateAlarm then saves the alarm and schedules it again.
         */
        public void onTimeSet(TimePicker view, int hour, int minute) {
            MainActivity.alarmAdapter.getItem(position).setHour(String.valueOf(hour));
            MainActivity.alarmAdapter.getItem(position).setMinute(String.valueOf(minute));

            MainActivity.alarmAdapter.updateAlarm(position);
        }
    }
}
