/*
 * Creates and versions the SQLite file that holds search history. SQLiteOpenHelper calls onCreate
 * when the file is new. It calls onUpgrade when the stored version is below DB_VERSION, and that
 * drops and recreates the table, discarding every saved search.
 */
package at.rensavel.ui.page.search.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class SearchHistoryDbHelper extends SQLiteOpenHelper {

    private static final String TAG = SearchHistoryDbHelper.class.getSimpleName();

    private static final String INT_TYPE = " INTEGER";
    private static final String NUMERIC_TYPE = " NUMERIC";
    private static final String TEXT_TYPE = " TEXT";
    private static final String PRIM_KEY = " PRIMARY KEY";

    // If you change the database schema, you must increment the database version.
    private static final int DB_VERSION = 3;
    private static final String DB_NAME = "Rensavel.db";

    /**
     * _id as INTEGER PRIMARY KEY aliases SQLite's rowid, so rows inserted without an id get one,
     * normally above the current largest.
     */
    static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + SearchHistoryTable.TABLE_NAME + " (" +
                        SearchHistoryTable.COL_ID    + INT_TYPE  + PRIM_KEY + ", " +
                        SearchHistoryTable.COL_WHAT  + TEXT_TYPE  + ", " +
                        SearchHistoryTable.COL_WHERE + TEXT_TYPE  + ")";

    static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + SearchHistoryTable.TABLE_NAME;

    SearchHistoryDbHelper(Context context) {
        // A null factory gives default cursors.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // the upgrade policy is to simply discard the data and start over
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Dropping before onCreate keeps CREATE TABLE from failing on an existing table.
        db.execSQL(SQL_DELETE_ENTRIES);
        onCreate(db);
    }
}
