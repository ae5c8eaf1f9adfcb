/*
 * Checks the session on the worker: only when reauthenticate succeeds does it call
 * onSessionRefreshed and then wait for setup to be ready.
 */
package sdk.insert.io.network;

import sdk.insert.io.network.interfaces.WorkerAction;
import sdk.insert.io.reactive.observers.ActionObserver;

class CheckSessionTask extends WorkerAction {
    final BackendApiManager manager;

    CheckSessionTask(BackendApiManager manager) {
        this.manager = manager;
    }

    @Override
    public void execute() {
        manager.beforeSessionCheck();
        if (manager.reauthenticate()) {
            manager.onSessionRefreshed();
            // Only the first true setup state is taken, so onSetupReady runs once per successful
            // check.
            SetupManager.observeSetupState()
                        .filter(new BooleanIdentityFunc(this))
                        .first()
                        .subscribe(ActionObserver.create(new SessionValidAction(this)));
        }
    }
}
