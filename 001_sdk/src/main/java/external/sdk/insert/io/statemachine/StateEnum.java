package external.sdk.insert.io.statemachine;

/**
 * Marker for a flow's states.
 */
public interface StateEnum {
}
