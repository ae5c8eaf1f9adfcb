/*
 * Filter predicate that passes true init flags and drops false ones, so the zip waits for
 * initialization.
 */
package sdk.insert.io.reactive.observers;

import rx.functions.Func1;

class ValueFilter
  implements Func1
{
  ValueFilter(LifecycleObserver owner) {}
  
  public Boolean filterValue(Boolean value)
  {
    return value;
  }
  
  public Object call(Object o)
  {
    return filterValue((Boolean)o);
  }
}
