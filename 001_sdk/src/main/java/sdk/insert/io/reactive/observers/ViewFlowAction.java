/*
 * On each layout emission for a root view, processes that view tree and then tells passive
 * triggers the activity state changed.
 */
package sdk.insert.io.reactive.observers;

import android.view.View;

import rx.functions.Action1;

import sdk.insert.io.events.PassiveTriggersListener;
import sdk.insert.io.utilities.ViewUtils;

class ViewFlowAction
  implements Action1
{
  final View rootView;
  
  ViewFlowAction(ResumeAction owner, View rootView)
  {
    this.rootView = rootView;
  }
  
  /**
   * The emitted value carries no data and only signals that a layout happened.
   */
  public void onFlowDone(Void ignored)
  {
    ViewUtils.processViewTree(this.rootView);
    PassiveTriggersListener.getInstance().activityStateChange();
  }
  
  public void call(Object o)
  {
    onFlowDone((Void)o);
  }
}
