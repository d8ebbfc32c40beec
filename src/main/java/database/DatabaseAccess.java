/*
 * Reads and updates the dictionary table through one shared instance per application context.
 * Callers get the instance, call open to place a writable database in the database field, run
 * getWord or updateFavourite, then call close. Both query methods use that field directly, so
 * calling them before open throws NullPointerException.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import data.WordEntry;

/**
 * The dictionary database: the table of words with their definitions and favourite flags.
 */
public class DatabaseAccess {
    private static DatabaseAccess instance;

    private final Context context;
    private final DictionaryDatabaseHelper openHelper;
    public SQLiteDatabase database;
    public String tableName = "dictionary";

    private DatabaseAccess(Context context) {
        this.context = context;
        this.openHelper = new DictionaryDatabaseHelper(context, "dictionary");
    }

    /** One instance for the application. */
    public static synchronized DatabaseAccess getInstance(Context context) {
        // Storing the application context rather than the caller's keeps the shared instance from
        // holding an activity.
        Context application = context.getApplicationContext();
        // A different application context replaces the stored instance, and its helper with it.
        if (instance == null || instance.context != application) {
            instance = new DatabaseAccess(application);
        }
        return instance;
    }

    public void open() {
        database = openHelper.getWritableDatabase();
    }

    public void close() {
        openHelper.close();
    }

    /** The rows with this id: columns id, word, definition, favourite. */
    public ArrayList<WordEntry> getWord(int id) {
        ArrayList<WordEntry> words = new ArrayList<>();
        Cursor cursor = database.query(tableName, null, "id=?", new String[]{String.valueOf(id)}, null, null, null);
        while (cursor.moveToNext()) {
            // Columns are read by position from a query for all columns: 0 id, 1 word, 2
            // definition, 3 favourite. The table's column order must match this.
            words.add(new WordEntry(cursor.getInt(0), cursor.getInt(3), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return words;
    }

    public void updateFavourite(int favourite, int id) {
        ContentValues values = new ContentValues();
        values.put("favourite", favourite);
        // Every row with this id gets the new flag; an id with no row changes nothing.
        database.update(tableName, values, "id=?", new String[]{String.valueOf(id)});
    }
}
