/*
 * Exit handler for the identify state: it publishes false on the shared identify-mode subject, the
 * counterpart to the true that IdentifyModeAction publishes on entry.
 */
package sdk.insert.io.network.socketio.state.machines;

import external.sdk.insert.io.statemachine.call.ContextHandler;
import external.sdk.insert.io.statemachine.StatefulContext;

class IdentifyModeExitAction implements ContextHandler<StatefulContext> {

    final SocketStateMachine machine;

    IdentifyModeExitAction(SocketStateMachine machine){
        this.machine = machine;
    }

    @Override
    public void call(StatefulContext event) {
        SocketStateMachine.identifyModeSubject.onNext(false);
    }
}
