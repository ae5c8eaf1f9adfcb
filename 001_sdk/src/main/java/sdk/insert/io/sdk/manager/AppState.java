package sdk.insert.io.sdk.manager;

public enum AppState {
    IN_FOREGROUND, IN_BACKGROUND
}
