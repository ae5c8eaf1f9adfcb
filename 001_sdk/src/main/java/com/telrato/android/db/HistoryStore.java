/*
 * Writes call-history rows into the local SQLite history table through HistoryDbHelper. addHistory
 * builds name, number and current-time values from ad data, opens a store, inserts through insert2
 * and closes it. insert2 accepts only the collection URI and returns the new row's URI built from
 * the row id. The URI matcher and column map are static and shared by every instance.
 */
package com.telrato.android.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.telrato.data.AdDataFields;

import java.util.HashMap;

public class HistoryStore
{
	private static final UriMatcher URI_MATCHER;
	static
	{
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		// Code 1 is the whole history collection and code 2 a single row by numeric id; insert2
		// accepts only code 1.
		URI_MATCHER.addURI("com.telrato", "history", 1);
		URI_MATCHER.addURI("com.telrato", "history/#", 2);
	}
	private static HashMap<String, String> COLUMN_MAP;
    static {
    	COLUMN_MAP = new HashMap<String, String>();
    	COLUMN_MAP.put(HistoryContract._ID, HistoryContract._ID);
    	COLUMN_MAP.put("name", "name");
    	COLUMN_MAP.put("date", "date");
    	COLUMN_MAP.put("number", "number");
    	COLUMN_MAP.put("info", "info");
    }

	
	private HistoryDbHelper dbHelper;
	
	public HistoryStore(Context context)
	{
		dbHelper = new HistoryDbHelper(context);
	}
	
	public void close()
	{
		dbHelper.close();
	}
	
	public Uri insert2(Uri uri, ContentValues initialValues) {
        // Validate the requested uri
        if (URI_MATCHER.match(uri) != 1) {
            // A row URI such as history/5 matches code 2 and is rejected here as well.
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        ContentValues values;
        if (initialValues != null) {
            // Inserts from a copy, so the caller's ContentValues object is not changed; null input
            // yields an empty set.
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Passing "number" as the null-column hack lets an empty value set still insert a row with
        // a null number.
        long rowId = db.insert("history", "number", values);
        // SQLiteDatabase.insert returns -1 on failure, which falls through to the SQLException
        // below.
        if (rowId > 0) {
            Uri noteUri = ContentUris.withAppendedId(HistoryContract.CONTENT_URI, rowId);
           
            return noteUri;
        }

        throw new SQLException("Failed to insert row into " + uri);
    }
	
	public static void addHistory(Context context, AdDataFields adData)
	{
		// Nothing is written unless both the data and its phone are present; the info column is
		// left null.
		if(adData != null && AdDataFields.getPhone(adData) != null)
		{
			HistoryStore store = new HistoryStore(context);
			ContentValues contentValues = new ContentValues();
		
			contentValues.put("name", AdDataFields.getName(adData));
			contentValues.put("number", AdDataFields.getPhone(adData).getValue());
			contentValues.put("date", System.currentTimeMillis());
			store.insert2(HistoryContract.CONTENT_URI, contentValues);
			store.close();	
		}	
	}
}
