/*
 * Posted to the UI thread by MainThreadPoster; pauses the shared controller, then pushes state 1
 * to the player.
 */
package sdk.insert.io.views.video;

class PlayerReadyAction implements Runnable {

    final MainThreadPoster poster;

    PlayerReadyAction(MainThreadPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        MediaPlayerController.getInstance().pause();
        poster.player.stateSubject.onNext(1);
    }
}
