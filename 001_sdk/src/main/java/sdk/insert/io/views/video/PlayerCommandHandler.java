/*
 * Applies video commands from the command bus to a JCVideoPlayer and the shared
 * MediaPlayerController. Non-video actions and commands without a parameter list are logged and
 * dropped. Otherwise an optional time parameter is extracted and PLAY, PAUSE, SEEK or STOP is
 * dispatched, with PLAY choosing its step from the player's current state value.
 */
package sdk.insert.io.views.video;

import java.util.List;

import rx.functions.Action1;

import sdk.insert.io.actions.InsertCommand;
import sdk.insert.io.actions.InsertCommandAction;
import sdk.insert.io.actions.InsertCommandsEventBus;
import sdk.insert.io.logging.InsertLogger;

class PlayerCommandHandler implements Action1 {

    final JCVideoPlayer player;

    PlayerCommandHandler(JCVideoPlayer player) {
        this.player = player;
    }

    public void handleVideoPlayerCommand(InsertCommand command) {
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
                // The last parameter named time with value type long wins. For example, time=5000
                // long followed by time=9 string yields 5000. A non-numeric value makes
                // Long.valueOf throw NumberFormatException.
                for (InsertCommandsEventBus.Parameter param : parameters) {
                    timeMillis =
                            "time".equals(param.getParameterName()) &&
                                    "long".equals(param.getValueType()) ?
                                    Long.valueOf(param.getParameterValue()) : timeMillis;
                }
                if (InsertCommandAction.InsertCommandVideoAction.PLAY.equals(action)) {
                    // State 4 restarts playback and publishes 367001 with the player's action type
                    // and state, state 2 toggles playback and state 1 starts it; any other state
                    // ignores PLAY.
                    int currentPlayerState = (int) player.stateSubject.getValue();
                    if (currentPlayerState == 4) {
                        player.restartPlayback();
                        MediaPlayerController.getInstance()
                                .publishEvent(367001,
                                        player.actionType, player.playerState);
                    } else if (currentPlayerState == 2) {
                        player.togglePlayback();
                    } else if (currentPlayerState == 1) {
                        player.startPlayback();
                    }
                } else if (InsertCommandAction.InsertCommandVideoAction.PAUSE.equals(action)) {
                    // PAUSE toggles playback without checking the state value, unlike PLAY.
                    player.togglePlayback();
                } else if (InsertCommandAction.InsertCommandVideoAction.SEEK.equals(action)) {
                    if (timeMillis == null) {
                        InsertLogger.w("Requested seek without a time. Doing nothing.");
                    } else {
                        // intValue keeps only the low 32 bits, so a time beyond Integer.MAX_VALUE
                        // milliseconds wraps around.
                        MediaPlayerController.getInstance().seekTo(timeMillis.intValue());
                    }
                } else if (InsertCommandAction.InsertCommandVideoAction.STOP.equals(action)) {
                    // STOP never calls MediaPlayer.stop. It pauses, reports and seeks back to 0,
                    // so the player stays prepared for a later start.
                    MediaPlayerController.getInstance().pause();
                    player.reportStopped();
                    MediaPlayerController.getInstance().seekTo(0);
                }
            }
        }
    }

    @Override
    public void call(Object o) {
        handleVideoPlayerCommand((InsertCommand) o);
    }
}
