package sdk.insert.io.analytics;

public enum AnalyticsCloseReason {
    CLOSE_BUTTON, TIME_OUT, DISMISSED
}
