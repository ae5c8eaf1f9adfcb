/*
 * Timer task that posts a PlaybackResumeTask to the owner's UI thread on each run, and skips the
 * run when the owner's context is not an Activity.
 */
package sdk.insert.io.views.video;

import android.app.Activity;

import java.util.TimerTask;

class UiUpdateTimerTask extends TimerTask {

    final JCVideoPlayer owner;

    UiUpdateTimerTask(JCVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.getContext() != null && owner.getContext() instanceof Activity) {
            ((Activity) owner.getContext()).runOnUiThread(new PlaybackResumeTask(this));
        }
    }
}
