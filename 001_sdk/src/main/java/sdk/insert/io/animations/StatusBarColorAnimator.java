/*
 * Animates a window's status bar color between two ARGB values, forward from start to end or
 * backward from end to start. Each call builds and starts a new ValueAnimator whose update
 * listener writes every frame to the shared window field.
 */
package sdk.insert.io.animations;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.Window;

@TargetApi(21)
public final class StatusBarColorAnimator {
    private int startColor;
    private int endColor;
    /**
     * Package-visible so the two color listeners can reach the window on each animation frame.
     */
    Window window;

    public StatusBarColorAnimator(Window window, int startColor, int endColor) {
        this.window = window;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public void animateForward() {
        ValueAnimator animator = ValueAnimator.ofArgb(startColor, endColor);
        animator.addUpdateListener(new ForwardColorListener(this));
        animator.start();
    }

    public void animateBackward() {
        ValueAnimator reverse = ValueAnimator.ofArgb(endColor, startColor);
        reverse.addUpdateListener(new ReverseColorListener(this));
        reverse.start();
    }
}
