/*
 * Each YouTubeVideoTracker subscribes this handler to dismiss commands. It tears the tracker down
 * in a fixed order: first the analytics stop report, then the dismiss, orientation and command
 * subscriptions, then the YouTube player.
 */
package sdk.insert.io.views.video;

import rx.functions.Action1;

import sdk.insert.io.actions.InsertCommand;
import sdk.insert.io.logging.InsertLogger;

/**
 * On a dismiss command, reports the stop, ends the tracker's subscriptions and releases the player.
 */
class DismissCommandHandler implements Action1 {

    final YouTubeVideoTracker player;

    DismissCommandHandler(YouTubeVideoTracker player) {
        this.player = player;
    }

    public void dismiss(InsertCommand command) {
        InsertLogger.d(command.toString());
        // The stop is reported before the player is released, because reportStopped does nothing
        // once youTubePlayer is null.
        player.reportStopped();
        player.dismissSubscription.unsubscribe();
        player.orientationSubscription.unsubscribe();
        // The command subscription is checked first because VideoCommandHandler may already have
        // ended it.
        if (player.commandSubscription != null && !player.commandSubscription.isUnsubscribed()) {
            player.commandSubscription.unsubscribe();
        }
        try {
            if (player.youTubePlayer != null) {
                player.youTubePlayer.release();
                player.youTubePlayer = null;
            }
        } catch (Exception e) {
            // Release failures are ignored.
        }
    }

    @Override
    public void call(Object o) {
        dismiss((InsertCommand) o);
    }
}
