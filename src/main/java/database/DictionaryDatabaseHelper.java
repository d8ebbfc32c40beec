package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens one of the databases that the app ships in its assets, under the same name.
 */
public class DictionaryDatabaseHelper extends SQLiteOpenHelper {
    private final Context context;

    public DictionaryDatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
        this.context = context;
    }

    /**
     * Copies the shipped database to the app's database path, once: an existing copy, with the
     * favourites marked in it, stays as it is.
     */
    public void createDatabase() {
        String name = getDatabaseName();
        File path = context.getDatabasePath(name);
        if (path.exists()) {
            return;
        }
        path.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not copy the database " + name, e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
