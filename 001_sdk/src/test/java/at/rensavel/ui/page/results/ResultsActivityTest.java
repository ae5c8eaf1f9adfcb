package at.rensavel.ui.page.results;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import at.rensavel.model.general.SearchParams;
import at.rensavel.rensavel.R;
import at.rensavel.service.service.DetailIntentService;
import at.rensavel.service.service.SearchIntentService;
import at.rensavel.ui.page.detail.DetailActivity;

import static at.rensavel.testing.other.App.*;
import static at.rensavel.ui.page.results.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {

    /** Companies and persons in their tabs, each row with address, distance, stars and opening state; swipe up loads more. */
    @Test
    public void listShowsBothTabsAndLoadsMoreOnSwipeUp() throws Exception {
        ResultsActivity activity = results("muster").get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tablayout_yp_wp);
        assertEquals(activity.getString(R.string.business), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.people), tabs.getTabAt(1).getText());
        assertEquals("muster", ((TextView) activity.findViewById(R.id.toolbar_what)).getText().toString());

        View company = row(activity, 0, 0);
        assertNotNull(text(company, "Muster Installationen GmbH"));
        assertNotNull(text(company, "1010 Wien\nHauptstrasse 1 (219 m)"));
        assertEquals(R.drawable.rating_stars_9, shadowOf(text(company, "4.5 (2)").getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(activity, R.color.green_offer), text(company, "Jetzt geöffnet").getCurrentTextColor());
        assertEquals(1, list(activity, 0).getAdapter().getItemCount());

        tabs.getTabAt(1).select();
        idle();
        assertEquals(2, list(activity, 1).getAdapter().getItemCount());
        assertNotNull(text(row(activity, 1, 0), "1130 Wien\nTestgasse 3 (6.1 km)"));

        SwipyRefreshLayout swipy = (SwipyRefreshLayout) list(activity, 1).getParent();
        int commits = commitCount();
        swipeUp(swipy);
        Intent search = runStartedService();
        assertEquals(SearchIntentService.ACTION_SEARCH, search.getAction());
        assertEquals(Integer.valueOf(2), ((SearchParams) search.getSerializableExtra(SearchIntentService.EXTRA_SEARCH_PARAMS)).getIndex());
        assertFalse(swipy.isRefreshing());
        assertEquals(2, list(activity, 1).getAdapter().getItemCount());
        assertEquals(1, list(activity, 0).getAdapter().getItemCount());
        // counted as white pages (the people's tab hears the page last)
        List<Map<String, Object>> counted = commits(commits);
        assertEquals("Service/Verzeichnisse/Telefonbuecher", counted.get(counted.size() - 1).get("cp"));

        // the companies' next page (from 1) holds the second person too: only the companies' tab takes it
        tabs.getTabAt(0).select();
        idle();
        swipeUp((SwipyRefreshLayout) list(activity, 0).getParent());
        runStartedService();
        assertEquals(2, list(activity, 1).getAdapter().getItemCount());
    }

    /** Drags the end of the list upwards past the trigger distance and lets go. */
    private static void swipeUp(SwipyRefreshLayout view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // On a device the draw pass ends the spinner's animation with onAnimationEnd, which starts
        // the refresh; Robolectric runs the animation without drawing, so the test ends it.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(view, "mCircleView"), "onAnimationEnd");
    }

    /** The row's call and route buttons hand the entry to the dialer and to a maps app. */
    @Test
    public void callAndRouteFromARow() throws Exception {
        ResultsActivity activity = results("muster").get();
        View company = row(activity, 0, 0);
        int mark = eventCount();

        text(company, activity.getString(R.string.phone)).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+4311234567", Uri.decode(dial.getDataString()));
        assertEvent(mark, "Mobile Call", "YP:101");

        text(company, activity.getString(R.string.route)).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("geo:0,0?q=48.21,16.375(Muster Installationen GmbH)", Uri.decode(route.getDataString()));
        assertEvent(mark, "Mobile Route", "YP:101");
    }

    /** A company row and a person row open their details; the row opened last opens again after Back. */
    @Test
    public void opensCompanyAndPersonDetail() throws Exception {
        ActivityController<ResultsActivity> results = results("muster");
        ResultsActivity activity = results.get();
        ActivityController<DetailActivity> detail = openDetail(activity, 0, 0, DetailActivity.class);
        assertNotNull(text(detail.get().findViewById(R.id.content_main), "Muster Installationen GmbH"));

        results.pause().stop();
        detail.pause().stop().destroy();
        results.restart().resume();
        row(activity, 0, 0).performClick();
        Intent again = nextAppService();
        assertEquals(DetailIntentService.ACTION_GET_YP_DETAIL, again.getAction());
        assertEquals(101, again.getIntExtra(DetailIntentService.EXTRA_ID, -1));

        ((TabLayout) activity.findViewById(R.id.tablayout_yp_wp)).getTabAt(1).select();
        idle();
        View person = openDetail(activity, 1, 0, DetailActivity.class).get().findViewById(R.id.content_main);
        assertNotNull(text(person, "Max Mustermann"));
        assertNotNull(text(person, activity.getString(R.string.detail_person)));
        assertNull(nextAppService());
    }
}
