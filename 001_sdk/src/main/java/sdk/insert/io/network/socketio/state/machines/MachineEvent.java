package sdk.insert.io.network.socketio.state.machines;

import external.sdk.insert.io.statemachine.q;

/**
 * Actions cast incoming events to this type; other event types fail that cast.
 */
class MachineEvent extends q {
    Object payload;
}
