package at.rensavel.ui.page.general.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import at.rensavel.model.general.SearchParams;
import at.rensavel.model.general.SearchType;
import at.rensavel.model.general.isResult.SearchCombinedIsResult;
import at.rensavel.model.ui.SearchListItem;
import at.rensavel.rensavel.R;
import at.rensavel.service.processor.SearchAndDetailProcessor;
import at.rensavel.testing.DirectoryBackend;
import at.rensavel.ui.page.detail.DetailActivity;
import at.rensavel.ui.page.results.ResultsActivity;

import static at.rensavel.testing.other.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    @Before
    public void backend() {
        DirectoryBackend.start();
    }

    private static List<View> pins(MapView map) {
        List<View> pins = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i).getTag() instanceof Marker) {
                pins.add(map.getChildAt(i));
            }
        }
        return pins;
    }

    /** The results on the map, one pin each; a tapped pin shows its entry, which opens the detail. */
    @Test
    public void resultsOnTheMapOpenTheTappedEntry() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(47.07); // Huber Installationen, Graz
        here.setLongitude(15.44);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ResultsActivity activity = results(SearchAndDetailProcessor.searchCombined(new SearchParams("installateur")));
        List<SearchListItem> companies = app().getSearchCombinedIsResult().getSearchYpIsResult().getAdsAndCompanies();
        shadowOf(activity).clickMenuItem(R.id.menu_showmap);
        idle();

        MapView map = (MapView) activity.findViewById(R.id.mapView);
        List<View> pins = pins(map);
        assertEquals(companies.size(), pins.size());
        for (View pin : pins) {
            assertTrue(pin.getLeft() >= 0 && pin.getRight() <= map.getWidth() && pin.getTop() >= 0 && pin.getBottom() <= map.getHeight());
        }
        final MapboxMap[] mapboxMap = new MapboxMap[1];
        map.getMapAsync(m -> mapboxMap[0] = m);
        idle();
        activity.findViewById(R.id.fab_satellite).performClick();
        assertTrue(mapboxMap[0].getStyleUrl().contains("satellite"));
        activity.findViewById(R.id.btn_current_location).performClick();
        idle();
        assertCentred(map, withText(map, "Huber Installationen").get(0));

        View pin = withText(map, "Beispiel Haustechnik KG").get(0);
        pin.performClick();
        idle();
        View info = activity.findViewById(R.id.info_window_container);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(1, withText(info, "Beispiel Haustechnik KG").size());

        ((ViewGroup) info).getChildAt(0).performClick();
        runStartedService();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Integer.valueOf(102), app().getDetailItem().getId());
    }

    /** From a detail: the map centred on that company; its pin opens the company's detail again. */
    @Test
    public void mapFromADetailOpensItsEntry() throws Exception {
        app().setDetailItem(SearchAndDetailProcessor.getDetailById(SearchType.YP, 101).getDetailItem());
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().visible().get();
        activity.findViewById(R.id.map_image).performClick();
        idle();

        MapView map = (MapView) activity.findViewById(R.id.mapView);
        List<View> pins = pins(map);
        assertEquals(1, pins.size());
        assertCentred(map, pins.get(0));

        pins.get(0).performClick();
        idle();
        View info = activity.findViewById(R.id.info_window_container);
        ((ViewGroup) info).getChildAt(0).performClick();
        assertTrue(app().getProgressDialog().isShowing());
        runStartedService();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Integer.valueOf(101), app().getDetailItem().getId());
        assertFalse(app().getProgressDialog().isShowing());
    }

    /** Entries without coordinates get no pin; the camera goes to the one entry that has them. */
    @Test
    public void cameraGoesToTheOnlyEntryWithCoordinates() throws Exception {
        SearchCombinedIsResult result = SearchAndDetailProcessor.searchCombined(new SearchParams("installateur"));
        List<SearchListItem> companies = result.getSearchYpIsResult().getAdsAndCompanies();
        for (SearchListItem company : companies.subList(0, companies.size() - 1)) {
            company.latitude = null; // not geocoded
            company.longitude = null;
        }
        ResultsActivity activity = results(result);
        shadowOf(activity).clickMenuItem(R.id.menu_showmap);
        idle();

        MapView map = (MapView) activity.findViewById(R.id.mapView);
        List<View> pins = pins(map);
        assertEquals(1, pins.size());
        assertEquals(companies.get(companies.size() - 1).getName(), pins.get(0).getContentDescription());
        assertCentred(map, pins.get(0));
    }

    /** The pin stands on the middle of the map. */
    private static void assertCentred(MapView map, View pin) {
        assertEquals(map.getWidth() / 2.0, (pin.getLeft() + pin.getRight()) / 2.0, 1);
        assertEquals(map.getHeight() / 2.0, pin.getBottom(), 1);
    }
}
