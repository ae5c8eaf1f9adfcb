package external.sdk.insert.io.statemachine;

import au.com.ds.ef.EventEnum;
import au.com.ds.ef.StatefulContext;

/**
 * The flow's context: EasyFlow's StatefulContext under the name the state handlers use.
 */
public class q extends StatefulContext {
    /**
     * The event that caused the current transition.
     */
    public EventEnum e() {
        return getLastEvent();
    }
}
