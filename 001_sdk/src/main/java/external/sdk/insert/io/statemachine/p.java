package external.sdk.insert.io.statemachine;

import au.com.ds.ef.StateEnum;

/**
 * Marker for the flow's states (EasyFlow's StateEnum).
 */
public interface p extends StateEnum {
}
