/*
 * On each resume, combined with the init flag, hooks the SDK into the current activity's view
 * tree. It acts only when events are initialized and backend data is loaded or cached. It then
 * resets sensitive states, handles flow triggers, runs a layout listener once at once, subscribes
 * to layout completion, and registers layout and scroll listeners. The scroll listener is stored
 * on the owner so ViewRefreshAction can remove it on pause.
 */
package sdk.insert.io.reactive.observers;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import sdk.insert.io.activities.InsertGateActivity;
import sdk.insert.io.cache.CacheManager;
import sdk.insert.io.events.EventsManager;
import sdk.insert.io.listeners.ActivityLifecycleTracker;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.utilities.ApiManagerProvider;
import sdk.insert.io.utilities.ViewObservables;

class ResumeAction
  implements Action1
{
  final LifecycleObserver owner;
  
  ResumeAction(LifecycleObserver owner)
  {
    this.owner = owner;
  }
  
  /**
   * inited is the latest init flag. The inited path runs only with a current activity, since its
   * class name and window are read.
   */
  public void onResume(Boolean inited)
  {
    Activity activity = ActivityLifecycleTracker.getInstance().getCurrentActivity();
    if (!inited.booleanValue()) {
      InsertLogger.d("Events manager is not initiated and we got a 'onResume' event.");
    }
    else if (activity != null)
    {
      EventsManager.getInstance().resetSensitiveStates(activity.getLocalClassName());
      // Without loaded or cached backend data nothing is hooked, although sensitive states have
      // already been reset.
      if ((ApiManagerProvider.getBackendApiManager().isLoaded()) || (CacheManager.hasCachedData())) {
        // The gate activity gets no view hooks, only a log line.
        if ((activity instanceof InsertGateActivity))
        {
          InsertLogger.i("InsertGateActivity activity started.");
        }
        else
        {
          View rootView = activity.getWindow().getDecorView().getRootView();
          EventsManager.getInstance().handleFlowTriggersIfNeeded(rootView);
          RootLayoutListener layoutListener = new RootLayoutListener(this, rootView);
          // Runs the listener once at once on the UI thread, because registering it catches only
          // later layouts.
          activity.runOnUiThread(new LayoutRunnable(this, layoutListener));
          // Each layout emission reprocesses the view tree and notifies passive triggers through
          // ViewFlowAction.
          ViewObservables.getInstance().observeLayout(rootView).subscribeOn(AndroidSchedulers.mainThread()).subscribe(ActionObserver.create(new ViewFlowAction(this, rootView)));
          // Replaces the owner's reference, which pause uses to find the listener to remove.
          this.owner.scrollListener = new ScrollListener(this);
          ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
          viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
          viewTreeObserver.addOnScrollChangedListener(this.owner.scrollListener);
        }
      }
    }
  }
  
  public void call(Object o)
  {
    onResume((Boolean)o);
  }
}
