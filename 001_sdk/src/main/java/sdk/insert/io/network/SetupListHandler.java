/*
 * Rx subscriber for a buffered batch of init setup commands: it merges their parameters into one
 * JSON object, sends it, then marks setup done.
 */
package sdk.insert.io.network;

import java.util.List;

import rx.functions.Action1;

import sdk.insert.io.actions.InsertCommand;

class SetupListHandler implements Action1 {
    final SetupManager owner;

    SetupListHandler(SetupManager setupManager) {
        this.owner = setupManager;
    }

    public void handleCommands(List<InsertCommand> commands) {
        owner.sendData(owner.commandsToJson(commands));
        // Emitted only after sendData returns, releasing observers of observeSetupState that saw
        // false while init actions were pending.
        SetupManager.setupState.onNext(true);
    }

    @Override
    public void call(Object object) {
        List<InsertCommand> commands = (List<InsertCommand>) object;
        this.handleCommands(commands);
    }
}
