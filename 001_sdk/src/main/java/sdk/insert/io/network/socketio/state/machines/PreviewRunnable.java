/*
 * Task that runs the machine's current previewInsert through InsertsManager and fires
 * EVENT_PREVIEW_DISPLAYED when that run returns anything other than -1.
 */
package sdk.insert.io.network.socketio.state.machines;

import sdk.insert.io.actions.InsertsManager;
import sdk.insert.io.analytics.AnalyticsReason;
import sdk.insert.io.utilities.AnalyticsReporter;

class PreviewRunnable implements Runnable {

    final SocketStateMachine machine;

    PreviewRunnable(SocketStateMachine machine){
        this.machine = machine;
    }

    @Override
    public void run() {
        try {
            if (InsertsManager.getInstance().runPreviewInsert(machine.previewInsert) != -1) {
                machine.fireEvent(SocketStateEvent.EVENT_PREVIEW_DISPLAYED);
            }
        } catch (Exception e) {
            // On an exception the error is reported to analytics and the same displayed event is
            // still fired, as on success.
            AnalyticsReporter.reportError(AnalyticsReason.ERROR_REASON_RUN_PREVIEW_INSERT, e.getMessage());
            machine.fireEvent(SocketStateEvent.EVENT_PREVIEW_DISPLAYED);
        }
    }
}
