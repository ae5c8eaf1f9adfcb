/*
 * When the view attaches, asks the owning watcher to reapply its insert for the activity name
 * captured at registration, with no Editable; on detach the listener removes itself.
 */
package sdk.insert.io.views.watcher;

import android.view.View;
import android.widget.TextView;

class ReapplyOnAttach implements View.OnAttachStateChangeListener {

    final String activityKey;

    final TextManipulationWatcher owner;

    ReapplyOnAttach(TextManipulationWatcher owner, String activityKey) {
        this.owner = owner;
        this.activityKey = activityKey;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        owner.applyInsert(activityKey, (TextView) view, null);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
    }
}
