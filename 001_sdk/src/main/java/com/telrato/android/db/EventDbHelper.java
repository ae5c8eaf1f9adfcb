package com.telrato.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrato.util.Logger;

/**
 * This class helps open, create, and upgrade the event database.
 */
class EventDbHelper extends SQLiteOpenHelper
{
    EventDbHelper(Context context)
    {
        // Schema version 1. Raising it runs onUpgrade, which drops every stored event.
        super(context, "event.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Creates the event table
        db.execSQL("CREATE TABLE event ("
            + EventColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + EventColumns.TIME + " VARCHAR(255),"
            + EventColumns.EVENT + " LONG,"
            + EventColumns.PHID + " VARCHAR(255),"
            + EventColumns.INFO + " VARCHAR(255)"
            + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Logger.warn("telrato", "Upgrading database from version " + oldVersion + " to "
            + newVersion + ", which will destroy all old data");
        // There is no migration: all stored events are lost before onCreate rebuilds the table.
        db.execSQL("DROP TABLE IF EXISTS event");
        onCreate(db);
    }
}
