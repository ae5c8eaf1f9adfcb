/*
 * Runnable that ProgressTimerTask posts to the UI thread; it calls the owning player's
 * updateProgress.
 */
package sdk.insert.io.views.video;

class ProgressUpdater implements Runnable {

    final ProgressTimerTask task;

    ProgressUpdater(ProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.updateProgress();
    }
}
