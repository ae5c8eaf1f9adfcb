/*
 * Scroll listener that tells passive triggers the activity state changed on each scroll of the
 * resumed view tree.
 */
package sdk.insert.io.reactive.observers;

import android.view.ViewTreeObserver;

import sdk.insert.io.events.PassiveTriggersListener;

class ScrollListener
  implements ViewTreeObserver.OnScrollChangedListener
{
  ScrollListener(ResumeAction owner) {}
  
  public void onScrollChanged()
  {
    PassiveTriggersListener.getInstance().activityStateChange();
  }
}
