/*
 * On a stop command, reports the owning player stopped and calls JCVideoPlayer.releaseAll. It then
 * ends the player's command subscription if one exists and is still active.
 */
package sdk.insert.io.views.video;

import rx.functions.Action1;

import sdk.insert.io.actions.InsertCommand;

class StopCommandHandler implements Action1 {

    final JCVideoPlayer player;

    StopCommandHandler(JCVideoPlayer player) {
        this.player = player;
    }

    public void stopOnCommand(InsertCommand command) {
        player.reportStopped();
        JCVideoPlayer.releaseAll();
        if (player.commandSubscription != null && !player.commandSubscription.isUnsubscribed()) {
            player.commandSubscription.unsubscribe();
        }
    }

    @Override
    public void call(Object o) {
        stopOnCommand((InsertCommand) o);
    }
}
