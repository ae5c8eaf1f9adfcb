package com.telrato.android.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Convenience definitions for the event database
 */
public final class EventColumns implements BaseColumns {
    
    /**
     * URI definition for the content URI
     */
    
    public static final Uri contentUri = Uri.parse("content://com.telrato/event");
    
    /**
     * Column definitions
     * 
     * Take into account that _ID is already defined in BaseColumns
     * as "_id"
     */
    public static final String TIME = "time";
    /**
     * Holds the call type code written by EventDatabase.saveEvent.
     */
    public static final String EVENT = "event";
    /**
     * Optional. getEventBuffer leaves out phid and info when they are empty.
     */
    public static final String PHID = "phid";
    public static final String INFO = "info";

}
