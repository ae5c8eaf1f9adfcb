/*
 * Receives the platform's activity lifecycle callbacks through one shared instance and fans each
 * out: the step is logged with the activity's local class name, recorded in
 * ActivityLifecycleTracker, then published on ActivityEventBus. Create and resume also refresh the
 * direct link, and start and pause also reach AppLifecycleManager. The tracker is fed before the
 * bus in every callback, so bus subscribers that query the tracker see the event already recorded.
 */
package sdk.insert.io.listeners;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.trello.rxlifecycle.ActivityEvent;

import sdk.insert.io.events.DirectLinkEventManager;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.sdk.manager.AppLifecycleManager;

public final class ActivityLifeCycleListener implements Application.ActivityLifecycleCallbacks {
    private static volatile ActivityLifeCycleListener instance;

    private ActivityLifeCycleListener() {
    }

    public static synchronized ActivityLifeCycleListener getInstance() {
        if (instance == null) {
            instance = new ActivityLifeCycleListener();
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        InsertLogger.i(activity.getLocalClassName());
        DirectLinkEventManager.getInstance().updateDirectLinkIfNeeded(activity);
        ActivityLifecycleTracker.getInstance().onLifecycleEvent(ActivityEvent.CREATE);
        ActivityEventBus.getInstance().notifyActivityEvent(activity, ActivityEvent.CREATE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        InsertLogger.i(activity.getLocalClassName());
        // AppLifecycleManager hears only start and pause; stop and destroy are not forwarded to
        // it.
        AppLifecycleManager.getInstance().onActivityStarted();
        ActivityLifecycleTracker.getInstance().onLifecycleEvent(ActivityEvent.START);
        ActivityEventBus.getInstance().notifyActivityEvent(activity, ActivityEvent.START);

    }

    @Override
    public void onActivityResumed(Activity activity) {
        InsertLogger.i(activity.getLocalClassName());
        DirectLinkEventManager.getInstance().updateDirectLinkIfNeeded(activity);
        // The current activity is set before RESUME is emitted, so resume observers calling
        // getCurrentActivity see this activity, unless skipNextResume was set.
        ActivityLifecycleTracker.getInstance().onActivityChanged(activity);
        ActivityLifecycleTracker.getInstance().onLifecycleEvent(ActivityEvent.RESUME);
        // Visibility is set to true on every resume; this listener never sets it to false.
        ActivityLifecycleTracker.getInstance().setVisible(true);
        ActivityEventBus.getInstance().notifyActivityEvent(activity, ActivityEvent.RESUME);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        InsertLogger.i(activity.getLocalClassName());
        // Passes the fully qualified class name, unlike the local class name used elsewhere in
        // this listener.
        AppLifecycleManager.getInstance().onActivityPaused(activity.getClass().getName());
        ActivityLifecycleTracker.getInstance().onLifecycleEvent(ActivityEvent.PAUSE);
        ActivityEventBus.getInstance().notifyActivityEvent(activity, ActivityEvent.PAUSE);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        InsertLogger.i(activity.getLocalClassName());
        ActivityLifecycleTracker.getInstance().onLifecycleEvent(ActivityEvent.STOP);
        ActivityEventBus.getInstance().notifyActivityEvent(activity, ActivityEvent.STOP);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Only logged; saved state goes to neither the tracker nor the bus.
        InsertLogger.i(activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        InsertLogger.i(activity.getLocalClassName());
        ActivityLifecycleTracker.getInstance().onLifecycleEvent(ActivityEvent.DESTROY);
        ActivityEventBus.getInstance().notifyActivityEvent(activity, ActivityEvent.DESTROY);
    }
}
