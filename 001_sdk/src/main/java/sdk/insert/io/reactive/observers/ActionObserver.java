/*
 * Wraps optional RxJava callbacks in an Observer that reports errors to analytics before passing
 * them on. Instances come from the static create methods, which check their arguments and build
 * the observer through ActionObserverBuilder. The builder sets only onNext and onError, so
 * observers made by create have a null completion action and onCompleted does nothing.
 */
package sdk.insert.io.reactive.observers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.NoSuchElementException;

import rx.Observer;
import rx.functions.Action0;
import rx.functions.Action1;

import sdk.insert.io.utilities.AnalyticsReporter;

public final class ActionObserver<T>
  implements Observer<T>
{
  @Nullable
  private Action1<Throwable> onErrorAction;
  @Nullable
  private Action0 onCompletedAction;
  @Nullable
  private Action1<? super T> onNextAction;
  
  /**
   * Package-private, so callers outside the package go through create.
   */
  ActionObserver(@Nullable Action1<? super T> onNext, @Nullable Action1<Throwable> onError, @Nullable Action0 onCompleted)
  {
    this.onNextAction = onNext;
    this.onErrorAction = onError;
    this.onCompletedAction = onCompleted;
  }
  
  @NonNull
  public static <T> ActionObserver<T> create(@NonNull Action1<T> onNext)
  {
    // Checked here because onNext is called without a null check for every emitted value.
    if (onNext == null) {
      throw new IllegalArgumentException("onNext can not be null");
    }
    return new ActionObserverBuilder().onNext(onNext).build();
  }
  
  @NonNull
  public static <T> ActionObserver<T> create(@NonNull Action1<T> onNext, @NonNull Action1<Throwable> onError)
  {
    if (onNext == null) {
      throw new IllegalArgumentException("onNext can not be null");
    }
    if (onError == null) {
      throw new IllegalArgumentException("onError can not be null");
    }
    return new ActionObserverBuilder().onNext(onNext).onError(onError).build();
  }
  
  // Every error except NoSuchElementException is reported.
  private boolean isReportable(Throwable e)
  {
    return !(e instanceof NoSuchElementException);
  }
  
  public void onCompleted()
  {
    if (this.onCompletedAction != null) {
      this.onCompletedAction.call();
    }
  }
  
  /**
   * Reporting comes first, so it happens even when no error action is set.
   */
  public void onError(Throwable e)
  {
    // NoSuchElementException, for example from first() on an empty stream, still reaches the error
    // action but is not reported.
    if (isReportable(e)) {
      AnalyticsReporter.reportError(e);
    }
    if (this.onErrorAction != null) {
      this.onErrorAction.call(e);
    }
  }
  
  public void onNext(T value)
  {
    // No null check is needed because the create methods make sure onNextAction is set.
    this.onNextAction.call(value);
  }
}
