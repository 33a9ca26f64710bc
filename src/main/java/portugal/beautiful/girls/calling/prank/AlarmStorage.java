/*
 * Wraps AlarmDao: each instance opens the Alarms database at schema version 2 through a new helper
 * and passes saves, updates and deletes straight through. Reading all alarms turns the DAO's
 * cursor into a list of Alarm objects and closes the cursor before returning.
 */
package portugal.beautiful.girls.calling.prank;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class AlarmStorage {
    private AlarmDao dao;

    public AlarmStorage(Context context) {
        // The database file and its table are both named Alarms; raising the 2 triggers the
        // helper's drop-and-recreate upgrade.
        AlarmDbHelper dbHelper = new AlarmDbHelper(context, "Alarms", null, 2);
        dao = new AlarmDao(dbHelper);
    }

    public long saveAlarmInDb(Alarm alarm) {
        return dao.save(alarm);
    }

    public boolean updateAlarmInDb(Alarm alarm) {
        return dao.update(alarm);
    }

    public boolean deleteAlarm(String alarmId) {
        return dao.remove(alarmId);
    }

    public ArrayList<Alarm> getAllAlarmsFromBd() {
        Cursor allAlarms = dao.getAll();
        ArrayList<Alarm> list = buildAlarmList(allAlarms);
        allAlarms.close();
        return list;
    }

    private ArrayList<Alarm> buildAlarmList(Cursor cursor) {
        ArrayList<Alarm> list = new ArrayList<Alarm>();
        // An empty table yields an empty list, not null.
        if (cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String hour = cursor.getString(cursor.getColumnIndex("hour"));
                    String minute = cursor.getString(cursor.getColumnIndex("minute"));
                    String active = cursor.getString(cursor.getColumnIndex("active"));
                    String vibrate= cursor.getString(cursor.getColumnIndex("vibrate"));
                    String volume = cursor.getString(cursor.getColumnIndex("volume"));
                    // Columns are looked up by name and read as strings; this constructor takes
                    // vibrate before volume and active last.
                    Alarm alarm = new Alarm(id, name, hour, minute, vibrate, volume, active);
                    list.add(alarm);
                } while (cursor.moveToNext());
            }
        }
        return list;
    }

}
