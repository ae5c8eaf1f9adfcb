/*
 * On the first activity start, resumes the live-session socket when a session token exists.
 * Otherwise it initializes the cache and loads backend data.
 */
package sdk.insert.io.reactive.observers;

import rx.functions.Action1;

import sdk.insert.io.Insert;
import sdk.insert.io.cache.CacheManager;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.socketio.utilities.SocketUtils;
import sdk.insert.io.utilities.ApiManagerProvider;
import sdk.insert.io.utilities.NetworkUtils;

class SessionStartAction
  implements Action1<Object>
{
  SessionStartAction(LifecycleObserver owner) {}
  
  public void call(Object o)
  {
    if (SocketUtils.getSessionToken() != null)
    {
      InsertLogger.d("session token is not null, ");
      // When offline, the old session is cleared first, and startSession runs in both cases.
      if (!NetworkUtils.isOnline()) {
        SocketUtils.clearSession();
      }
      SocketUtils.startSession(false);
    }
    else
    {
      CacheManager.getInstance().initCache("io_insert_cache");
      // Passes false here, where AppStateTracker passes true on a session timeout.
      ApiManagerProvider.getBackendApiManager().load(Insert.getApplicationContext(), false);
    }
  }
}
