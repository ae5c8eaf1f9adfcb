/*
 * Combiner for the combineLatest in YouTubeVideoTracker. It drops the ready-signal value and
 * passes the command on, so downstream handlers see only commands once the player is ready.
 */
package sdk.insert.io.views.video;

import rx.functions.Func2;

import sdk.insert.io.actions.InsertCommand;

class CommandCombiner implements Func2 {

    final YouTubeVideoTracker player;

    CommandCombiner(YouTubeVideoTracker player) {
        this.player = player;
    }

    public InsertCommand combine(Object o, InsertCommand command) {
        return command;
    }

    @Override
    public Object call(Object o, Object o2) {
        return combine(o, (InsertCommand) o2);
    }
}
