/*
 * Lets a resume event through when Retrofit clients are ready, or when capture mode is off and
 * events are initialized. The event itself is not read.
 */
package sdk.insert.io.reactive.observers;

import com.trello.rxlifecycle.ActivityEvent;

import rx.functions.Func1;

import sdk.insert.io.events.EventsManager;
import sdk.insert.io.network.interfaces.RetrofitClients;
import sdk.insert.io.network.socketio.state.machines.SocketStateMachine;

class ShouldRefreshFilter
  implements Func1
{
  ShouldRefreshFilter(LifecycleObserver owner) {}
  
  public Boolean shouldRefresh(ActivityEvent event)
  {
    // Example: with clients not ready and capture mode on, the result is false whatever the init
    // state. With clients ready it is true in every case.
    return Boolean.valueOf((RetrofitClients.isReady()) || ((!SocketStateMachine.getInstance().isInCaptureMode()) && (EventsManager.isInited())));
  }
  
  public Object call(Object o)
  {
    return shouldRefresh((ActivityEvent)o);
  }
}
