package com.telrato.android.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Convenience definitions for the block database
 */
public final class BlockColumns implements BaseColumns {
    
    /**
     * URI definition for the content URI
     */
    
    public static final Uri contentUri = Uri.parse("content://com.telrato/block");
    
    /**
     * URI definition for the filtered content URI
     */
    public static final Uri filterContentUri = Uri.parse("content://com.telrato/block/filter");
    
    /**
     * Column definitions
     * 
     * Take into account that _ID is already defined in BaseColumns
     * as "_id"
     */
    public static final String NAME = "name";
    /**
     * The filter URI compares numbers exactly, while BlockDatabase.isBlocked compares them loosely
     * through PhoneUtil.numbersMatch.
     */
    public static final String NUMBER = "number";
    public static final String INFO = "info";
    /**
     * Both dates hold epoch milliseconds. dateLast and count stay unset until incrementBlockCount
     * records a hit.
     */
    public static final String DATECREATED = "dateCreated";
    public static final String DATELAST = "dateLast";
    public static final String COUNT = "count";

}
