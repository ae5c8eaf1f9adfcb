/*
 * On a true value, resets the listeners that Insert keeps for initialization and tells the phases
 * callback that initialization is complete.
 */
package sdk.insert.io;

import rx.functions.Action1;

class InitCompleteAction implements Action1<Boolean> {
  private InsertPhasesCallbackInterface callback;

  InitCompleteAction(InsertPhasesCallbackInterface callback) {
    this.callback = callback;
  }

  @Override
  public void call(Boolean aBoolean) {
    // A false value does nothing, so only true finishes initialization.
    if (aBoolean) {
      Insert.resetInitListeners();
      // The callback fires only once.
      if (callback != null) {
        callback.onInitComplete();
        callback = null;
      }
    }
  }
}
