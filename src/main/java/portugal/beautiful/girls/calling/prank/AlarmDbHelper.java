/*
 * Creates the Alarms table on first open and drops and recreates it on any version change, so
 * stored alarms are lost whenever the version passed in rises.
 */
package portugal.beautiful.girls.calling.prank;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AlarmDbHelper extends SQLiteOpenHelper {
    final private String createTableSql;

    public AlarmDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

        createTableSql = "CREATE TABLE Alarms (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, hour INTEGER, minute INTEGER, vibrate INTEGER, volume INTEGER, active INTEGER )";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first keeps the CREATE from failing on an existing table.
        db.execSQL("DROP TABLE IF EXISTS Alarms");
        db.execSQL(createTableSql);
    }
}
