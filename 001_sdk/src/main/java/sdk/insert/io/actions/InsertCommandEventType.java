package sdk.insert.io.actions;

/**
 * The event a command reports; the nested enums group them by sender.
 */
public interface InsertCommandEventType {
    /**
     * Matches every event type in a command filter.
     */
    InsertCommandEventType INSERT_COMMAND_EVENT_TYPE_ANY = new InsertCommandEventType() {
        @Override
        public String toString() {
            return "ANY";
        }
    };

    enum InsertPreparationEventType implements InsertCommandEventType {
        PREFETCH_IMAGES_END
    }
}
