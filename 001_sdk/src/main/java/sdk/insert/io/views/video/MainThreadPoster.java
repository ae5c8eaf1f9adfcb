/*
 * Posts a PlayerReadyAction to the UI thread of the player's context, which the cast requires to
 * be an Activity.
 */
package sdk.insert.io.views.video;

import android.app.Activity;

class MainThreadPoster implements Runnable {

    final JCVideoPlayer player;

    MainThreadPoster(JCVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        ((Activity) player
                .getContext())
                .runOnUiThread(new PlayerReadyAction(this));
    }
}
