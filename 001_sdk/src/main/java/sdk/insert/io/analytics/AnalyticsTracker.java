package sdk.insert.io.analytics;

import org.json.JSONObject;

/**
 * Tags the events of a visual insert (and its videos) with the insert's session.
 */
public final class AnalyticsTracker {
    private final AnalyticsSession session;

    AnalyticsTracker(AnalyticsSession session) {
        this.session = session;
    }

    public JSONObject getData() {
        return InsertAnalytics.getAnalyticsData(session);
    }
}
