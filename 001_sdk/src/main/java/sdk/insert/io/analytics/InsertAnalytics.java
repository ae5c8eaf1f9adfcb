package sdk.insert.io.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.insert.io.actions.InsertAction;
import sdk.insert.io.actions.VisualInsert;
import sdk.insert.io.events.InsertEvent;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.utilities.AnalyticsReporter;

/**
 * Opens the analytics session of each insert shown and reports its events.
 */
public final class InsertAnalytics {
    private static InsertAnalytics instance;

    private InsertAnalytics() {
    }

    public static synchronized InsertAnalytics getInstance() {
        if (instance == null) {
            instance = new InsertAnalytics();
        }
        return instance;
    }

    public static void trackEvent(AnalyticsEvent event, AnalyticsSession session) {
        AnalyticsReporter.report(event, getAnalyticsData(session));
    }

    public static JSONObject getAnalyticsData(AnalyticsSession session) {
        JSONObject data = new JSONObject();
        try {
            data.put("insertId", session.getInsertId())
                    .put("eventId", session.getEventId())
                    .put("insertSessionId", session.getSessionId());
            if (session.getReason() != null) {
                data.put("reason", session.getReason().name());
            }
        } catch (JSONException e) {
            InsertLogger.e(e, e.getMessage());
        }
        return data;
    }

    /**
     * A visual insert gets a tracker for the events of its screen.
     */
    public AnalyticsSession createSession(InsertAction action, InsertEvent event) {
        AnalyticsSession session = new AnalyticsSession(action.getId(), event == null ? -1 : event.getId());
        if (action instanceof VisualInsert) {
            ((VisualInsert) action).setTracker(new AnalyticsTracker(session));
        }
        return session;
    }
}
