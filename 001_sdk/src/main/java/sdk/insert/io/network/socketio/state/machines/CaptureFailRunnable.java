/*
 * Delayed task that CaptureModeAction posts 20 seconds after a screen-captured event; unless it is
 * removed from the machine's handler first, it shows the capture-fail dialog.
 */
package sdk.insert.io.network.socketio.state.machines;

import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.utilities.CaptureDialogUtils;

class CaptureFailRunnable implements Runnable {

    final CaptureModeAction machine;

    CaptureFailRunnable(CaptureModeAction machine){
        this.machine = machine;
    }

    @Override
    public void run() {
        InsertLogger.d("StateFSM - showing capture fail dialog");
        CaptureDialogUtils.showCaptureFailDialog();
    }
}
