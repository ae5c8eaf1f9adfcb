/*
 * Zip combiner that keeps only the direct-link pair. The two Boolean flags only make the zip wait
 * for init and readiness.
 */
package sdk.insert.io.reactive.observers;

import org.apache.commons.lang3.tuple.Pair;

import rx.functions.Func3;

class PairZipper
  implements Func3
{
  PairZipper(LifecycleObserver owner) {}
  
  public Pair<Integer, Integer> zipPair(Pair<Integer, Integer> pair, Boolean inited, Boolean ready)
  {
    return pair;
  }
  
  public Object call(Object first, Object second, Object third)
  {
    return zipPair((Pair)first, (Boolean)second, (Boolean)third);
  }
}
