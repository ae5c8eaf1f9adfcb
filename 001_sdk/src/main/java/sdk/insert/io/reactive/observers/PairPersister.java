/*
 * Saves the direct-link pair produced by LifecycleObserver's zip, once initialization and client
 * readiness have both been seen.
 */
package sdk.insert.io.reactive.observers;

import org.apache.commons.lang3.tuple.Pair;

import rx.functions.Action1;

import sdk.insert.io.utilities.ActivityStateUtils;

class PairPersister
  implements Action1
{
  PairPersister(LifecycleObserver owner) {}
  
  public void persistPair(Pair<Integer, Integer> pair)
  {
    ActivityStateUtils.saveDirectLinkData(pair);
  }
  
  public void call(Object o)
  {
    persistPair((Pair)o);
  }
}
