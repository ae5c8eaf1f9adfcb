package sdk.insert.io.reactive.functions;

import rx.Observable;
import rx.functions.Func1;

/**
 * Each instance turns errors into delayed retries; the count it keeps is shared by every chain the
 * instance is attached to.
 */
public class RetryWithDelay
  implements Func1
{
  final int delayMillis;
  final int maxRetries;
  /**
   * Never reset, so reusing an instance carries its earlier error count over.
   */
  int retryCount;
  
  public RetryWithDelay(int maxRetries, int delayMillis)
  {
    this.maxRetries = maxRetries;
    this.delayMillis = delayMillis;
    this.retryCount = 0;
  }
  
  // Each error is turned into a delayed retry until maxRetries is reached, then the error is passed on.
  public Observable<?> buildRetryObservable(Observable<? extends Throwable> errors)
  {
    return errors.flatMap(new RetryHandler(this));
  }
  
  public Object call(Object o)
  {
    return buildRetryObservable((Observable)o);
  }
}
