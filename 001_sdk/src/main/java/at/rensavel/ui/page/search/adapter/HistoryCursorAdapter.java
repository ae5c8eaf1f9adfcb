/*
 * Lists saved searches from a history cursor, one TextView per row. bindView turns the current row
 * into SearchParams through the DAO, picks the label by the where value, and stores the params as
 * the view's tag. A tap reruns that search through the fragment. A long press asks for
 * confirmation, deletes the row by id and swaps in a fresh cursor of all rows.
 */
package at.rensavel.ui.page.search.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.rensavel.rensavel.R;
import at.rensavel.model.general.SearchParams;
import at.rensavel.ui.page.search.SearchFragment;
import at.rensavel.ui.page.search.database.SearchHistoryDao;

public class HistoryCursorAdapter extends CursorAdapter {

    private final SearchHistoryDao mDao;
    private final SearchFragment mSearchFragment;

    public HistoryCursorAdapter(Context context, Cursor c, int flags, SearchHistoryDao dao, SearchFragment searchFragment) {
        super(context, c, flags);
        this.mDao = dao;
        this.mSearchFragment = searchFragment;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the list attaches the row itself; bindView casts this root
        // to TextView.
        return inflater.inflate(R.layout.search_history_item, parent, false);
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        final TextView tvItem = (TextView) view;
        // Read here while the cursor sits on this row; the listeners later use the tag instead,
        // since the cursor moves on.
        final SearchParams params = mDao.cursorToSearchParams(cursor);

        // item text
        if (params.getWhere() == null) {
            // A null where means a search around the current position; the label formats only the
            // what value.
            String inSurround = context.getString(R.string.search_x_in_surroundings);
            tvItem.setText(String.format(inSurround, params.getWhat()));
        } else if (params.getWhere() != null && params.getWhere().equals("")) {
            // An empty where means a search without a location.
            String no_location = context.getString(R.string.search_x_no_location);
            tvItem.setText(String.format(no_location, params.getWhat()));
        } else {
            // Any other where fills the second format argument after what.
            String inWhere = context.getString(R.string.search_x_in_y);
            tvItem.setText(String.format(inWhere, params.getWhat(), params.getWhere()));
        }

        // set params (for e.g. identifying the param if item gets selected/clicked
        tvItem.setTag(params);

        // go back to the search page and search for the selected (params)
        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchParams item = (SearchParams) v.getTag();
                // Passes where unchanged, so a null or empty place repeats the same kind of
                // search.
                mSearchFragment.prepareParamsAndSearch(item.getWhat(), item.getWhere());
            }
        });

        // delete the pressed item
        tvItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final SearchParams item = (SearchParams) v.getTag();

                new AlertDialog.Builder(context)
                        .setTitle(R.string.search_delete_single_query_title)
                        .setMessage(String.format(mContext.getString(R.string.search_delete_single_query_msg), item.getWhat()))
                        .setNegativeButton(R.string.btn_cancel, null)
                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mDao.deleteSearchTermById(item.getDbId());
                                // changeCursor closes the old cursor and rebinds the list to the
                                // new query, so the deleted row disappears.
                                changeCursor(mDao.getCursorForGetAll());
                            }
                        })
                        .show();
                // Consumes the long press so no tap follows it.
                return true;
            }
        });
    }
}
