package sdk.insert.io.network.socketio.state.machines;

import external.sdk.insert.io.statemachine.call.a;
import external.sdk.insert.io.statemachine.q;

import sdk.insert.io.logging.InsertLogger;

class NotPairedAction implements a<q> {

    final SocketStateMachine machine;

    NotPairedAction(SocketStateMachine machine){
        this.machine = machine;
    }

    @Override
    public void a(q event) {
        InsertLogger.d("StateFSM - Mobile not paired");
        // Publishes false so subscribers to the paired state learn the device is not paired.
        SocketStateMachine.pairedSubject.onNext(false);
    }
}
