package at.rensavel.analytics;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import at.rensavel.model.general.SearchParams;
import at.rensavel.rensavel.R;
import at.rensavel.service.processor.SearchAndDetailProcessor;
import at.rensavel.testing.DirectoryBackend;
import at.rensavel.ui.page.results.ResultsActivity;
import at.rensavel.ui.page.start.StartActivity;

import io.fabric.sdk.android.Fabric;

import static at.rensavel.testing.other.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private static final String DIRECTORIES = "Service/Verzeichnisse/Branchen/Unternehmensverzeichnisse";

    @Before
    public void backend() {
        DirectoryBackend.start();
    }

    /**
     * As the app starts (a release build: crash reports on): the start screen's view reaches
     * Firebase and the audience measurement; a search from a branch tile leaves its terms as
     * crash-report keys.
     */
    @Test
    public void eventsReachFirebaseMeasurementAndCrashReports() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(47.07);
        here.setLongitude(15.44);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        int events = eventCount(), commits = commitCount();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().visible().get();
        Pair<String, Bundle> view = events(events).get(0);
        assertEquals("screen_view", view.first);
        assertEquals("homepage", view.second.getString("PageType"));
        assertEquals("UA-0000000-3", view.second.getString("uaid")); // the release build's backend: PROD
        List<Map<String, Object>> measured = commits(commits);
        assertEquals(DIRECTORIES, measured.get(0).get("cp"));

        ViewGroup branches = (ViewGroup) start.findViewById(R.id.branches_list);
        for (int i = 0; i < branches.getChildCount(); i++) {
            if (!withText(branches.getChildAt(i), "Restaurant").isEmpty()) {
                branches.getChildAt(i).performClick();
            }
        }
        runStartedServices();
        Map<String, Object> keys = Fabric.getKit(Crashlytics.class).getKeys();
        assertEquals("Restaurant", keys.get("what_search"));
        assertNull(keys.get("where_search"));
        assertEquals(true, keys.get("used_currentLocation"));
    }

    /** The map's menu item counts a map search; going back to the list counts none. */
    @Test
    public void onlyTheMapCountsAsMapSearch() throws Exception {
        ResultsActivity activity = results(SearchAndDetailProcessor.searchCombined(new SearchParams("installateur")));
        int commits = commitCount();
        shadowOf(activity).clickMenuItem(R.id.menu_showmap);
        idle();
        assertEquals(1, commits(commits).size());

        commits = commitCount();
        shadowOf(activity).clickMenuItem(R.id.menu_showlist);
        assertEquals(ResultsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, commits(commits).size());
    }
}
