/*
 * On activity start, logs whether EventsManager has elements with events for the current activity,
 * or logs that events are not ready.
 */
package sdk.insert.io.reactive.observers;

import android.app.Activity;

import rx.functions.Action1;

import sdk.insert.io.events.EventsManager;
import sdk.insert.io.listeners.ActivityLifecycleTracker;
import sdk.insert.io.logging.InsertLogger;

class EventsReadyLogger
  implements Action1<Object>
{
  EventsReadyLogger(LifecycleObserver owner) {}
  
  public void call(Object o)
  {
    Activity activity = ActivityLifecycleTracker.getInstance().getCurrentActivity();
    // A null activity and an uninitialized manager both take the not-ready branch, because the
    // lookup needs both the class name and the manager.
    if ((activity != null) && (EventsManager.isInited())) {
      InsertLogger.d("Got events? " + Boolean.toString(EventsManager.getInstance().hasElementsWithEventsForActivity(activity.getLocalClassName())));
    }
    else
    {
      InsertLogger.d("Events aren't ready.");
    }
  }
}
