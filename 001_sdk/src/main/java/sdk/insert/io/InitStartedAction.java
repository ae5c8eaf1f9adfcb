/*
 * On each value it receives, tells the phases callback that initialization has started, whatever
 * that value is. A null callback is skipped.
 */
package sdk.insert.io;

import rx.functions.Action1;

final class InitStartedAction implements Action1<Boolean> {
  final InsertPhasesCallbackInterface callback;

  InitStartedAction(InsertPhasesCallbackInterface callback) {
    this.callback = callback;
  }

  @Override
  public void call(Boolean aBoolean) {
    if (callback != null) {
      callback.onInitStarted();
    }
  }
}
