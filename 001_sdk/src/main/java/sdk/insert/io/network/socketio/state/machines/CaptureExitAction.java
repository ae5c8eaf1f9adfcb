/*
 * Exit handler for the capture state. It publishes false on the machine's shared capture-mode
 * subject, cancels any pending capture-fail callback on the machine's handler, and closes the
 * listener dialog if one is showing. The dialog is left open when the last event was screen
 * received or screen captured. Exceptions from either step are logged rather than thrown.
 */
package sdk.insert.io.network.socketio.state.machines;

import android.app.Dialog;

import external.sdk.insert.io.statemachine.call.ContextHandler;
import external.sdk.insert.io.statemachine.StatefulContext;

import sdk.insert.io.dialogs.ListenerDialogFragment;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.views.listener.FloatingListenerButton;

class CaptureExitAction implements ContextHandler<StatefulContext> {

    final SocketStateMachine machine;

    CaptureExitAction(SocketStateMachine machine){
        this.machine = machine;
    }

    private void dismissCaptureDialog(StatefulContext event){
        try{
            // Both the handler and the runnable can be null here, so the cancel is guarded;
            // removing it stops the fail dialog posted on capture-mode entry from appearing after
            // capture has ended.
            if (machine.handler != null && machine.captureFailRunnable != null) {
                machine.handler.removeCallbacks(machine.captureFailRunnable);
            }
            ListenerDialogFragment dialogFragment = FloatingListenerButton.getDialogFragment();

            if(dialogFragment != null) {
                Dialog dialog = dialogFragment.getCurrentDialog();
                if (dialog != null && dialog.isShowing() && !(event.getLastEvent().equals(SocketStateEvent.EVENT_CAPTURE_MODE_SCREEN_RECEIVED)
                        || event.getLastEvent().equals(SocketStateEvent.EVENT_CAPTURE_MODE_SCREEN_CAPTURED))) {
                    InsertLogger.d("StateFSM - dismissing dialog");
                    dialog.dismiss();
                }
            }
        }catch (Exception e) {
            InsertLogger.e(e, e.getMessage());
        }
    }

    @Override
    public void call(StatefulContext event) {
        try{
            // Published first, so subscribers learn that capture mode ended even if the dialog
            // step fails.
            SocketStateMachine.captureModeSubject.onNext(false);

            dismissCaptureDialog(event);

            InsertLogger.d("StateFSM - Leaving capture mode.");

        }catch (Exception e) {
            InsertLogger.e(e, e.getMessage());
        }
    }
}
