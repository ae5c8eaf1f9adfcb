package sdk.insert.io.actions;

import sdk.insert.io.actions.InsertCommandAction.InsertCommandGlobalAction;
import sdk.insert.io.logging.InsertLogger;

/**
 * Puts commands on the command bus.
 */
public final class InsertCommandDispatcher {
    private static InsertCommandDispatcher instance;

    private InsertCommandDispatcher() {
    }

    public static synchronized InsertCommandDispatcher getInstance() {
        if (instance == null) {
            instance = new InsertCommandDispatcher();
        }
        return instance;
    }

    public void dispatchCommand(InsertCommand command) {
        InsertLogger.d("Dispatching " + command);
        InsertCommandsEventBus.getInstance().post(command);
    }

    public static final class PredefinedCommands {
        /**
         * The back key on an insert's screen dismisses it; the sender sets the insert id parameter.
         */
        public static final InsertCommand BACK_PRESSED =
                new InsertCommand.Builder(InsertCommandGlobalAction.DISMISS, InsertCommandEventType.INSERT_COMMAND_EVENT_TYPE_ANY).build();

        private PredefinedCommands() {
        }
    }
}
