package sdk.insert.io.actions.handlers;

import rx.functions.Action1;
import rx.functions.Func1;

import sdk.insert.io.actions.InsertCommand;
import sdk.insert.io.actions.InsertCommandAction.InsertCommandGlobalAction;
import sdk.insert.io.actions.InsertCommandEventType;
import sdk.insert.io.actions.VisualInsert;
import sdk.insert.io.actions.VisualInsertManager;

/**
 * Closes the visual inserts a dismiss command names (its insert id parameter), or all of them.
 */
public final class InsertGlobalCommandHandler implements Action1<InsertCommand> {
    public static final Func1<InsertCommand, Boolean> DISMISS_INSERT_FILTER = InsertCommand.createFilter(InsertCommand.ANY,
            InsertCommand.ANY, InsertCommandGlobalAction.DISMISS, InsertCommandEventType.INSERT_COMMAND_EVENT_TYPE_ANY,
            InsertCommand.InsertCommandScope.INSERT_COMMAND_SCOPE_ANY);

    @Override
    public void call(InsertCommand command) {
        String insertId = command.getParameterValue(InsertCommandGlobalAction.InsertInfoConsts.INSERT_ID);
        for (VisualInsert insert : VisualInsertManager.getInstance().getVisibleInserts()) {
            if (insertId == null || insertId.equals(String.valueOf(insert.getId()))) {
                VisualInsertManager.getInstance().close(insert, command.getParameterValue("closeReason"));
            }
        }
    }
}
