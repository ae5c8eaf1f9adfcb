/*
 * Filters a suggestion list for AutoSuggestAdapter by case-insensitive substring match.
 * performFiltering builds a new list off the main thread. publishResults then copies it into the
 * adapter's list and triggers a redraw.
 */
package at.rensavel.ui.page.search.adapter;

import android.content.Context;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class AutoSuggestFilter extends Filter {

    private final Context mContext;
    AutoSuggestAdapter adapter;
    List<String> originalList;

    public AutoSuggestFilter(Context context, AutoSuggestAdapter tempAdapter, List<String> orgList) {
        mContext = context;
        adapter = tempAdapter;
        originalList = orgList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence filterPattern) {
        // A new list is built for each run, so a run never shares its results with another.
        final List<String> filteredList = new ArrayList<>();
        final FilterResults results = new FilterResults();

        // A null or empty pattern keeps every suggestion.
        if (filterPattern == null || filterPattern.length() == 0) {
            filteredList.addAll(originalList);
        } else {
            // Example: "  Piz " becomes "piz" and matches "Pizzeria" and "Spizza"; a pattern of
            // only spaces trims to "" and so matches all.
            String query = filterPattern.toString().toLowerCase().trim();

            // latest search term
            for (String str : originalList) {
                if (str.toLowerCase().contains(query)) {
                    filteredList.add(str);
                }
            }
        }

        results.values = filteredList;
        results.count = filteredList.size();

        return results;
    }

    @Override
    protected void publishResults(CharSequence contraint, FilterResults results) {
        // Runs on the main thread; the adapter's list is changed in place, not replaced.
        adapter.getFilteredSuggestions().clear();
        adapter.getFilteredSuggestions().addAll((List<String>) results.values); // this is from Filter
        adapter.notifyDataSetChanged();
    }
}
