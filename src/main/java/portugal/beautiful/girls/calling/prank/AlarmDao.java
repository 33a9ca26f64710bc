/*
 * Maps Alarm objects to rows of the Alarms table and hands them back as a raw cursor. The
 * constructor opens the writable database once through the helper, which runs the helper's create
 * or upgrade step if needed, and every method then works on that one handle.
 */
package portugal.beautiful.girls.calling.prank;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AlarmDao {
    private SQLiteDatabase database;
    private AlarmDbHelper dbHelper;

    public AlarmDao(AlarmDbHelper alarmDbHelper) {
        this.dbHelper = alarmDbHelper;
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Returns the new row id; insertOrThrow raises an SQLException on failure rather than
     * returning -1.
     */
    public long save(Alarm alarm) {
        ContentValues cv = new ContentValues();
        cv.put("name", alarm.getName());
        cv.put("hour", alarm.getHour());
        cv.put("minute", alarm.getMinute());
        cv.put("vibrate", alarm.getVibrate());
        cv.put("active", alarm.getActive());
        cv.put("volume", alarm.getVolume());

        return database.insertOrThrow("Alarms", null, cv);
    }

    public boolean update(Alarm vo) {
        if (vo != null) {
            ContentValues cv = new ContentValues();
            cv.put("id", vo.getId());
            cv.put("name", vo.getName());
            cv.put("hour", vo.getHour());
            cv.put("minute", vo.getMinute());
            cv.put("vibrate", vo.getVibrate());
            cv.put("active", vo.getActive());
            cv.put("volume", vo.getVolume());

            // Matches the row by id, so update reports false when that id no longer exists, and
            // also when vo is null.
            int rows = database.update("Alarms", cv, "id = ?", new String[] {String.valueOf(vo.getId())});
            if (rows > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean remove(String id) {
        return database.delete("Alarms", "id=?", new String[] {String.valueOf(id)}) > 0;
    }

    public Cursor getAll() {
        // Columns are later read by name, so their order here need not match the table's. The
        // caller must close the returned cursor.
        return database.query(true, "Alarms", new String[] {"id",
                "name", "hour", "minute", "vibrate",
                "volume", "active" }, null, null, null, null, null, null);
    }

}
