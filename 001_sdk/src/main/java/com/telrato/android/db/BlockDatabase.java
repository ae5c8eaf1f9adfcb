package com.telrato.android.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.telrato.data.AdDataFields;
import com.telrato.util.Logger;
import com.telrato.util.phone.PhoneUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Provides access to a database of blocked entries. Each entry has a column
 * name, number, datecreated, datelast, count and info.
 */
public class BlockDatabase
{
    /**
     * The static helpers below create one instance per call and close it in a finally block.
     */
    private BlockDbHelper helper;
    
    private static final UriMatcher uriMatcher;
    private static HashMap<String, String> projectionMap;
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.telrato", "block", 1);
        uriMatcher.addURI("com.telrato", "block/#", 2);
        uriMatcher.addURI("com.telrato", "block/filter/*", 3);
        
        // Maps each public column to itself. A whole-table query can then name only these columns,
        // and a null column list returns all of them.
        projectionMap = new HashMap<String, String>();
        projectionMap.put(BlockColumns._ID, BlockColumns._ID);
        projectionMap.put(BlockColumns.NAME, BlockColumns.NAME);
        projectionMap.put(BlockColumns.NUMBER, BlockColumns.NUMBER);
        projectionMap.put(BlockColumns.DATECREATED, BlockColumns.DATECREATED);
        projectionMap.put(BlockColumns.DATELAST, BlockColumns.DATELAST);
        projectionMap.put(BlockColumns.COUNT, BlockColumns.COUNT);
        projectionMap.put(BlockColumns.INFO, BlockColumns.INFO);
    }
    
    public BlockDatabase(Context context)
    {
    	helper = new BlockDbHelper(context);
    }
    
    public void close() {
    	helper.close();
    }
    
    /**
     * Insert an item into the database
     * 
     * @param initialValues Optional ContentValues to be inserted into the database as column values
     * @return the URI of the inserted item
     */
    public Uri insertBlock(Uri uri, ContentValues initialValues)
    {
        // Inserts are accepted only on the whole-table URI. An id URI or a filter URI throws.
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        ContentValues values;
        if (initialValues != null) {
            // Works on a copy. A null argument becomes an empty row.
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        SQLiteDatabase db = helper.getWritableDatabase();

        // NUMBER is the null-column hack: with empty values, SQLite still inserts a row whose
        // number is NULL. AUTOINCREMENT ids start at 1, so a result that is not positive counts as
        // a failure.
        long rowId = db.insert("block", BlockColumns.NUMBER, values);
        if (rowId > 0) {
            Uri it = ContentUris.withAppendedId(BlockColumns.contentUri, rowId);
            return it;
        }

        throw new SQLException("Failed to insert row into " + uri);
    }
    
    /**
     * Query items from the database
     * 
     * @param uri execute the query on the database referenced by this content URI
     * @param columns a list of columns to return for each row
     * @param where Where filter passed into the query
     * @param selectionArgs selection arguments passed into the query
     * @param sortOrder how to sort rows in the resulting Cursor
     * @return a Cursor which is the result of the query
     */
    public Cursor queryBlocks(Uri uri, String[] columns, String where, String[] selectionArgs, String sortOrder)
    {
        // Used only for the whole-table URI. The filter URI replaces both the where clause and its
        // arguments.
        String mWhereClause = where;
        String[] dbWhereArgs = selectionArgs;
        
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        
        switch(uriMatcher.match(uri)) {
        case 1: // ALL
            qb.setTables("block");
            qb.setProjectionMap(projectionMap);
            break;
        // There is no projection map here, so the column names are passed through as given. Code 2
        // (one id) is not accepted for queries.
        case 3: // FILTERED
            qb.setTables("block");
            mWhereClause = BlockColumns.NUMBER + "=?";
            dbWhereArgs = new String[1];
            dbWhereArgs[0] = uri.getPathSegments().get(2);
            break;  
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        
        SQLiteDatabase db = helper.getReadableDatabase();
        
        Cursor c = qb.query(
                db, columns, mWhereClause, dbWhereArgs, null, null, sortOrder);
        

        return c;
    }
    
    /**
     * Updates items in the database
     * 
     * @param uri The Uri pointing to the table to be modified
     * @param values A set of column_name/value pairs to update in the database
     * @param where An optional restriction to apply to the update
     * @param selectionArgs arguments for the restriction
     * @return the number of rows affected
     */
    public int updateBlocks(Uri uri, ContentValues values, String where, String[] selectionArgs)
    {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count;
        switch(uriMatcher.match(uri))
        {
            case 1: // ALL
                count = db.update("block", values, where, selectionArgs);
                break;
            case 2: // ONE
                String newWhere;
                // Path segment 1 is the id. For block/7 with where "count>0", the clause becomes
                // "_id=7 AND (count>0)". The parentheses stop an OR in the caller's clause from
                // widening the id match.
                String uriId = uri.getPathSegments().get(1);
                newWhere = BlockColumns._ID + "=" + uriId
                    + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                count = db.update("block", values, newWhere, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        
        return count;
    }
    
    /** 
     * BLOCKED ENTRIES DATABASE USEFUL FUNCTIONS
     *  
     */
    
    /**
     * Static function for consult if a number is in the block list
     * 
     * @param ctx Context
     * @param number Number to check in the list
     * @return true if blocked, false if not
     */
    public static boolean isBlocked(Context ctx, String number) {
        // Scans every row and compares with PhoneUtil.numbersMatch instead of SQL equality, so the
        // cost grows with the table. Any exception gives false.
        boolean retval = false;
        BlockDatabase blockDb = null;
        Cursor c = null;
        
        Logger.log("telrato", "blockFind:" + number);

        try {
            blockDb = new BlockDatabase(ctx); 
            c = blockDb.queryBlocks(BlockColumns.contentUri, null, null, null, null);
            if (c != null) {
                int numberIndex = c.getColumnIndex(BlockColumns.NUMBER);
                if (c.moveToFirst()) {
                    do {
                        String rnum = c.getString(numberIndex);
                        // Stops at the first match, so retval stays true.
                        retval = PhoneUtil.numbersMatch(number, rnum);
                        if (retval) {
                            break;
                        }
                    } while (c.moveToNext());
                }
            }
        } catch (Exception e) {
            Logger.logError("telrato", "blockFind", e);
        } finally {
        	// The cursor is closed before its database. Each close has its own catch, so a failing
        	// close does not skip the other one.
        	if (c != null)
        		try { c.close(); } catch(Exception e) { Logger.logError("telrato", "blockFind", e); }
        	if (blockDb != null)
        		try { blockDb.close(); } catch(Exception e) { Logger.logError("telrato", "blockFind", e); }
        }        
        

        return retval;
    }
    
    /**
     * Static method to save a new entry points to the blocked db 
     * 
     * @param ctx Context
     * @param label Optional
     * @param number Mandatory
     * @return the id of the block if all goes well, -1 if there is an error
     */
    public static long saveBlock(Context ctx, String label, String number, String info)
    {
        long retval = -1;
        ContentValues values = new ContentValues();
        
        BlockDatabase blockDb = null;

        Logger.log("telrato", "blockSave:" + number);

        // Duplicate guard: a number that already matches an entry inserts nothing and returns -1.
        // An error inside isBlocked reads as "not blocked", so the insert still goes ahead.
        if (!BlockDatabase.isBlocked(ctx, number)) {
            try {
                // Add all fields
                if (label != null && label.length() > 0) {
                    // An empty label or info is left out, so its column stays NULL. COUNT and
                    // DATELAST are not set here either.
                    values.put(BlockColumns.NAME, label);
                }
                values.put(BlockColumns.NUMBER, number);
                if (info != null && info.length() > 0) {
                    values.put(BlockColumns.INFO, info);
                }
                values.put(BlockColumns.DATECREATED, System.currentTimeMillis());      
                
                blockDb = new BlockDatabase(ctx);
                Uri nuri = blockDb.insertBlock(BlockColumns.contentUri, values);
                
                List<String> paths = nuri.getPathSegments();
                retval = Long.parseLong(paths.get(1));
                
            } catch (Exception e) {
                Logger.logError("telrato", "blockSave", e);
                retval = -1;
            } finally {
            	if (blockDb != null)
            		try { blockDb.close(); } catch(Exception e) { Logger.logError("telrato", "blockSave", e); }
            }
        }

        return retval;
    }
    
    /**
     * Save an entry into the database
     * 
     * @param ctx to access the parent context
     * @param adDataFields fields of the AdData items that want to be written
     */
    public static long saveBlock(Context ctx, AdDataFields adDataFields)
    {
    	String label = AdDataFields.getName(adDataFields);
    	// If getPhone returns null, this throws a NullPointerException, because this overload has
    	// no catch.
    	String number = AdDataFields.getPhone(adDataFields).getNumber();
    	return saveBlock(ctx, label, number, null);
    }
    
    /**
     * Increments the block count depending on the id of the received item
     * 
     * @param ctx Context
     * @param savedNumber Found item number to update the count
     */
    public static void incrementBlockCount(Context ctx, String savedNumber)
    {
    	// Finds the row as isBlocked does, by PhoneUtil.numbersMatch, so a number stored in another
    	// format is counted too. Only the first matching row is updated.
    	Logger.log("telrato", "blockUpdate:" + savedNumber);
    	
        ContentValues values = new ContentValues();
        Cursor c = null;
        BlockDatabase blockdb = null;
        
        String selectCols[] = {BlockColumns._ID, BlockColumns.COUNT, BlockColumns.NUMBER };
        
        try {
            // Initialize block database
            blockdb = new BlockDatabase(ctx);
            c = blockdb.queryBlocks(BlockColumns.contentUri, selectCols, null, null, null);
            boolean found = false;
            while (!found && c.moveToNext()) {
                found = PhoneUtil.numbersMatch(savedNumber, c.getString(c.getColumnIndex(BlockColumns.NUMBER)));
            }
            // The cursor stands on the first matching row
            if (found) {
                // Get the ID and block count columns for later building the uri and add one to the count
                Long whereId = c.getLong(c.getColumnIndex(BlockColumns._ID));
                // Both values are read before the cursor is closed below; the finally block closes
                // it again.
                Long hitcount = c.getLong(c.getColumnIndex(BlockColumns.COUNT));
                // Close the cursor, we have already all the data we need
                c.close();

                // Adds one to the stored hit count, for example 3 becomes 4. DATELAST records the
                // time of this hit in epoch milliseconds.
                values.put(BlockColumns.COUNT, hitcount + 1);
                values.put(BlockColumns.DATELAST, System.currentTimeMillis());
                
                // Update the database with the new hit count incrementally
                blockdb.updateBlocks(ContentUris.withAppendedId(BlockColumns.contentUri, whereId), values, null, null);
            }    
        } catch (Exception e) {
            Logger.logError("telrato", "blockUpdate", e);
        } finally {
        	if (c != null)
        		try { c.close(); } catch(Exception e) { Logger.logError("telrato", "blockUpdate", e); }
        	if (blockdb != null)
        		try { blockdb.close(); } catch(Exception e) { Logger.logError("telrato", "blockUpdate", e); }
        }    
            
    }
}
