package sdk.insert.io.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import org.apache.commons.lang3.tuple.Pair;

import sdk.insert.io.Insert;
import sdk.insert.io.R;
import sdk.insert.io.actions.InsertCommandParameterInjector;
import sdk.insert.io.actions.VisualInsert;
import sdk.insert.io.actions.VisualInsertManager;
import sdk.insert.io.analytics.AnalyticsSession;
import sdk.insert.io.events.DirectLinkEventManager;

public final class ActivityStateUtils {
    private static final String PREFS = "insert_direct_link";
    private static final String KEY_TRIGGER = "triggerId";
    private static final String KEY_INSERT = "insertId";

    private ActivityStateUtils() {
    }

    /**
     * Lays out the visual insert's screen in the activity and reports it displayed.
     *
     * @return false when there is nothing to show
     */
    public static boolean prepareActivity(Activity activity, VisualInsert insert, AnalyticsSession session) {
        if (insert == null) {
            return false;
        }
        activity.setContentView(R.layout.insert_visual_insert);
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.insert_visual_container);
        if (container == null) {
            return false;
        }
        insert.inflate(activity, container);
        VisualInsertManager.getInstance().onShown(insert);
        InsertCommandParameterInjector.getInstance().handleInsertDisplayedAnalytics(session.getInsertId(), session.getSessionId());
        return true;
    }

    /**
     * The SDK's own screens get no inserts and no dashboard button.
     */
    public static boolean isIgnoredActivity(String activityName) {
        return activityName != null && activityName.startsWith("sdk.insert.io.");
    }

    private static SharedPreferences prefs() {
        Context context = Insert.getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the direct link until its insert was shown; null removes it.
     */
    public static void saveDirectLinkData(Pair<Integer, Integer> data) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(KEY_TRIGGER, data == null ? -1 : data.getLeft())
                    .putInt(KEY_INSERT, data == null ? -1 : data.getRight()).apply();
        }
    }

    public static Pair<Integer, Integer> loadDirectLinkData() {
        SharedPreferences prefs = prefs();
        int trigger = prefs == null ? -1 : prefs.getInt(KEY_TRIGGER, -1);
        return trigger == -1 ? null : Pair.of(trigger, prefs.getInt(KEY_INSERT, -1));
    }

    /**
     * A direct link from elsewhere (the dashboard) is launched like one from an intent.
     */
    public static void update(Pair<Integer, Integer> data) {
        DirectLinkEventManager.getInstance().updateDirectLinkData(data);
    }
}
