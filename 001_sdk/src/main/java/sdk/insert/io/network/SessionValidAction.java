/*
 * Ignores the emitted Boolean and tells the checking task's manager, through onSetupReady, that
 * setup is ready.
 */
package sdk.insert.io.network;

import rx.functions.Action1;

class SessionValidAction implements Action1<Boolean> {
    final CheckSessionTask task;

    SessionValidAction(CheckSessionTask task) {
        this.task = task;
    }

    @Override
    public void call(Boolean valid) {
        task.manager.onSetupReady();
    }
}
