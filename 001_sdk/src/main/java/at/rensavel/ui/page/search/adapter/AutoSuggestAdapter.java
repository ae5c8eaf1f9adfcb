/*
 * Shows autocomplete suggestions that contain the typed query and colors them as each row is
 * bound. The constructor hands the full list to a filter. When the filter finishes, it refills
 * filteredSuggestions in place and notifies the adapter. getCount, getItem and getView read only
 * that list, so nothing shows until the first filter run publishes. Each getFilter call builds a
 * fresh filter over the same original list.
 */
package at.rensavel.ui.page.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import at.rensavel.rensavel.R;

import java.util.ArrayList;
import java.util.List;

public class AutoSuggestAdapter extends ArrayAdapter<String> {

    private final int mLayoutResource;
    private final List<String> mOrgSuggestions;
    /**
     * The query this list was built for; its length sets how many leading characters getView
     * highlights.
     */
    private final String mQuery;

    private final List<String> filteredSuggestions = new ArrayList<>();

    public AutoSuggestAdapter(Context context, int layoutResource, List<String> items, String query) {
        super(context, layoutResource, items);
        this.mLayoutResource = layoutResource;
        this.mOrgSuggestions = items;
        this.mQuery = query;

        // Filter.filter runs asynchronously and publishes on the main thread, so the list is still
        // empty when the constructor returns.
        getFilter().filter(mQuery);    // sets filteredSuggestions
    }

    /**
     * Counts the filtered list, not the list passed to super, so only matches are shown.
     */
    @Override
    public int getCount() {
        return filteredSuggestions.size();
    }

    @Override
    public String getItem(int position) {
        return filteredSuggestions.get(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new AutoSuggestFilter(getContext(), this, mOrgSuggestions);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; the layout's root must be a TextView for both
        // casts to work.
        TextView tvSuggestion = (TextView) convertView;
        if (tvSuggestion == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            tvSuggestion = (TextView) inflater.inflate(mLayoutResource, null);
        }
        String suggestion = filteredSuggestions.get(position);
        if (suggestion != null) {
            SpannableString spanStr = new SpannableString(suggestion);
            // The search-in-surroundings entry is colored as a whole and gets no query highlight.
            if (suggestion.equals(getContext().getString(R.string.search_in_surroundings))) {
                int suggestionColor = ContextCompat.getColor(getContext(), R.color.colorButton);
                spanStr.setSpan(new ForegroundColorSpan(suggestionColor), 0, suggestion.length(), 0);
            } else {
                // highlight the part matching the query length
                int end = spanStr.length() < mQuery.length() ? spanStr.length() : mQuery.length();
                int accentColor = ContextCompat.getColor(getContext(), sdk.insert.io.R.color.colorAccent);
                // Example: query "piz" on "Pizzeria" colors "Piz"; a suggestion shorter than the
                // query is colored entirely.
                spanStr.setSpan(new ForegroundColorSpan(accentColor), 0, end, 0);

            }
            tvSuggestion.setText(spanStr);
        }
        return tvSuggestion;
    }

    /**
     * Returns the live list, which the filter clears and refills directly.
     */
    public List<String> getFilteredSuggestions() {
        return filteredSuggestions;
    }

}
