/*
 * Writes each ARGB value produced by a forward ValueAnimator to the owning animator's window as
 * the status bar color.
 */
package sdk.insert.io.animations;

import android.animation.ValueAnimator;

class ForwardColorListener implements ValueAnimator.AnimatorUpdateListener {
    final StatusBarColorAnimator owner;

    ForwardColorListener(StatusBarColorAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.window.setStatusBarColor((Integer) animation.getAnimatedValue());
    }
}
