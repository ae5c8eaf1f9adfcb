/*
 * Collects callbacks for an ActionObserver through chained setters, each returning the builder,
 * and then builds it. Any callback left unset stays null.
 */
package sdk.insert.io.reactive.observers;

import android.support.annotation.Nullable;

import rx.functions.Action0;
import rx.functions.Action1;

public final class ActionObserverBuilder<T>
{
  @Nullable
  private Action1<Throwable> onErrorAction = null;
  @Nullable
  private Action0 onCompletedAction = null;
  @Nullable
  private Action1<? super T> onNextAction = null;
  
  ActionObserver<T> build()
  {
    // Passes the fields in the constructor's order of next, error and completed. The raw
    // construction leaves the type argument unchecked.
    return new ActionObserver(this.onNextAction, this.onErrorAction, this.onCompletedAction);
  }
  
  ActionObserverBuilder<T> onNext(@Nullable Action1<? super T> onNext)
  {
    this.onNextAction = onNext;
    return this;
  }
  
  ActionObserverBuilder<T> onError(@Nullable Action1<Throwable> onError)
  {
    this.onErrorAction = onError;
    return this;
  }
}
