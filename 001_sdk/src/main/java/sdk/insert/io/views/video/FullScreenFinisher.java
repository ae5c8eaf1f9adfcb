/*
 * Closes the full-screen activity when a video event carries code 366006 or 366007.
 * MediaPlayerController publishes 366006 from pauseForFullScreen, and 366007 from releaseForFinish
 * and onCompletion.
 */
package sdk.insert.io.views.video;

import rx.functions.Action1;

class FullScreenFinisher implements Action1 {

    final JCFullScreenActivity activity;

    FullScreenFinisher(JCFullScreenActivity activity) {
        this.activity = activity;
    }

    public void finishOnEvent(VideoEvent event) {
        if (event.code == 366006 ||
                event.code == 366007) {
            activity.finish();
        }
    }

    @Override
    public void call(Object event) {
        finishOnEvent((VideoEvent) event);
    }
}
