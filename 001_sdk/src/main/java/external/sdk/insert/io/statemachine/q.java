package external.sdk.insert.io.statemachine;

/**
 * A flow's context: its current state and the event that led there.
 */
public class q {
    p state;
    Enum<?> lastEvent;

    public p getState() {
        return state;
    }

    /**
     * The event of the current transition (in an exit action still the one before it).
     */
    public Enum<?> e() {
        return lastEvent;
    }
}
