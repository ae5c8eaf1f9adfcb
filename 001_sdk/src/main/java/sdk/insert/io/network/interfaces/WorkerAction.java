/*
 * An Rx action whose execute is wrapped: exceptions are logged at debug level, not rethrown, and
 * afterwards the worker set through setWorker is unsubscribed, ending its scheduled work.
 */
package sdk.insert.io.network.interfaces;

import rx.Scheduler;
import rx.functions.Action0;

import sdk.insert.io.logging.InsertLogger;

public abstract class WorkerAction implements Action0 {
    /**
     * Null until setWorker is called; without it no unsubscribe happens.
     */
    private Scheduler.Worker worker;

    protected abstract void execute();

    @Override
    public void call() {
        try {
            execute();
        } catch (Exception ex) {
            InsertLogger.d(ex, ex.getMessage());
        } finally {
            if (worker != null && !worker.isUnsubscribed()) {
                worker.unsubscribe();
            }
        }
    }

    public void setWorker(Scheduler.Worker worker) {
        this.worker = worker;
    }
}
