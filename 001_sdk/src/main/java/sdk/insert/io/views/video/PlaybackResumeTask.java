/*
 * Runnable that resumes the timer task's owner player when that player's current state allows it.
 */
package sdk.insert.io.views.video;

class PlaybackResumeTask implements Runnable {

    final UiUpdateTimerTask target;

    PlaybackResumeTask(UiUpdateTimerTask timerTask) {
        this.target = timerTask;
    }

    @Override
    public void run() {
        // States 4 and 0 skip resuming.
        if ((Integer) target.owner.stateSubject.getValue() != 4
                && (Integer) target.owner.stateSubject.getValue() != 0) {
            target.owner.resumePlayback();
        }
    }
}
