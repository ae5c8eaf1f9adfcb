/*
 * Applies video commands to a YouTubeVideoTracker's YouTube player once the tracker's ready
 * holdoff releases them. Non-video actions and commands without parameters are logged and dropped.
 * Otherwise an optional time is read and PLAY, PAUSE or STOP is applied only when isPlaying shows
 * it would change something, while SEEK needs a time. Without a player, the handler ends the
 * tracker's command subscription.
 */
package sdk.insert.io.views.video;

import java.util.List;

import rx.functions.Action1;

import sdk.insert.io.actions.InsertCommand;
import sdk.insert.io.actions.InsertCommandAction;
import sdk.insert.io.actions.InsertCommandsEventBus;
import sdk.insert.io.logging.InsertLogger;

class VideoCommandHandler implements Action1 {

    final YouTubeVideoTracker player;

    VideoCommandHandler(YouTubeVideoTracker player) {
        this.player = player;
    }

    public void handleVideoCommand(InsertCommand command) {
        InsertLogger.d(command.toString());
        InsertCommandAction action = command.getAction();
        if (!(action instanceof InsertCommandAction.InsertCommandVideoAction)) {
            InsertLogger.d("Got action: " + action.toString() + " ignoring.");
        } else {
            List<InsertCommandsEventBus.Parameter> parameters = command.getParameters();
            if (parameters == null) {
                InsertLogger.w("Got " + command.getAction() + " and "
                         + command.getEventType() + " without parameters! Doing nothing.");
            } else {
                Long timeMillis = null;
                // Only the last time parameter of type long counts. For time=3000 long followed by
                // time=7000 long, a SEEK goes to 7000 ms.
                for (InsertCommandsEventBus.Parameter param : parameters) {
                    timeMillis =
                            "time".equals(param.getParameterName()) &&
                            "long".equals(param.getValueType()) ?
                                    Long.valueOf(param.getParameterValue()) : timeMillis;
                }
                if (player.youTubePlayer != null) {
                    if (InsertCommandAction.InsertCommandVideoAction.PLAY.equals(action)) {
                        if (!player.youTubePlayer.isPlaying()) {
                            player.youTubePlayer.play();
                        }
                    } else if (InsertCommandAction.InsertCommandVideoAction.PAUSE.equals(action)) {
                        if (player.youTubePlayer.isPlaying()) {
                            player.youTubePlayer.pause();
                        }
                    } else if (InsertCommandAction.InsertCommandVideoAction.SEEK.equals(action)) {
                        if (timeMillis == null) {
                            InsertLogger.w("Requested seek without a time. Doing nothing.");
                        } else {
                            player.youTubePlayer.seekToMillis(timeMillis.intValue());
                        }
                    } else if (InsertCommandAction.InsertCommandVideoAction.STOP.equals(action)) {
                        // STOP acts only while playing: it pauses, rewinds to 0 and reports the
                        // stop. A stop on a paused video therefore sends no report.
                        if (player.youTubePlayer.isPlaying()) {
                            player.youTubePlayer.pause();
                            player.youTubePlayer.seekToMillis(0);
                            player.reportStopped();
                        }
                    }
                } else {
                    InsertLogger.w("YouTube player is null. Cannot perform action.");
                    // Ending the subscription means no later command for this tracker reaches this
                    // handler.
                    if (player.commandSubscription != null
                            && !player.commandSubscription.isUnsubscribed()) {
                        player.commandSubscription.unsubscribe();
                    }
                }
            }
        }
    }

    @Override
    public void call(Object o) {
        handleVideoCommand((InsertCommand) o);
    }
}
