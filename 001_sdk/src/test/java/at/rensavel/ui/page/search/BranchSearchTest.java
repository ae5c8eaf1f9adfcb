package at.rensavel.ui.page.search;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import at.rensavel.rensavel.R;
import at.rensavel.ui.page.results.ResultsActivity;
import at.rensavel.ui.page.start.StartActivity;

import static at.rensavel.ui.page.search.Screens.back;
import static at.rensavel.ui.page.search.Screens.fixInGraz;
import static at.rensavel.ui.page.search.Screens.locationPermitted;
import static at.rensavel.ui.page.search.Screens.next;
import static at.rensavel.ui.page.search.Screens.runStartedServices;
import static at.rensavel.ui.page.search.Screens.search;
import static at.rensavel.ui.page.search.Screens.start;
import static at.rensavel.ui.page.search.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A tap on a branch tile of the start screen. */
@RunWith(RobolectricTestRunner.class)
public class BranchSearchTest {

    @After
    public void tearDown() {
        Screens.leave();
    }

    private static void tapBranch(StartActivity start, String label) {
        ViewGroup branches = (ViewGroup) start.findViewById(R.id.branches_list);
        for (int i = 0; i < branches.getChildCount(); i++) {
            if (texts(branches.getChildAt(i)).contains(label)) {
                branches.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void withALocationFixSearchesTheBranchNearby() {
        locationPermitted();

        StartActivity start = start();
        fixInGraz();
        tapBranch(start, "Restaurant");
        runStartedServices();

        List<String> shown = texts(next(start, ResultsActivity.class).get());
        // both restaurants, the one in Neudorf (Steiermark) near the fix in Graz first
        int near = shown.indexOf("Gasthaus Zur Linde");
        assertTrue(shown.toString(), near >= 0 && shown.indexOf("Kaffeehaus Lindenhof") > near);
    }

    @Test
    public void withoutALocationOpensTheSearchWithTheBranch() {
        StartActivity start = start();
        // an earlier search, whose terms the search form shows again
        start.findViewById(R.id.tv_search_start).performClick();
        SearchActivity earlier = next(start, SearchActivity.class).get();
        search(earlier, "installateur", "wien");
        runStartedServices();
        next(earlier, ResultsActivity.class);
        back(start);
        tapBranch(start, "Hotel");

        SearchActivity search = next(start, SearchActivity.class).get();
        assertEquals("Hotel", ((TextView) search.findViewById(R.id.actv_search_what)).getText().toString());
    }
}
