package sdk.insert.io.network.socketio.state.machines;

import external.sdk.insert.io.statemachine.call.a;
import external.sdk.insert.io.statemachine.q;

class IdentifyModeExitAction implements a<q> {

    final SocketStateMachine machine;

    IdentifyModeExitAction(SocketStateMachine machine){
        this.machine = machine;
    }

    @Override
    public void a(q event) {
        // Publishes false for every exit event, without inspecting it.
        SocketStateMachine.identifyModeSubject.onNext(false);
    }
}
