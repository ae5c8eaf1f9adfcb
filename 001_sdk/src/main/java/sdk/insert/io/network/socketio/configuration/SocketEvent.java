package sdk.insert.io.network.socketio.configuration;

/**
 * Events the device emits to the dashboard, with their socket.io names.
 */
public enum SocketEvent {
    EVENT_READY_TO_RECEIVE_SCREEN("readyToReceiveScreen"),
    EVENT_PREPARE_TO_RECEIVE_SCREEN("prepareToReceiveScreen"),
    EVENT_SCREEN_CAPTURED("screenCaptured"),
    EVENT_TEST_MODE_ENTERED("testModeEntered"),
    EVENT_TEST_MODE_EXITED("testModeExited"),
    EVENT_CAPTURE_MODE_ENTERED("captureModeEntered"),
    EVENT_CAPTURE_MODE_EXITED("captureModeExited"),
    EVENT_IDENTIFY_MODE_ENTERED("identifyModeEntered"),
    EVENT_IDENTIFY_MODE_EXITED("identifyModeExited"),
    EVENT_PAIRED_MODE_UPDATED("pairedModeUpdated"),
    EVENT_PREVIEW_DISPLAYED("previewDisplayed"),
    EVENT_IDENTIFY_SCREEN_IDENTIFIED("screenIdentified");

    private final String eventName;

    SocketEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
