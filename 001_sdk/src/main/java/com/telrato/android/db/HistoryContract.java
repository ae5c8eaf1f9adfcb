/*
 * Holds the content URI and row id column used for history rows.
 */
package com.telrato.android.db;

import android.net.Uri;
import android.provider.BaseColumns;

public final class HistoryContract implements BaseColumns {
	public static final Uri CONTENT_URI = Uri.parse("content://com.telrato/history");
}
