package sdk.insert.io.activities;

import rx.functions.Action1;

import sdk.insert.io.actions.InsertCommand;

/**
 * Closes the visual insert's screen when a close command for its insert arrives.
 */
final class CommandCloseListener implements Action1<InsertCommand> {
    final InsertVisualActivity activity;

    CommandCloseListener(InsertVisualActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(InsertCommand command) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
