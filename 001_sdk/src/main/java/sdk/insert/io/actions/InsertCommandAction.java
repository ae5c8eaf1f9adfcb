package sdk.insert.io.actions;

import java.util.ArrayList;
import java.util.List;

import sdk.insert.io.actions.InsertCommandsEventBus.Parameter;

/**
 * What a command asks for. The nested enums group the actions by their receiver.
 */
public interface InsertCommandAction {
    /**
     * Matches every action in a command filter.
     */
    InsertCommandAction INSERT_COMMAND_ACTION_ANY = new InsertCommandAction() {
        @Override
        public String toString() {
            return "ANY";
        }
    };

    enum InsertCommandVideoAction implements InsertCommandAction {
        PLAY, PAUSE, SEEK, STOP
    }

    enum InsertInternalAction implements InsertCommandAction {
        PREFETCH_IMAGES, IMAGES_SET
    }

    enum InsertCommandGlobalAction implements InsertCommandAction {
        /**
         * Sent by an insert (as source) once it has closed.
         */
        NOTIFY_CLOSE,
        /**
         * Asks the inserts on screen to close.
         */
        DISMISS;

        public static final class InsertInfoConsts {
            public static final String INSERT_ID = "insertId";

            private InsertInfoConsts() {
            }

            public static List<Parameter> createInsertMetadataParams(int insertId) {
                List<Parameter> params = new ArrayList<>();
                params.add(new Parameter(INSERT_ID, "int", String.valueOf(insertId)));
                return params;
            }
        }
    }
}
