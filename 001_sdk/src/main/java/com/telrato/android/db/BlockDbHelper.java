package com.telrato.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrato.util.Logger;

/**
 * This class helps open, create, and upgrade the block database.
 */
class BlockDbHelper extends SQLiteOpenHelper
{
    BlockDbHelper(Context context)
    {
        // Schema version 1. Raising it runs onUpgrade, which drops the table and every saved
        // entry.
        super(context, "block.db", null, 1);
    }

    /**
     * LONG is not a SQLite type name, so those columns get numeric affinity. AUTOINCREMENT never
     * reuses an id, and the rowId > 0 checks rely on positive ids.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Creates the block table
        db.execSQL("CREATE TABLE block ("
            + BlockColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + BlockColumns.NAME + " VARCHAR(255),"
            + BlockColumns.NUMBER + " VARCHAR(255),"
            + BlockColumns.DATECREATED + " LONG,"
            + BlockColumns.DATELAST + " LONG,"
            + BlockColumns.COUNT + " LONG,"           
            + BlockColumns.INFO + " VARCHAR(255)"
            + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Logger.warn("telrato", "Upgrading database from version " + oldVersion + " to "
            + newVersion + ", which will destroy all old data");
        // There is no migration: every row is lost before onCreate rebuilds the table.
        db.execSQL("DROP TABLE IF EXISTS block");
        onCreate(db);
    }
}
