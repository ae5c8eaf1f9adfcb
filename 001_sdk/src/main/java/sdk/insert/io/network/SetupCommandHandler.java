/*
 * Rx subscriber that turns one matched setup command into a JSON object of its first parameter and
 * sends it through SetupManager.
 */
package sdk.insert.io.network;

import org.json.JSONObject;

import rx.functions.Action1;

import sdk.insert.io.actions.InsertCommand;

class SetupCommandHandler implements Action1 {
    final SetupManager owner;

    SetupCommandHandler(SetupManager setupManager) {
        this.owner = setupManager;
    }
    public void handleCommand(InsertCommand c) {
        // A fresh object per command, so each other-setup result is sent alone.
        this.owner.sendData(owner.addParameter(c, new JSONObject()));
    }

    @Override
    public void call(Object object) {
        this.handleCommand((InsertCommand) object);
    }
}
