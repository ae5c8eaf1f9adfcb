package at.rensavel.testing.other;

import android.app.IntentService;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import at.rensavel.RensavelApplication;
import at.rensavel.model.general.isResult.SearchCombinedIsResult;
import at.rensavel.ui.page.results.ResultsActivity;

import de.spring.mobile.SpringMobile;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

/**
 * What several tests of the map and the other screens do: the app, its started services and
 * screens, views by text, the analytics recorded by the stand-ins.
 */
public final class App {

    private App() {
    }

    public static RensavelApplication app() {
        return (RensavelApplication) RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next service the app's own code (at.rensavel.service) started; the bundled SDKs start theirs too. */
    public static Intent nextAppService() {
        Intent intent;
        do {
            intent = shadowOf(app()).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().startsWith("at.rensavel.service."));
        return intent;
    }

    /** Runs the service the app started next (as the platform would) and delivers its EventBus result. */
    public static Intent runStartedService() throws ClassNotFoundException {
        return run(nextAppService());
    }

    /** Runs the services the app started, one after the other, as the platform would. */
    public static void runStartedServices() throws ClassNotFoundException {
        for (Intent intent = nextAppService(); intent != null; intent = nextAppService()) {
            run(intent);
        }
    }

    @SuppressWarnings("unchecked")
    private static Intent run(Intent intent) throws ClassNotFoundException {
        Class<? extends IntentService> type =
                (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
        Robolectric.buildIntentService(type, intent).create().handleIntent();
        idle();
        return intent;
    }

    /** The texts of the shown text views under root. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView) {
                texts.add(((TextView) root).getText().toString());
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** The shown views under root whose text (or content description) is the given one. */
    public static List<View> withText(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if ((view instanceof TextView && text.equals(((TextView) view).getText().toString()))
                || text.equals(String.valueOf(view.getContentDescription()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** The results of a search, as the search screen leaves them, and the results screen on them. */
    public static ResultsActivity results(SearchCombinedIsResult result) {
        app().setSearchParams(result.getParams());
        app().setSearchCombinedIsResult(result);
        return Robolectric.buildActivity(ResultsActivity.class).setup().visible().get();
    }

    /** The screen the activity started last, opened with the intent it was started with. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** Firebase events logged after the first mark ones (name, parameters). */
    public static List<Pair<String, Bundle>> events(int mark) {
        List<Pair<String, Bundle>> all = FirebaseAnalytics.getInstance(app()).getLoggedEvents();
        return all.subList(mark, all.size());
    }

    public static int eventCount() {
        return FirebaseAnalytics.getInstance(app()).getLoggedEvents().size();
    }

    /** Audience-measurement commits of the app's site after the first mark ones. */
    public static List<Map<String, Object>> commits(int mark) {
        List<Map<String, Object>> all = SpringMobile.committed("a1-super");
        return all.subList(mark, all.size());
    }

    public static int commitCount() {
        return SpringMobile.committed("a1-super").size();
    }
}
