package sdk.insert.io.reactive.observers;

import android.view.View;
import android.view.ViewTreeObserver;

import sdk.insert.io.events.PassiveTriggersListener;
import sdk.insert.io.utilities.ViewUtils;

/**
 * After each layout of the activity's root, hooks its views and checks the passive triggers.
 */
class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View root;

    RootLayoutListener(ResumeAction owner, View root) {
        this.root = root;
    }

    @Override
    public void onGlobalLayout() {
        ViewUtils.processViewTree(root);
        PassiveTriggersListener.getInstance().activityStateChange();
    }
}
