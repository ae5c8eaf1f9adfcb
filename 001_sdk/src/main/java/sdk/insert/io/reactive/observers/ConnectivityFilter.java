/*
 * Filter predicate that passes the true values of a Boolean stream and drops the false ones.
 */
package sdk.insert.io.reactive.observers;

import rx.functions.Func1;

class ConnectivityFilter
  implements Func1
{
  ConnectivityFilter(LifecycleObserver owner) {}
  
  public Boolean filterValue(Boolean value)
  {
    return value;
  }
  
  public Object call(Object o)
  {
    return filterValue((Boolean)o);
  }
}
