package sdk.insert.io.actions;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.insert.io.analytics.AnalyticsEvent;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.utilities.AnalyticsReporter;

/**
 * Adds the insert and session ids to what an insert reports once it is on screen.
 */
public final class InsertCommandParameterInjector {
    private static InsertCommandParameterInjector instance;

    private InsertCommandParameterInjector() {
    }

    public static synchronized InsertCommandParameterInjector getInstance() {
        if (instance == null) {
            instance = new InsertCommandParameterInjector();
        }
        return instance;
    }

    public void handleInsertDisplayedAnalytics(int insertId, String sessionId) {
        try {
            AnalyticsReporter.report(AnalyticsEvent.INSERT_DISPLAYED,
                    new JSONObject().put("insertId", insertId).put("insertSessionId", sessionId));
        } catch (JSONException e) {
            InsertLogger.e(e, e.getMessage());
        }
    }
}
