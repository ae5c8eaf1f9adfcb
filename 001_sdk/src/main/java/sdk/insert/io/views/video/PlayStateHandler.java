/*
 * Receives integer player state values and reports a VIDEO_PLAY analytics event when the value is
 * 2, unless the player's suppressPlayEvent flag is set; every other value is ignored.
 */
package sdk.insert.io.views.video;

import java.util.HashMap;

import rx.functions.Action1;

import sdk.insert.io.analytics.AnalyticsEvent;
import sdk.insert.io.utilities.AnalyticsReporter;

class PlayStateHandler implements Action1 {

    final JCVideoPlayer player;

    PlayStateHandler(JCVideoPlayer player) {
        this.player = player;
    }

    public void onStateChanged(Integer state) {
        switch (state) {
            case 2:
                if (!player.suppressPlayEvent) {
                    HashMap<String, Object> params = player.createEventParams(true);
                    params.put("actionType", "play");
                    AnalyticsReporter.trackEvent(AnalyticsEvent.VIDEO_PLAY, player.getTracker(), params);
                }
                break;
        }
    }

    @Override
    public void call(Object o) {
        // The cast means a non-Integer value throws ClassCastException, and a null value throws
        // when it is unboxed for the switch.
        onStateChanged((Integer) o);
    }
}
