/*
 * States of the socket pairing machine, used as its StateEnum values.
 */
package sdk.insert.io.network.socketio.state.machines;

import external.sdk.insert.io.statemachine.StateEnum;

public enum MachineState implements StateEnum {
    STATE_NOT_PAIRED, STATE_PAIRED, STATE_CAPTURE_MODE, STATE_PREVIEW, STATE_TEST_MODE, STATE_IDENTIFY_MODE
}
