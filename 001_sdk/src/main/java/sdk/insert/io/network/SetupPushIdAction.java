/*
 * On each Boolean emission, whose value is ignored, dispatches a commandInit command for
 * setupAction carrying the current push id as the response parameter, with action, event type and
 * scope all set to ANY.
 */
package sdk.insert.io.network;

import rx.functions.Action1;

import sdk.insert.io.Insert;
import sdk.insert.io.actions.InsertCommand;
import sdk.insert.io.actions.InsertCommand.InsertCommandScope;
import sdk.insert.io.actions.InsertCommandAction;
import sdk.insert.io.actions.InsertCommandDispatcher;
import sdk.insert.io.actions.InsertCommandEventType;

class SetupPushIdAction implements Action1<Boolean> {
    final SetupAction setupAction;

    SetupPushIdAction(SetupAction setupAction) {
        this.setupAction = setupAction;
    }

    @Override
    public void call(Boolean aBoolean) {
        // Since + binds tighter than ?:, only the non-init branch gets the id: mId 7 gives
        // otherSetupAction7, while an init action gives plain initSetupAction.
        InsertCommandDispatcher.getInstance().dispatchCommand(new InsertCommand("commandInit",
                 "setupAction",
                 setupAction.mIsInitSetupAction ? "initSetupAction" : "otherSetupAction" + setupAction.mId,
                 InsertCommandAction.INSERT_COMMAND_ACTION_ANY,
                 InsertCommandEventType.INSERT_COMMAND_EVENT_TYPE_ANY,
                 InsertCommandScope.INSERT_COMMAND_SCOPE_ANY,
                 setupAction.createResponseParam(Insert.getPushId())));
    }
}
