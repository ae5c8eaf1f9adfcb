package sdk.insert.io.analytics;

/**
 * The analytics events the SDK sends; the name is sent as the event's "event" value.
 */
public enum AnalyticsEvent {
    SESSION_START, APP_STATE_CHANGE, ERROR,
    INSERT_DISPLAYED, INSERT_NOT_DISPLAYED, INSERT_CLOSED, TOOLTIP_CLOSED,
    VIDEO_PLAY, VIDEO_RESUMED, VIDEO_PAUSE, VIDEO_STOPPED, VIDEO_BUFFERING, VIDEO_FULL_SCREEN, VIDEO_ORIENTATION_CHANGE
}
