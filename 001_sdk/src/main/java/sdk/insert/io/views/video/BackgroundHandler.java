/*
 * Reacts to app state values delivered as an Rx action: when the app moves to the background it
 * calls JCVideoPlayer.releaseAll, and every other state is ignored.
 */
package sdk.insert.io.views.video;

import rx.functions.Action1;

import sdk.insert.io.sdk.manager.AppState;

class BackgroundHandler implements Action1 {

    final JCVideoPlayer player;

    BackgroundHandler(JCVideoPlayer player) {
        this.player = player;
    }

    public void onAppStateChanged(AppState state) {
        if (AppState.IN_BACKGROUND.equals(state)) {
            JCVideoPlayer.releaseAll();
        }
    }

    @Override
    public void call(Object o) {
        onAppStateChanged((AppState) o);
    }
}
