package sdk.insert.io;

/**
 * Told when the SDK starts its initialisation and when the events are loaded.
 */
public interface InsertPhasesCallbackInterface {
    void onInitStarted();

    void onInitComplete();
}
