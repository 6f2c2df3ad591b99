/*
 * Opens the app database through SQLiteAssetHelper at version 1.
 */
package azan.prayer.times.sweden.utils.db;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * The app's database, copied on first open from assets/databases/azan.db.
 */
public class DbHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "azan.db";
    private static final int DATABASE_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Forces the asset copy and open now instead of at the first query.
     */
    public void open() {
        getWritableDatabase();
    }
}
