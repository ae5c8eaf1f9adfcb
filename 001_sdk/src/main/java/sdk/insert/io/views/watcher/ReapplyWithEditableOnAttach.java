/*
 * Like ReapplyOnAttach, but keeps the Editable from afterTextChanged so that applyInsert can
 * rewrite that buffer in place once the view attaches; detaching removes the listener.
 */
package sdk.insert.io.views.watcher;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

class ReapplyWithEditableOnAttach implements View.OnAttachStateChangeListener {

    final String activityKey;
    /**
     * Captured at registration; applyInsert clears and refills it when an override applies.
     */
    final Editable editable;

    final TextManipulationWatcher owner;

    ReapplyWithEditableOnAttach(TextManipulationWatcher owner,
                                String activityKey,
                                Editable editable) {
        this.owner = owner;
        this.activityKey = activityKey;
        this.editable = editable;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        owner.applyInsert(activityKey, (TextView) view, editable);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
    }
}
