package sdk.insert.io.analytics;

/**
 * Why an insert was not shown or what failed.
 */
public enum AnalyticsReason {
    ERROR_REASON_CONFIGURATION, ELEMENT_NOT_VISIBLE, ERROR_REASON_VIDEO, ERROR_REASON_ENTER_TEST_MODE,
    ERROR_REASON_RUN_PREVIEW_INSERT, ERROR_REASON_EXCEPTION
}
