/*
 * Decides, for each error a RetryWithDelay receives, whether to retry after a fixed delay or fail.
 */
package sdk.insert.io.reactive.functions;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

class RetryHandler
  implements Func1
{
  final RetryWithDelay owner;
  
  RetryHandler(RetryWithDelay owner)
  {
    this.owner = owner;
  }
  
  public Observable<?> nextRetry(Throwable error)
  {
    RetryWithDelay retry = this.owner;
    // retryCount is shared with the owner and is not reset here. With maxRetries 3, errors one and
    // two each get a timer retry, and error three is re-emitted.
    int attempt = 1 + retry.retryCount;
    retry.retryCount = attempt;
    if (attempt < this.owner.maxRetries) {
      return Observable.timer(this.owner.delayMillis, TimeUnit.MILLISECONDS);
    }
    return Observable.error(error);
  }
  
  public Object call(Object o)
  {
    return nextRetry((Throwable)o);
  }
}
