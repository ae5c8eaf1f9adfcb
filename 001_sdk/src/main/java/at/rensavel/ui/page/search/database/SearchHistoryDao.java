package at.rensavel.ui.page.search.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.util.Log;

import at.rensavel.model.general.SearchParams;

public class SearchHistoryDao {

    private static final String TAG = SearchHistoryDao.class.getSimpleName();
    private final int MAX_HISTORY_COUNT = 10;

    private SQLiteDatabase db;
    private final SearchHistoryDbHelper dbHelper;
    private String[] allColumns = { SearchHistoryTable.COL_ID, SearchHistoryTable.COL_WHAT, SearchHistoryTable.COL_WHERE };

    public SearchHistoryDao(Context context) throws SQLException {
        dbHelper = new SearchHistoryDbHelper(context);
        open();
    }

    /**
     * Opens the writable database if it is not open yet
     */
    public void open() throws SQLException {
        // Safe to call repeatedly; after close() has cleared db it opens the database again.
        if(db == null){
            db = dbHelper.getWritableDatabase();
        }
    }

    /**
     * Closes the helper and the database
     */
    public void close() {
        dbHelper.close();
        db = null;
    }

    /**
     * Insert and delete a new searchterm on/from the database
     * if there are more than 10 entries -> delete the old ones.
     */
    public void createOrUpdateSearchTermAndTrimOldSearchTerms(SearchParams params) {
        // sets _id the the inserted search term, to the highest number
        deleteSearchTermByWhatAndWhereCols(params.getWhat(), params.getWhere());
        create(params);
        deleteOldSearchTermsDependingOnMaxHistoryCount();
    }

    /**
     * Insert entry into the db search_history table -> TABLE-NAME = search_term
     * @param params
     */
    public void create(SearchParams params) {
        ContentValues values = new ContentValues();
        values.put(SearchHistoryTable.COL_WHAT, params.getWhat());
        values.put(SearchHistoryTable.COL_WHERE, params.getWhere());
        // _id is left out so SQLite assigns it, one more than the largest remaining id.
        db.insert(SearchHistoryTable.TABLE_NAME, null, values);
    }

    /**
     * Newest first, since a higher _id means a later insert; the caller owns the cursor.
     */
    public Cursor getCursorForGetAll() {
        return db.query(
                SearchHistoryTable.TABLE_NAME,  // The table to query
                allColumns,                     // The columns to return
                null,                           // The columns for the WHERE clause
                null,                           // The values for the WHERE clause
                null,                           // don't group the rows
                null,                           // don't filter by row groups
                SearchHistoryTable.COL_ID + " DESC"  // The sort order
        );
    }

    /**
     * Deletes all entries except the MAX_HISTORY_COUNT newest ones, only if the COUNT of all table-entries
     * reaches the MAX_HISTORY_COUNT. The newest inserted entry has the highest id -> sort after ID DESC
     */
    private void deleteOldSearchTermsDependingOnMaxHistoryCount() {
        Cursor cursor = getCursorForGetAll();
        int count = cursor.getCount();
        cursor.close();

        // With ids 1..11 stored this deletes only id 1; at exactly 10 rows the delete matches
        // nothing.
        if (count >= MAX_HISTORY_COUNT) {
            String whereClause = SearchHistoryTable.COL_ID + " NOT IN " +
                    "(SELECT " + SearchHistoryTable.COL_ID +
                        " FROM " + SearchHistoryTable.TABLE_NAME +
                        " ORDER BY " + SearchHistoryTable.COL_ID + " DESC " +
                        "LIMIT " + MAX_HISTORY_COUNT + ")";
            int affectedRowsCount = db.delete(SearchHistoryTable.TABLE_NAME, whereClause, null);
            Log.i(TAG, "DELETED " + affectedRowsCount + " row(s)");
        }
    }

    /**
     * Deletes a single row from the db-table by id.
     * @param dbId row id aka ID
     */
    public void deleteSearchTermById(@NonNull Integer dbId) {
        int affectedRowsCount = db.delete(
                SearchHistoryTable.TABLE_NAME,
                SearchHistoryTable.COL_ID + " = ?",
                new String[] { dbId.toString() });
        Log.i(TAG, "DELETED " + affectedRowsCount + " row(s)");
    }

    /**
     * Deletes an exact search term from the db, either by (what AND where)
     * @param searchTerm what
     * @param searchPlace where (location)
     */
    public void deleteSearchTermByWhatAndWhereCols(@NonNull String searchTerm, String searchPlace) {
        int affectedRowsCount;
        if (searchPlace == null) {
            // delete similar search terms: e.g. word and upper- occurrences
            affectedRowsCount = db.delete(SearchHistoryTable.TABLE_NAME,
                    "(" + SearchHistoryTable.COL_WHAT + " = ? AND " + SearchHistoryTable.COL_WHERE + " IS NULL" + ") OR " +
                            "(" + SearchHistoryTable.COL_WHAT + " = ? AND " + SearchHistoryTable.COL_WHERE + " IS NULL" + ")",
                    new String[]{searchTerm, toggleUpperLowerCaseOfFirstChar(searchTerm)});
        } else {
            // delete similar search terms: e.g. word and upper- occurrences
            affectedRowsCount = db.delete(SearchHistoryTable.TABLE_NAME,
                    "(" + SearchHistoryTable.COL_WHAT + " = ? AND " + SearchHistoryTable.COL_WHERE + " = ?)" + " OR " +
                            "(" + SearchHistoryTable.COL_WHAT + " = ? AND " + SearchHistoryTable.COL_WHERE + " = ?)",
                    new String[]{searchTerm, searchPlace, toggleUpperLowerCaseOfFirstChar(searchTerm), searchPlace});
        }
        Log.i(TAG, "DELETED " + affectedRowsCount + " row(s) - (exact or similar matches)");
    }

    /**
     * Toggles the upper or lower case of the first char in a String-Sequence.
     * @param myString
     * @return myString.upper/lowerCase(char at 0)
     */
    private String toggleUpperLowerCaseOfFirstChar(String myString) {
        // Null or empty input is returned unchanged.
        if (myString != null && !myString.isEmpty()) {
            char c = myString.charAt(0);
            if (Character.isUpperCase(c)) {
                myString = myString.substring(0, 1).toLowerCase() + myString.substring(1);
            } else {
                myString = myString.substring(0, 1).toUpperCase() + myString.substring(1);
            }
        }
        return myString;
    }

    public void deleteAll() {
        int affectedRowsCount = db.delete(
                SearchHistoryTable.TABLE_NAME,
                null, null);
        Log.i(TAG, "DELETED all (" + affectedRowsCount + ") row(s)");
    }

    /**
     * Reads the row the cursor is currently on; a NULL in col_where comes back as null and so
     * keeps its "surroundings" meaning.
     */
    public SearchParams cursorToSearchParams(Cursor cursor) {
        return new SearchParams(
                cursor.getInt(cursor.getColumnIndex(SearchHistoryTable.COL_ID)),
                cursor.getString(cursor.getColumnIndex(SearchHistoryTable.COL_WHAT)),
                cursor.getString(cursor.getColumnIndex(SearchHistoryTable.COL_WHERE)));
    }
}
