/*
 * Turns foreground and background changes into session-start or state-change analytics and times
 * how long each state lasted. It runs on every app-state emission and every init-flag emission. It
 * does nothing until EventsManager is inited and acts only when AppLifecycleManager's state
 * differs from the last one seen. At each handled transition the stopwatch is reset and restarted,
 * so its reading is the length of the previous state.
 */
package sdk.insert.io.reactive.observers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.time.StopWatch;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import sdk.insert.io.Insert;
import sdk.insert.io.events.EventsManager;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.sdk.manager.AppLifecycleManager;
import sdk.insert.io.sdk.manager.AppState;
import sdk.insert.io.utilities.AnalyticsReporter;
import sdk.insert.io.utilities.ApiManagerProvider;

class AppStateTracker
  implements Action1<Object>
{
  private StopWatch stopWatch;
  private AppState appState;
  private final AtomicBoolean firstLaunch;
  
  AppStateTracker(LifecycleObserver owner)
  {
    this.stopWatch = new StopWatch();
    // Starts as background, so the first foreground reading counts as a change.
    this.appState = AppState.IN_BACKGROUND;
    // True until the first foreground transition, which is reported as a session start whatever
    // the elapsed time.
    this.firstLaunch = new AtomicBoolean(true);
  }
  
  public void call(Object o)
  {
    try
    {
      if (EventsManager.isInited())
      {
        JSONObject additionalInfo = new JSONObject();
        AppState currentState = AppLifecycleManager.getInstance().getAppState();
        if (currentState != this.appState)
        {
          this.appState = currentState;
          // Read before reset, because reset clears the elapsed time.
          long elapsedMillis = this.stopWatch.getTime();
          this.stopWatch.reset();
          // Because && short-circuits, getAndSet runs only when the state is foreground. A first
          // transition to background therefore leaves the flag set.
          if ((currentState == AppState.IN_FOREGROUND) && (this.firstLaunch.getAndSet(false)))
          {
            AnalyticsReporter.reportSessionStart();
            this.stopWatch.start();
          }
          else
          {
            // The timeout is in seconds, and 0 or less disables it. Example: with a timeout of
            // 1800 and 1,900,000 ms in the background, 1900 s > 1800, so a new session starts and
            // the backend reloads.
            int sessionTimeout = Insert.getSessionTimeout();
            // Returning to the foreground after the session timeout starts a new session.
            if ((currentState == AppState.IN_FOREGROUND) && (sessionTimeout > 0) && (TimeUnit.MILLISECONDS.toSeconds(elapsedMillis) > sessionTimeout))
            {
              AnalyticsReporter.reportSessionStart();
              ApiManagerProvider.getBackendApiManager().load(Insert.getApplicationContext(), true);
              this.stopWatch.start();
            }
            else
            {
              // Every other transition, including going to background, reports the change with the
              // previous state's duration.
              AnalyticsReporter.reportAppStateChange(currentState, additionalInfo, elapsedMillis);
              this.stopWatch.start();
            }
          }
        }
      }
    }
    catch (JSONException e)
    {
      // appState is set before reporting, so after a JSON failure the new state still counts as
      // seen.
      InsertLogger.e(e, "Cannot generate addition info json");
    }
  }
}
