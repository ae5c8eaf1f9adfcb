/*
 * Keeps the visual activity's visible-time counters in step with app foreground and background
 * changes.
 */
package sdk.insert.io.activities;

import rx.functions.Action1;

import sdk.insert.io.sdk.manager.AppState;

class VisualStateListener implements Action1<AppState> {

    final InsertVisualActivity activity;

    VisualStateListener(InsertVisualActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(AppState state) {
        onStateChanged(state);
    }

    public void onStateChanged(AppState state) {
        if (AppState.IN_BACKGROUND.equals(state)) {
            // Folds the current stretch into accumulatedTime; any other state starts a new
            // stretch, e.g. accumulated 5000 then resuming at 20000.
            activity.accumulatedTime = activity.getElapsedTime();
        } else {
            activity.resumeTime = System.currentTimeMillis();
        }
    }
}
