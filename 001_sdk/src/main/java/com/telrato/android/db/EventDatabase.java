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

import com.telrato.android.TelratoApplication;
import com.telrato.android.CallType;
import com.telrato.data.AdDataFields;
import com.telrato.data.RecordSet;
import com.telrato.util.Logger;
import com.telrato.util.attributes.Attributes;
import com.telrato.util.query.QueryBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.TimeZone;

/**
 * Provides access to a database of call entities. Each call has a time stamp, type and phid.
 */
public class EventDatabase
{
    private EventDbHelper helper;
    
    private static final UriMatcher uriMatcher;
    private static HashMap<String, String> projectionMap;
    static {
        // Code 1 is the whole event table and code 2 is one row by id. Queries and inserts accept
        // only code 1.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.telrato", "event", 1);
        uriMatcher.addURI("com.telrato", "event/#", 2);
        
        projectionMap = new HashMap<String, String>();
        projectionMap.put(EventColumns._ID, EventColumns._ID);
        projectionMap.put(EventColumns.TIME, EventColumns.TIME);
        projectionMap.put(EventColumns.EVENT, EventColumns.EVENT);
        projectionMap.put(EventColumns.PHID, EventColumns.PHID);
        projectionMap.put(EventColumns.INFO, EventColumns.INFO);
    }
    
    /**
     * These are static and shared by every instance; only getEventBuffer sets them. Because events
     * are read in ascending id order, passing lastId to deleteEventsUpTo removes exactly the
     * events that were buffered.
     */
    private static int bufferedCount = 0;
    private static int lastId = 0;
   
    public EventDatabase(Context context)
    {
    	helper = new EventDbHelper(context);
    }
    
    public void close() {
    	helper.close();
    }
    
    /**
     * Delete an event from the database
     *
     * @param uri
     * @param where Optional restriction to apply to the database operation
     * @param whereArgs Optional additional restrictions to apply to the database operation if the uri contains the item id
     * @return a count of the number of rows affected. This can be 0 if the restriction invalidates all rows.
     */
    public int deleteEvents(Uri uri, String where, String[] whereArgs)
    {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count;
        switch(uriMatcher.match(uri))
        {
            case 1: // ALL
                // A null where clause deletes every event.
                count = db.delete("event", where, whereArgs);
                break;
            case 2: // DELETE FROM URI
                String newWhere;
                String uriId = uri.getPathSegments().get(1);
                // Path segment 1 is the id. The caller's clause is wrapped in parentheses so an OR
                // inside it cannot widen the id match.
                newWhere = EventColumns._ID + "=" + uriId
                    + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
                count = db.delete("event", newWhere, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        
        return count;
    }
    
    /**
     * Insert an item into the database
     * 
     * @param initialValues Optional ContentValues to be inserted into the database as column values
     * @return the URI of the inserted item
     */
    public Uri insertEvent(Uri uri, ContentValues initialValues)
    {
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        ContentValues values;
        if (initialValues != null) {
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        SQLiteDatabase db = helper.getWritableDatabase();

        // TIME is the null-column hack, so an empty row can still be inserted.
        long rowId = db.insert("event", EventColumns.TIME, values);
        if (rowId > 0) {
            Uri it = ContentUris.withAppendedId(EventColumns.contentUri, rowId);
            return it;
        }

        throw new SQLException("Failed to insert row into " + uri);
    }
    
    /**
     * Query items from the database
     * 
     * @param uri execute the query on the database referenced by this content URI
     * @param columns a list of columns to return for each row
     * @param selection Where filter passed into the query
     * @param selectionArgs selection arguments passed into the query
     * @param sortOrder how to sort rows in the resulting Cursor
     * @return a Cursor which is the result of the query
     */
    public Cursor queryEvents(Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder)
    {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        
        switch(uriMatcher.match(uri)) {
        case 1: // ALL
            qb.setTables("event");
            qb.setProjectionMap(projectionMap);
            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        
        SQLiteDatabase db = helper.getReadableDatabase();
        
        Cursor c = qb.query(
                db, columns, selection, selectionArgs, null, null, sortOrder);
        
        return c;
    }
    
    /**
     * CALL EVENTS FUNCTIONS
     */    
    
    /**
     * Counts the number of entries in the database
     * 
     * @return total number of entries
     */
    public int countEvents() {
        int counter = 0;
        
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // COUNT(*) always returns exactly one row, so moveToFirst is enough. A SQLException
            // leaves the count at 0.
            Cursor c = db.rawQuery("select COUNT(*) from event", null);
            if (c != null) {
                c.moveToFirst();
                counter = c.getInt(0);
                c.close();
            }
        } catch(SQLException e) {
            Logger.logError("telrato", "Event.count() SQLException ", e);
        }
        
        return counter;
    }
    

    /**
     * Static method to save a new entry to the events database
     *  
     * @param ctx
     * @param eventDate
     * @param eventCallType
     * @param eventPhID
     * @param info
     * @return the URI of the saved event if all is correct, null if not
     */    
    public static String saveEvent(Context ctx, Date eventDate, CallType eventCallType, 
    		String eventPhID, String info)
    {
        String ret = null;
        
        // A null call type stores nothing and returns null. Any exception is logged and also
        // returns null.
        if (eventCallType != null) {
        
            try {
                EventDatabase db = new EventDatabase(ctx);
                ContentValues values = new ContentValues();
                Uri nuri;
                
                // The time is stored in UTC as year:month:day:hour:minute:second
                DateFormat df = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss"); 
                // Fixed UTC pattern with a four-digit year, zero-padded fields and a 24-hour
                // clock. String order therefore matches time order, and the device time zone has
                // no effect.
                df.setTimeZone(TimeZone.getTimeZone("UTC"));
                values.put(EventColumns.TIME, df.format(eventDate));
                
                values.put(EventColumns.EVENT, eventCallType.getCode());
                
                if (info != null && info.length() > 0) {
                    values.put(EventColumns.INFO, info);
                }
                
                if (eventPhID != null && eventPhID.length() > 0) {
                    values.put(EventColumns.PHID, eventPhID);
                }

                nuri = db.insertEvent(EventColumns.contentUri, values);
                ret = nuri.toString();
                
                db.close();
            } catch(Exception e) {
                Logger.log("telrato", "Error in Event.save(): " + e.toString());
            }
        }
    
        return ret;
    }
    
    /**
     * Simplified static method to save a new entry to the events database with current date 
     * 
     * @param ctx
     * @param eventCallType
     * @param eventPhID
     * @param info
     * @return the URI of the saved event if all goes well, null if not
     */
    public static String saveEvent(Context ctx, CallType eventCallType, String eventPhID, String info)
    {
        return EventDatabase.saveEvent(ctx, new Date(), eventCallType, eventPhID, info);
    }
    
    /**
     * Simplified static function to save an entry with the current date and without info
     * 
     * @param eventCallType type of event according to the ones defined
     * @return the URI of the saved event if all goes well, null if not
     */
    public static String saveEvent(Context ctx, CallType eventCallType, String eventPhID)
    {
        return EventDatabase.saveEvent(ctx, eventCallType, eventPhID, null);
    }
    
    /**
     * Remove all the events up to a specified ID 
     * 
     * @param ctx Context you want to work in
     * @param id Last ID that must be deleted
     */
    public static void deleteEventsUpTo(Context ctx, int id)
    {
        EventDatabase db = new EventDatabase(ctx);
        // The id is bound as text, and SQLite converts it to compare against the integer _id. An
        // id of 12 removes every event from the lowest id up to 12, whether or not it was sent.
        db.deleteEvents(EventColumns.contentUri, "_id <= ?", new String[]{ "" + id });
        db.close();
    }
    
    public static boolean hasEvents(Context ctx)
    {
        EventDatabase db = new EventDatabase(ctx);
        boolean ret = (db.countEvents() > 0);
        db.close();
        return ret;
    }
    
    public static int getBufferedCount()
    {
        return bufferedCount;
    }
    
    public static int getLastId()
    {
        return lastId;
    }
    
    /**
     * Writes up to 20 events, separated by ';', into a buffer; the events that do not fit in it
     * are left for the next batch
     * 
     * @return the filled part of the buffer, null if there are no events or on error
     */
    public static byte[] getEventBuffer(Context ctx)
    {
        // The buffer is a fixed 3000 bytes; the returned array is trimmed to the prec bytes
        // actually written.
        byte[] buffer = new byte[3000];
        byte[] ret = null;
        
        Cursor c = null;
        
        try {
            EventDatabase edb = new EventDatabase(ctx);
            
            // The count is reset on every call. lastId is not reset, so with no events it keeps
            // the value from the previous call.
            bufferedCount = 0;
            int prec = 0;
            
            try {
                c = edb.queryEvents(EventColumns.contentUri, null, null, null, "_id ASC");

                if (c != null) {
                    int colIndex_id = c.getColumnIndex(EventColumns._ID);
                    int colIndex_time = c.getColumnIndex(EventColumns.TIME);
                    int colIndex_event = c.getColumnIndex(EventColumns.EVENT);
                    int colIndex_phid = c.getColumnIndex(EventColumns.PHID);
                    int colIndex_info = c.getColumnIndex(EventColumns.INFO); 
                    
                    //Iterate over each cursor
                    if (c.moveToFirst()) {
                        do {
                            // Where this event starts: one that no longer fits stays for the next batch
                            int start = prec;
                            try {
                            //Separator
                            if (prec != 0) {
                                // Adds a separator before every event except the first, which
                                // relies on each event advancing prec past 0.
                                buffer[prec++] = ';';
                            }
                            
                            // Set the code field Always has a code
                            long code = c.getLong(colIndex_event); 
                            // Every event writes code, then phid and info only if present, then
                            // time. Only info goes through QueryBuilder.encode.
                            prec = QueryBuilder.appendField(buffer, prec, "code", String.valueOf(code));
                            
                            // Set the phid if it is not empty
                            String phid = c.getString(colIndex_phid);                
                            if (phid != null && phid.length() > 0) {
                                prec = QueryBuilder.appendField(buffer, prec, "phid", phid);            
                            }
                            
                            // Set the info field if it is not empty
                            String info = c.getString(colIndex_info);
                            if (info != null && info.length() > 0) {
                                prec = QueryBuilder.appendField(buffer, prec, "info", QueryBuilder.encode(info));            
                            }
                            
                            // Always set the time
                            String date = c.getString(colIndex_time);
                            prec = QueryBuilder.appendField(buffer, prec, "time", date);
                            
                            //Save the ID, the last one is the highest buffered ID
                            lastId = c.getInt(colIndex_id);
                            
                            // Count the buffered event
                            bufferedCount++;
                            } catch (ArrayIndexOutOfBoundsException full) {
                                prec = start;
                                break;
                            }
                        } while (c.moveToNext() && bufferedCount < 20);
                    }
                    
                    c.close();
                }
                
                // Close db object
                edb.close();
                
                //If there are items buffered then cut it from the buffer and return it
                if (bufferedCount > 0) {
                    ret = new byte[prec];
                    System.arraycopy(buffer, 0, ret, 0, prec);
                }
                
            } catch (Exception e) {
                Logger.logError("telrato", "EventgetEventBuffer", e);
                ret = null;
            }
        } finally {
        	if (c != null) {
        		try { c.close(); } catch (Exception e) { Logger.logError("telrato", "EventgetEventBuffer", e); }
        	}
        }
        return ret;
    }

    /**
     * Construction of the string that defines the datasources the
     * affiliate information has been retrieved if available
     * 
     * @param rs the recordset of the ad
     * @return the info to send in the query
     */
    public static String buildInfoString(RecordSet rs) {
        // A duration of -1 means the duration field is left out.
        return buildInfoString(rs, -1);
    }
    
    public static String buildInfoString(RecordSet rs, AdDataFields adDataFields) {
        return buildInfoString(rs, adDataFields, -1);
    }
    
    public static String buildInfoString(RecordSet rs, int duration) {
        // Uses the first item of the record set as the source of the datasource field.
        return buildInfoString(rs, RecordSet.firstItem(rs), duration);
    }
    
    public static String buildInfoString(RecordSet rs, AdDataFields adDataFields, int duration) {
        // Builds "key=value;" pairs. Each value is URL-encoded as UTF-8, so "Pizza Bar" becomes
        // "Pizza+Bar".
        StringBuilder sb = new StringBuilder();
        try {
        	// Get current application
        	TelratoApplication app = TelratoApplication.getInstance((Context) null);
            // Store the platform
            sb.append("platform=" + 
                    URLEncoder.encode(app != null 
                            ? app.getSettings().getPlatform() 
                            : "mrk-and-glb-2.1.0", "UTF-8") + ";");
            // Category and datasource need a non-null record set. The datasource also needs a
            // non-null value.
            if (rs != null) {
                if (rs.getName() != null) {
                    sb.append("category=" + URLEncoder.encode(rs.getName(), "UTF-8") + ";");
                }
                
                // Store the datasource if its data is not null
                if ((adDataFields != null) && (adDataFields.getDatasource() != null)) { 
                    sb.append("datasource=" + URLEncoder.encode(adDataFields.getDatasource(), "UTF-8") + ";");
                }
            }
            
            // A duration of -1 means no duration
            if (duration != -1) {
                sb.append("duration=");
                sb.append(duration);
                sb.append(";");
            }
            
            // Store every phid in the recordset if the recordset contains more than 1 element 
            if (rs != null && rs.getItems().size() > 1) {
                ListIterator<AdDataFields> lit = rs.getItems().listIterator();
                while (lit.hasNext()) {
                    AdDataFields adDF = lit.next();
                    sb.append("phid=" + 
                            URLEncoder.encode(Attributes.getValue(adDF.getAttributes(), "phid"), "UTF-8") + ";");
                }
            }
            
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset that every Java platform must support, so this branch is not
            // expected to run.
            e.printStackTrace();
        }
        
        Logger.log("CIAmedia Event", "Info string: " + sb.toString());

        return sb.toString();
    }
    
}
