package sdk.insert.io.analytics;

import java.util.UUID;

/**
 * One showing of an insert for one event.
 */
public final class AnalyticsSession {
    private final String sessionId = UUID.randomUUID().toString();
    private final int insertId;
    private final int eventId;
    private AnalyticsReason reason;

    AnalyticsSession(int insertId, int eventId) {
        this.insertId = insertId;
        this.eventId = eventId;
    }

    public int getInsertId() {
        return insertId;
    }

    public int getEventId() {
        return eventId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public AnalyticsReason getReason() {
        return reason;
    }

    public void setReason(AnalyticsReason reason) {
        this.reason = reason;
    }
}
