/*
 * Handler for the preview state. A pair-mode update is forwarded to the machine's updatePairMode,
 * and any other event is treated as a preview request and passed to showPreview. Both paths cast
 * the context to MachineEvent, and any exception, including a failed cast, is logged.
 */
package sdk.insert.io.network.socketio.state.machines;

import external.sdk.insert.io.statemachine.call.ContextHandler;
import external.sdk.insert.io.statemachine.StatefulContext;

import sdk.insert.io.logging.InsertLogger;

class PreviewRequestAction implements ContextHandler<StatefulContext> {

    final SocketStateMachine machine;

    PreviewRequestAction(SocketStateMachine machine){
        this.machine = machine;
    }

    @Override
    public void call(StatefulContext event) {
        try {
            if(SocketStateEvent.EVENT_PAIR_MODE_UPDATE.equals(event.getLastEvent())){
                machine.updatePairMode((MachineEvent) event);

            }else {
                InsertLogger.d("StateFSM - UI requests preview on device.");
                machine.showPreview((MachineEvent) event);
            }
        }catch (Exception e) {
            InsertLogger.e(e, e.getMessage());
        }
    }
}
