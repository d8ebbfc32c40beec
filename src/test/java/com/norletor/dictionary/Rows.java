package com.norletor.dictionary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norletor.smartmedicaldictionary.R;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import database.DictionaryDatabaseHelper;

/** The tests' own rows, written into the app's copies of its shipped databases, and the rows a list shows. */
final class Rows {
    static final String DEFINITION = "<font color=\"#00bfff\"><b>noun</b></font><br>About %s.";

    static SQLiteDatabase open(String name) {
        Context app = RuntimeEnvironment.getApplication();
        new DictionaryDatabaseHelper(app, name).createDatabase();
        return SQLiteDatabase.openDatabase(app.getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /** Makes the table hold these words alone, with ids from 1 and no favourite. */
    static void only(String name, String table, String... words) {
        try (SQLiteDatabase db = open(name)) {
            db.delete(table, null, null);
            for (int i = 0; i < words.length; i++) {
                put(db, table, i + 1, words[i], 0);
            }
        }
    }

    /** Puts one word, under this id, into the dictionary. */
    static void put(int id, String word, int favourite) {
        try (SQLiteDatabase db = open("dictionary")) {
            put(db, "dictionary", id, word, favourite);
        }
    }

    private static void put(SQLiteDatabase db, String table, int id, String word, int favourite) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("word", word);
        values.put("definition", String.format(DEFINITION, word));
        values.put("favourite", favourite);
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Names every word of the dictionary after its id: "Term 1" to "Term 8499". */
    static void numbered() {
        try (SQLiteDatabase db = open("dictionary")) {
            db.execSQL("update dictionary set word = 'Term ' || id");
        }
    }

    static int favourite(int id) {
        try (SQLiteDatabase db = open("dictionary");
             Cursor cursor = db.rawQuery("select favourite from dictionary where id = ?", new String[]{String.valueOf(id)})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** The words of the rows that the list lays out on a tall screen. */
    static List<String> shown(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 320, 4000);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            words.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return words;
    }
}
