/*
 * Rx filter that matches commands sent to one numbered other-setup action; SetupManager creates
 * one per action index, each with its own handler.
 */
package sdk.insert.io.network;

import rx.functions.Func1;

import sdk.insert.io.actions.InsertCommand;

class OtherSetupFilter implements Func1 {
    final SetupManager owner;
    final int position;

    OtherSetupFilter(SetupManager setupManager, int position) {
        this.owner = setupManager;
        this.position = position;
    }

    public Boolean isOtherSetupAction(InsertCommand commands) {
        // The expected id is "otherSetupAction" followed by the decimal position, e.g. position 2
        // matches "otherSetupAction2"; a null command or null id yields false.
        return commands != null && commands.getDestinationId() != null && commands.getDestinationId().equals(new StringBuilder().append("otherSetupAction").append(Integer.toString(position)).toString());
    }

    @Override
    public Object call(Object object) {
        return isOtherSetupAction((InsertCommand) object);
    }
}
