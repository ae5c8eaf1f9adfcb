/*
 * On a resume that passes ShouldRefreshFilter, runs the application-launch insert for stored
 * direct-link data whose trigger EventsManager knows.
 */
package sdk.insert.io.reactive.observers;

import org.apache.commons.lang3.tuple.Pair;

import rx.functions.Action1;

import sdk.insert.io.actions.InsertsManager;
import sdk.insert.io.events.DirectLinkEventManager;
import sdk.insert.io.events.EventsManager;
import sdk.insert.io.events.InsertEvent;

class DirectLinkLaunchAction
  implements Action1<Object>
{
  DirectLinkLaunchAction(LifecycleObserver owner) {}
  
  public void call(Object o)
  {
    Pair<Integer, Integer> directLinkData = DirectLinkEventManager.getInstance().getDirectLinkData();
    if (directLinkData != null)
    {
      // The pair's left value is the trigger id. An unknown id leaves the stored data in place, so
      // a later resume can try again.
      InsertEvent directLinkEvent = EventsManager.getInstance().getDirectLinkEventByTriggerId(directLinkData.getLeft().intValue());
      if (directLinkEvent != null)
      {
        InsertsManager.getInstance().runApplicationLaunchInsert(directLinkEvent);
        // Cleared only after the insert runs, so the same data does not launch it again.
        DirectLinkEventManager.getInstance().updateDirectLinkData(null);
      }
    }
  }
}
