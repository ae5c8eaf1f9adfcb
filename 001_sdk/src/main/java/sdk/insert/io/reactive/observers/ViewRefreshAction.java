/*
 * On activity pause, removes floating buttons. When backend data is loaded or cached, it also
 * unregisters the scroll listener that ResumeAction stored, from the current activity's root view.
 */
package sdk.insert.io.reactive.observers;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import rx.functions.Action1;

import sdk.insert.io.cache.CacheManager;
import sdk.insert.io.listeners.ActivityLifecycleTracker;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.utilities.ApiManagerProvider;
import sdk.insert.io.views.listener.FloatingListenerButton;

class ViewRefreshAction
  implements Action1<Object>
{
  final LifecycleObserver owner;
  
  ViewRefreshAction(LifecycleObserver owner)
  {
    this.owner = owner;
  }
  
  public void call(Object o)
  {
    Activity activity = ActivityLifecycleTracker.getInstance().getCurrentActivity();
    // A null activity skips all cleanup, including removal of the buttons.
    if (activity == null) {
      InsertLogger.d("Activity is null.");
    }
    else
    {
      FloatingListenerButton.Builder.removeActiveInstances();
      // This is the condition ResumeAction checks before adding the listener, so removal is tried
      // only where one may have been added.
      if ((ApiManagerProvider.getBackendApiManager().isLoaded()) || (CacheManager.hasCachedData()))
      {
        View rootView = activity.getWindow().getDecorView().getRootView();
        // The branch only chooses which annotated owner method to call, and both perform the same
        // removal.
        if (Build.VERSION.SDK_INT >= 16) {
          this.owner.removeScrollListenerApi16(rootView.getViewTreeObserver());
        } else {
          this.owner.removeScrollListenerApi14(rootView.getViewTreeObserver());
        }
      }
    }
  }
}
