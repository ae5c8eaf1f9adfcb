/*
 * Logs each orientation string published through YouTubeVideoTracker.publishOrientation and
 * reports it for the owning tracker as a VIDEO_ORIENTATION_CHANGE event. The event params combine
 * the tracker's video params with its current state label, the OrientationChange action type and
 * the orientation.
 */
package sdk.insert.io.views.video;

import java.util.HashMap;

import rx.functions.Action1;

import sdk.insert.io.analytics.AnalyticsEvent;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.utilities.AnalyticsReporter;

class OrientationHandler implements Action1 {

    final YouTubeVideoTracker player;

    OrientationHandler(YouTubeVideoTracker player) {
        this.player = player;
    }

    public void handleOrientation(String orientation) {
        InsertLogger.d("Orientation changed to: " + orientation);
        HashMap<String, Object> params = player.createEventParams();
        params.put("state", player.playerState.label);
        params.put("actionType", "OrientationChange");
        params.put("orientation", orientation);
        AnalyticsReporter.trackEvent(AnalyticsEvent.VIDEO_ORIENTATION_CHANGE, player.getTracker(), params);

    }

    @Override
    public void call(Object o) {
        handleOrientation((String) o);
    }
}
