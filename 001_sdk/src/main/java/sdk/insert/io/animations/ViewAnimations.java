/*
 * Builds, but does not start, AnimatorSets that pop a view in or out. The view is scaled on both
 * axes while its parent fades, and all three animators play together under one interpolator and
 * duration. The caller must call start() on the returned set.
 */
package sdk.insert.io.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;
import java.util.List;

public final class ViewAnimations {
    public static AnimatorSet scaleIn(View target, int layoutId) {
        return scaleIn(target, layoutId, 600L);
    }

    public static AnimatorSet scaleIn(View parentView, int layoutId, long duration) {
        View target;
        // A layoutId of -1 means the parent view is itself the scaled target; otherwise the child
        // is looked up by id and must exist, or the scale calls throw.
        if (layoutId != -1) {
            target = parentView.findViewById(layoutId);
        } else {
            target = parentView;
        }

        // Forces the starting state of zero scale and visible (0 is View.VISIBLE) so the animation
        // always grows from nothing, even if the view was partly shown.
        target.setScaleX(0.0F);
        target.setScaleY(0.0F);
        target.setVisibility(0);
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, new float[]{1.0F});
        animatorList.add(scaleX);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, new float[]{1.0F});
        animatorList.add(scaleY);
        // Alpha is applied to the parent, not the target, so with a child id the whole parent
        // fades in while only the child scales.
        parentView.setAlpha(0.0F);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(parentView, View.ALPHA, new float[]{1.0F});
        animatorList.add(alpha);
        animatorSet.playTogether(animatorList);
        // Overshoot lets the scale pass 1.0 briefly before settling. With the default 600 ms, the
        // pop-in takes longer than the 400 ms default pop-out.
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.setDuration(duration);
        return animatorSet;
    }

    public static AnimatorSet scaleOut(View parentView, int layoutId) {
        return scaleOut(parentView, layoutId, 400L);
    }

    public static AnimatorSet scaleOut(View parentView, int layoutId, long duration) {
        View target;
        if (layoutId != -1) {
            target = parentView.findViewById(layoutId);
        } else {
            target = parentView;
        }

        // Resets to full scale and, below, full parent alpha before shrinking to zero. The
        // anticipate interpolator first grows the view slightly, then collapses it.
        target.setScaleX(1.0F);
        target.setScaleY(1.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, new float[]{0.0F});
        animatorList.add(scaleX);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, new float[]{0.0F});
        animatorList.add(scaleY);
        parentView.setAlpha(1.0F);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(parentView, View.ALPHA, new float[]{0.0F});
        animatorList.add(alpha);
        animatorSet.playTogether(animatorList);
        animatorSet.setInterpolator(new AnticipateInterpolator());
        animatorSet.setDuration(duration);
        return animatorSet;
    }
}
