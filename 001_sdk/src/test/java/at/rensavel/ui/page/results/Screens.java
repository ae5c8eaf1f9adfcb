package at.rensavel.ui.page.results;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import at.rensavel.RensavelApplication;
import at.rensavel.model.general.Coords;
import at.rensavel.model.general.SearchParams;
import at.rensavel.model.general.isResult.SearchCombinedIsResult;
import at.rensavel.service.processor.SearchAndDetailProcessor;
import at.rensavel.testing.DirectoryBackend;

import com.google.firebase.analytics.FirebaseAnalytics;

import static at.rensavel.testing.other.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the results and detail tests share: the search, the app's background work, rows, analytics. */
public final class Screens {

    /** Near the centre of Wien, as the location a "near me" search sends. */
    public static final Coords WIEN = new Coords(48.2082, 16.3738);

    private Screens() {
    }

    /**
     * Runs the search against the stand-in and opens the results as the search screen does on its
     * SearchCombinedIsResult: params and result go to the application, then ResultsActivity starts.
     */
    public static ActivityController<ResultsActivity> results(String what) throws Exception {
        DirectoryBackend.start();
        SearchCombinedIsResult result = SearchAndDetailProcessor.searchCombined(new SearchParams(what, WIEN));
        app().setSearchParams(result.getParams());
        app().setSearchCombinedIsResult(result);
        ActivityController<ResultsActivity> controller = Robolectric.buildActivity(ResultsActivity.class).setup();
        idle();
        return controller;
    }

    public static RecyclerView list(ResultsActivity activity, int tab) {
        return ((ResultsFragment) activity.mTabAdapter.getItem(tab)).mRvResults;
    }

    public static View row(ResultsActivity activity, int tab, int position) {
        return list(activity, tab).getLayoutManager().findViewByPosition(position);
    }

    /** Taps a result row and runs the detail request; returns the DetailActivity the results screen opens. */
    public static <T extends Activity> ActivityController<T> openDetail(ResultsActivity activity, int tab, int position, Class<T> detail) throws Exception {
        row(activity, tab, position).performClick();
        runStartedService();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(detail.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(detail, next).setup();
        idle();
        return controller;
    }

    /** The first view below root that shows this text. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Asserts that a generic event of this category and label was logged after the mark. */
    public static void assertEvent(int mark, String category, String label) {
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(app()).getLoggedEvents();
        StringBuilder seen = new StringBuilder();
        for (Pair<String, Bundle> event : events.subList(mark, events.size())) {
            if ("genericEvent".equals(event.first)) {
                String c = event.second.getString("Kategorie");
                String l = event.second.getString("Label");
                if (category.equals(c) && label.equals(l)) {
                    return;
                }
                seen.append(c).append('/').append(l).append(' ');
            }
        }
        assertTrue("no " + category + "/" + label + " event, seen: " + seen, false);
    }
}
