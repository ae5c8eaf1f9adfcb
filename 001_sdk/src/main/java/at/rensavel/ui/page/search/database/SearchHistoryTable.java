/*
 * Table and column names shared by the schema SQL and the queries; CursorAdapter requires the _id
 * column name.
 */
package at.rensavel.ui.page.search.database;

public class SearchHistoryTable {

	public static final String TABLE_NAME = "search_term";

	// Columns
	public static final String COL_ID = "_id";
    public static final String COL_WHAT = "col_what";
	public static final String COL_WHERE = "col_where";
}
