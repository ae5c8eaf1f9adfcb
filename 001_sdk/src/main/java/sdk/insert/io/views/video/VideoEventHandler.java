/*
 * Handles video events for one JCVideoPlayer, delivered through call, by updating its views and
 * stateSubject and by driving the shared MediaPlayerController. Codes not matched below are only
 * logged. Several branches first check stateSubject, so they rely on earlier events having set it.
 */
package sdk.insert.io.views.video;

import android.view.View;

import rx.functions.Action1;

import sdk.insert.io.R;
import sdk.insert.io.actions.InsertContentDescriptionManager;
import sdk.insert.io.logging.InsertLogger;

class VideoEventHandler implements Action1 {
    final JCVideoPlayer player;

    VideoEventHandler(JCVideoPlayer player) {
        this.player = player;
    }

    public void handleEvent(VideoEvent event) {
        InsertLogger.d("JCPlayer got video event: " + event.code);

        // Handled apart from the chain below: restores the play button, cover and accessibility
        // text, emits state 4 and drops keep-screen-on.
        if (event.code == 366007) {
            player.resetControls();
            player.playButton.setImageResource(R.drawable.insert_click_video_play_selector);
            InsertContentDescriptionManager.getInstance().setContentDescription(player.playButton,
                    player.getContext().getString(R.string.insert_play_selector_accessibility_description), null);
            player.coverView.setVisibility(View.VISIBLE);
            player.playButton.setVisibility(View.VISIBLE);
            player.stateSubject.onNext(4);
            player.setKeepScreenOn(false);

            // Publishes 367011 in full screen, otherwise 367010.
            MediaPlayerController.getInstance().publishEvent(
                    player.fullScreen ? 367011 :
                            367010,
                    player.videoId,
                    player.videoUrl);
        }

        if (event.code == 366004) {
            // Only state 0 starts playback; in any other state the event is ignored.
            if ((Integer) player.stateSubject.getValue() != 0) {
                return;
            }

            // Sets the display first unless the player has already attached it.
            if (!player.displayAttached) {
                MediaPlayerController.getInstance().setDisplay(player.surfaceHolder);
            }

            MediaPlayerController.getInstance().start();
            player.loadingView.setVisibility(View.INVISIBLE);
            if (!player.showProgress) {
                player.progressBar.setVisibility(View.INVISIBLE);
            }
            player.pauseView.setVisibility(View.VISIBLE);
            player.bottomBar.setVisibility(View.INVISIBLE);

            player.stateSubject.onNext(2);
            player.updateControls();
            player.startProgress();

        } else if (event.code == 366008) {
            // Buffer updates are skipped in states 4 and 0; data holds the percent as text, e.g.
            // "45" becomes 45.
            if ((Integer) player.stateSubject.getValue() != 4
                    && (Integer) player.stateSubject.getValue() != 0) {
                int percent = Integer.valueOf(event.data.toString());
                player.setProgressBuffered(percent);
            }
        } else if (event.code == 366006) {
            // Runs only while the static resetPending flag is set, and clears it so the state
            // carried in data is applied once, marking stateRestored.
            if (JCVideoPlayer.resetPending) {
                JCVideoPlayer.stateRestored = true;
                JCVideoPlayer.resetPending = false;
                int state = Integer.valueOf(event.data.toString());
                player.setState(state);
            }

        } else if (event.code == 366010) {
            int width = MediaPlayerController.getInstance().videoWidth;
            int height = MediaPlayerController.getInstance().videoHeight;

            // A zero width or height leaves the surface size untouched.
            if (width != 0 && height != 0) {
                player.surfaceHolder.setFixedSize(width, height);
                player.container.requestLayout();
            }
        }else if (event.code == 366009){
            player.loadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Casts each emitted item to VideoEvent, so an item of another type throws ClassCastException.
     */
    @Override
    public void call(Object o) {
        handleEvent((VideoEvent) o);
    }
}
