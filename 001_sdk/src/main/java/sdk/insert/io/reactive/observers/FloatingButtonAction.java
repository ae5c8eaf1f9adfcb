/*
 * Rebuilds the floating listener button on lifecycle, socket or init changes, but only for
 * activities that are not on the ignore list.
 */
package sdk.insert.io.reactive.observers;

import android.app.Activity;

import rx.functions.Action1;

import sdk.insert.io.listeners.ActivityLifecycleTracker;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;
import sdk.insert.io.network.socketio.utilities.SocketUtils;
import sdk.insert.io.utilities.ActivityStateUtils;
import sdk.insert.io.views.listener.FloatingListenerButton;

class FloatingButtonAction
  implements Action1<Object>
{
  FloatingButtonAction(LifecycleObserver owner) {}
  
  public void call(Object o)
  {
    Activity activity = ActivityLifecycleTracker.getInstance().getCurrentActivity();
    if ((activity != null) && (!ActivityStateUtils.isIgnoredActivity(activity.getLocalClassName())))
    {
      // Existing buttons are removed first, so a rebuild does not stack another one. With no
      // session token, or while in capture mode, the button stays removed.
      FloatingListenerButton.Builder.removeActiveInstances();
      if ((SocketUtils.getSessionToken() != null) && (!SocketStateMachine.getInstance().isInCaptureMode())) {
        new FloatingListenerButton.Builder().create();
      }
    }
  }
}
