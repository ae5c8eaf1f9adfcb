/*
 * Context type that handlers cast events to; it carries an untyped payload.
 */
package sdk.insert.io.network.socketio.state.machines;

import external.sdk.insert.io.statemachine.StatefulContext;

class MachineEvent extends StatefulContext {
    Object payload;
}
