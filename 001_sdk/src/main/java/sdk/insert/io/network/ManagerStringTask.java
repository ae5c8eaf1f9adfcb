/*
 * A worker task that passes the string captured at construction to BackendApiManager.processValue
 * when executed.
 */
package sdk.insert.io.network;

import sdk.insert.io.network.interfaces.WorkerAction;

class ManagerStringTask extends WorkerAction {
    final BackendApiManager manager;
    private String value;

    ManagerStringTask(BackendApiManager manager, String value) {
        this.manager = manager;
        this.value = value;
    }

    @Override
    protected void execute() {
        manager.processValue(value);
    }
}
