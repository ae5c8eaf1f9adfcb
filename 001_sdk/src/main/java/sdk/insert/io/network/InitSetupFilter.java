/*
 * Rx filter that passes only commands whose destination id is "initSetupAction"; SetupManager puts
 * it before the buffer that batches init setup commands.
 */
package sdk.insert.io.network;

import rx.functions.Func1;

import sdk.insert.io.actions.InsertCommand;

class InitSetupFilter implements Func1 {
    final SetupManager owner;

    InitSetupFilter(SetupManager setupManager) {
        this.owner = setupManager;
    }

    public Boolean isInitSetupAction(InsertCommand commands) {
        // A null command or a null destination id yields false rather than throwing.
        return commands != null && commands.getDestinationId() != null && commands.getDestinationId().equals("initSetupAction");
    }

    @Override
    public Object call(Object object) {
        return this.isInitSetupAction((InsertCommand) object);
    }
}
