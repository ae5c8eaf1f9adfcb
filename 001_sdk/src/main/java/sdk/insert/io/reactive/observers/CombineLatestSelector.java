/*
 * Pairs the latest activity event with the latest init flag and keeps only the flag, so resume
 * handling learns whether events are initialized.
 */
package sdk.insert.io.reactive.observers;

import com.trello.rxlifecycle.ActivityEvent;

import rx.functions.Func2;

class CombineLatestSelector
  implements Func2
{
  CombineLatestSelector(LifecycleObserver owner) {}
  
  public Boolean selectLatest(ActivityEvent event, Boolean inited)
  {
    return inited;
  }
  
  public Object call(Object first, Object second)
  {
    return selectLatest((ActivityEvent)first, (Boolean)second);
  }
}
