/*
 * Timer task that posts a ProgressUpdater to the owner's UI thread on each run. It posts only
 * while the owner's url matches the shared MediaPlayerController url and the owner's context is an
 * Activity.
 */
package sdk.insert.io.views.video;

import android.app.Activity;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    final JCVideoPlayer owner;

    ProgressTimerTask(JCVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.url.equals(MediaPlayerController.getInstance().url) &&
                owner.getContext() != null && owner.getContext() instanceof Activity) {
            ((Activity) owner.getContext()).runOnUiThread(new ProgressUpdater(this));
        }
    }

}
