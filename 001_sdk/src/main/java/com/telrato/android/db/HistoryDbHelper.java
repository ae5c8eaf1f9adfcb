/*
 * Creates and versions the SQLite file holding the history table; when the schema version changes
 * it drops the table and rebuilds it, losing all stored rows.
 */
package com.telrato.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrato.util.Logger;

class HistoryDbHelper extends SQLiteOpenHelper {
	HistoryDbHelper(Context context) {
        // Schema version 1; raising it makes Android call onUpgrade on existing installs.
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history ("
        		+ HistoryContract._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "name VARCHAR(255),"
                + "number VARCHAR(255),"
                + "date LONG,"
                + "info VARCHAR(255)"
                + ");");
        
    }
    
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		  Logger.i("telrato", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
          // The drop must come first because onCreate's CREATE TABLE has no IF NOT EXISTS and
          // would fail on an existing table.
          db.execSQL("DROP TABLE IF EXISTS history");
          onCreate(db);		
	}
}
