/*
 * Runnable that calls a global layout listener once, so ResumeAction can run the listener right
 * away on the UI thread as well as registering it.
 */
package sdk.insert.io.reactive.observers;

import android.view.ViewTreeObserver;

class LayoutRunnable
  implements Runnable
{
  final ViewTreeObserver.OnGlobalLayoutListener listener;
  
  LayoutRunnable(ResumeAction owner, ViewTreeObserver.OnGlobalLayoutListener listener)
  {
    this.listener = listener;
  }
  
  public void run()
  {
    this.listener.onGlobalLayout();
  }
}
