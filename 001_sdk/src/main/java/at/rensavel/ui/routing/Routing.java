package at.rensavel.ui.routing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import at.rensavel.ui.page.search.SearchActivity;

/**
 * Starts screens that are opened from several places.
 */
public class Routing {

    /**
     * Opens the search form; a given what is filled into the what field.
     */
    public static void startSearchActivity(Context context, @Nullable String what) {
        Intent intent = new Intent(context, SearchActivity.class);
        if (what != null) {
            intent.putExtra(SearchActivity.EXTRA_WHAT, what);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
