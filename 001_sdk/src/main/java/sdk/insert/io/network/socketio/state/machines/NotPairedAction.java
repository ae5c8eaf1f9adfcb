/*
 * Handler for the not-paired state. It logs and publishes false on the shared paired subject, the
 * counterpart to the true that PairedModeAction publishes for ordinary pairing events.
 */
package sdk.insert.io.network.socketio.state.machines;

import external.sdk.insert.io.statemachine.call.ContextHandler;
import external.sdk.insert.io.statemachine.StatefulContext;

import sdk.insert.io.logging.InsertLogger;

class NotPairedAction implements ContextHandler<StatefulContext> {

    final SocketStateMachine machine;

    NotPairedAction(SocketStateMachine machine){
        this.machine = machine;
    }

    @Override
    public void call(StatefulContext event) {
        InsertLogger.d("StateFSM - Mobile not paired");
        SocketStateMachine.pairedSubject.onNext(false);
    }
}
