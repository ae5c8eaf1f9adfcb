package external.sdk.insert.io.statemachine;

/**
 * A flow's context: its current state and the event that led there.
 */
public class StatefulContext {
    StateEnum state;
    Enum<?> lastEvent;

    public StateEnum getState() {
        return state;
    }

    /**
     * The event of the current transition (in an exit action still the one before it).
     */
    public Enum<?> getLastEvent() {
        return lastEvent;
    }
}
