/*
 * Handler for the capture state that branches on the event that triggered it. A screen-captured
 * event arms a 20-second capture-fail timer on the machine's handler. A screen-received event
 * cancels that timer and hands off to CaptureDialogUtils. A pair-mode update goes to the machine,
 * and any other event announces capture mode on the shared subject. The timer runnable is stored
 * on the machine so CaptureExitAction can cancel it too.
 */
package sdk.insert.io.network.socketio.state.machines;

import external.sdk.insert.io.statemachine.call.ContextHandler;
import external.sdk.insert.io.statemachine.StatefulContext;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.utilities.CaptureDialogUtils;

class CaptureModeAction implements ContextHandler<StatefulContext> {

    final SocketStateMachine machine;

    CaptureModeAction(SocketStateMachine machine){
        this.machine = machine;
    }

    @Override
    public void call(StatefulContext event) {
        try {
            InsertLogger.d("StateFSM - Entered capture mode.");

            if(SocketStateEvent.EVENT_CAPTURE_MODE_SCREEN_CAPTURED.equals(event.getLastEvent())){
                InsertLogger.d("StateFSM - last event was screen captured.");
                // Show the failure dialog if the screen is not received within 20 seconds
                if (machine.captureFailRunnable != null){
                    // Removing the earlier runnable first keeps only one pending timer, restarted
                    // by the latest captured event.
                    machine.handler.removeCallbacks(machine.captureFailRunnable);
                }
                machine.captureFailRunnable = new CaptureFailRunnable(this);
                // Example: captured events at t=0 and t=5s leave a single timer that fires at
                // t=25s, unless a received event arrives sooner.
                machine.handler.postDelayed(machine.captureFailRunnable, 20000);

            }else if(SocketStateEvent.EVENT_CAPTURE_MODE_SCREEN_RECEIVED.equals(event.getLastEvent())) {
                InsertLogger.d("StateFSM - last event was screen received.");

                if (machine.handler != null && machine.captureFailRunnable != null){
                    machine.handler.removeCallbacks(machine.captureFailRunnable);
                }
                CaptureDialogUtils.onScreenReceived();

            }else if(SocketStateEvent.EVENT_PAIR_MODE_UPDATE.equals(event.getLastEvent())){
                machine.updatePairMode((MachineEvent) event);

            }else
                SocketStateMachine.captureModeSubject.onNext(true);

        }catch (Exception e) {
            InsertLogger.e(e, e.getMessage());
        }
    }
}
