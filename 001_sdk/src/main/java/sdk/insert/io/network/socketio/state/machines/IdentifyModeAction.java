/*
 * Handler for the identify state. A pair-mode update event is forwarded to the machine's
 * updatePairMode, and any other event publishes true on the shared identify-mode subject.
 * IdentifyModeExitAction publishes the matching false.
 */
package sdk.insert.io.network.socketio.state.machines;

import external.sdk.insert.io.statemachine.call.ContextHandler;
import external.sdk.insert.io.statemachine.StatefulContext;

import sdk.insert.io.logging.InsertLogger;

class IdentifyModeAction implements ContextHandler<StatefulContext> {

    final SocketStateMachine machine;

    IdentifyModeAction(SocketStateMachine machine){
        this.machine = machine;
    }

    @Override
    public void call(StatefulContext event) {
        InsertLogger.d("StateFSM - Mobile in identify mode");

        if(SocketStateEvent.EVENT_PAIR_MODE_UPDATE.equals(event.getLastEvent())){
            machine.updatePairMode((MachineEvent) event);
        }else {
            SocketStateMachine.identifyModeSubject.onNext(true);
        }
    }
}
