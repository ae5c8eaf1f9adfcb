/*
 * A worker task that calls BackendApiManager.reauthenticate and ignores its boolean result, so a
 * failure has no effect here.
 */
package sdk.insert.io.network;

import sdk.insert.io.network.interfaces.WorkerAction;

class ReauthCheckTask extends WorkerAction {
    final BackendApiManager manager;

    ReauthCheckTask(BackendApiManager manager) {
        this.manager = manager;
    }

    @Override
    protected void execute() {
        manager.reauthenticate();
    }
}
