package at.rensavel.ui.page.search;

import android.Manifest;
import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

import at.rensavel.model.general.SearchParams;
import at.rensavel.rensavel.R;
import at.rensavel.service.service.SearchIntentService;
import at.rensavel.testing.DirectoryBackend;
import at.rensavel.ui.page.start.StartActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the search tests share: the screens as the user reaches them from the launcher, the app's
 * IntentServices run by hand against the directory stand-in, and the texts a screen shows.
 */
final class Screens {

    private Screens() {
    }

    /** Screens on top (resumed) and screens the user left for another one (paused). */
    private static final List<ActivityController<? extends Activity>> shown = new ArrayList<>();
    private static final List<ActivityController<? extends Activity>> left = new ArrayList<>();

    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shown.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static ActivityController<? extends Activity> find(List<ActivityController<? extends Activity>> in, Activity activity) {
        for (ActivityController<? extends Activity> controller : in) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError(activity + " is not open");
    }

    /** Location permitted; the app's screens, once shown, ask for fixes. */
    static void locationPermitted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** A fix in Graz comes as an update to those who asked for one; no last known fix is left. */
    static void fixInGraz() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.07);
        fix.setLongitude(15.44);
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        gps.simulateLocation(fix);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        gps.setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static StartActivity start() {
        DirectoryBackend.start();
        return open(StartActivity.class, null).get();
    }

    /** The search screen as the start screen's search field opens it. */
    static ActivityController<SearchActivity> search() {
        StartActivity start = start();
        start.findViewById(R.id.tv_search_start).performClick();
        return next(start, SearchActivity.class);
    }

    /** Opens the screen the activity started last; the user leaves the activity for it. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(type.getSimpleName() + " was not started but " + intent);
        }
        ActivityController<? extends Activity> fromController = find(shown, from);
        fromController.pause();
        shown.remove(fromController);
        left.add(fromController);
        return open(type, intent);
    }

    /** The user comes back to a screen left before. */
    static void back(Activity to) {
        ActivityController<? extends Activity> controller = find(left, to);
        controller.resume();
        left.remove(controller);
        shown.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The end of a test: every screen still on top is paused, so no earlier screen hears later events. */
    static void leave() {
        for (ActivityController<? extends Activity> controller : shown) {
            controller.pause();
        }
        shown.clear();
        left.clear();
    }

    static void type(Activity activity, int field, String text) {
        ((TextView) activity.findViewById(field)).setText(text);
    }

    static void search(Activity activity, String what, String where) {
        type(activity, R.id.actv_search_what, what);
        type(activity, R.id.actv_search_where, where);
        activity.findViewById(R.id.tv_search_start).performClick();
    }

    /** Runs every IntentService the app started, in order, then delivers their EventBus results. */
    @SuppressWarnings("unchecked")
    static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends IntentService> service =
                        (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildIntentService(service, intent).create().handleIntent();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The searches the app has started and not yet run (suggestion requests left out). */
    static List<SearchParams> searchesSent() {
        List<SearchParams> sent = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (SearchIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                sent.add((SearchParams) intent.getSerializableExtra(SearchIntentService.EXTRA_SEARCH_PARAMS));
            }
        }
        return sent;
    }

    /** The texts shown on the screen, in screen order. */
    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown in the view and its children, in screen order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The suggestions the field offers once its adapter has filtered them (in the background). */
    static List<String> suggestions(AutoCompleteTextView field) throws InterruptedException {
        ListAdapter adapter = field.getAdapter();
        for (int i = 0; adapter != null && adapter.getCount() == 0 && i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> suggestions = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            suggestions.add(adapter.getItem(i).toString());
        }
        return suggestions;
    }
}
