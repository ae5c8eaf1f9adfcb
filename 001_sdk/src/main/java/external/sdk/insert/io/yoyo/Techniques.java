package external.sdk.insert.io.yoyo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view animations inserts enter and leave with. Slides move between the view's place and just
 * outside its parent.
 */
public enum Techniques {
    FadeIn, FadeOut, SlideInRight, SlideOutRight, SlideInLeft, SlideOutLeft, SlideInUp, SlideOutDown, SlideInDown,
    SlideOutUp, BounceIn, ZoomOut, Landing, TakingOff;

    /**
     * A new, unstarted animator of this technique on the target (1 s long).
     */
    public Animator getAnimator(View target) {
        View parent = target.getParent() instanceof ViewGroup ? (View) target.getParent() : target;
        float right = parent.getWidth() - target.getLeft(), left = -target.getRight();
        float down = parent.getHeight() - target.getTop(), up = -target.getBottom();
        PropertyValuesHolder[] values;
        switch (this) {
            case FadeIn:
                values = of(pvh("alpha", 0, 1));
                break;
            case FadeOut:
                values = of(pvh("alpha", 1, 0));
                break;
            case SlideInRight:
                values = of(pvh("alpha", 0, 1), pvh("translationX", right, 0));
                break;
            case SlideOutRight:
                values = of(pvh("alpha", 1, 0), pvh("translationX", 0, right));
                break;
            case SlideInLeft:
                values = of(pvh("alpha", 0, 1), pvh("translationX", left, 0));
                break;
            case SlideOutLeft:
                values = of(pvh("alpha", 1, 0), pvh("translationX", 0, left));
                break;
            case SlideInUp:
                values = of(pvh("alpha", 0, 1), pvh("translationY", down, 0));
                break;
            case SlideOutDown:
                values = of(pvh("alpha", 1, 0), pvh("translationY", 0, down));
                break;
            case SlideInDown:
                values = of(pvh("alpha", 0, 1), pvh("translationY", up, 0));
                break;
            case SlideOutUp:
                values = of(pvh("alpha", 1, 0), pvh("translationY", 0, up));
                break;
            case BounceIn:
                values = of(pvh("alpha", 0, 1, 1, 1), pvh("scaleX", 0.3f, 1.05f, 0.9f, 1), pvh("scaleY", 0.3f, 1.05f, 0.9f, 1));
                break;
            case ZoomOut:
                values = of(pvh("alpha", 1, 0, 0), pvh("scaleX", 1, 0.3f, 0), pvh("scaleY", 1, 0.3f, 0));
                break;
            case Landing:
                values = of(pvh("alpha", 0, 1), pvh("scaleX", 1.5f, 1), pvh("scaleY", 1.5f, 1));
                break;
            default: // TakingOff
                values = of(pvh("alpha", 1, 0), pvh("scaleX", 1, 1.5f), pvh("scaleY", 1, 1.5f));
                break;
        }
        return ObjectAnimator.ofPropertyValuesHolder(target, values).setDuration(1000);
    }

    private static PropertyValuesHolder pvh(String property, float... values) {
        return PropertyValuesHolder.ofFloat(property, values);
    }

    private static PropertyValuesHolder[] of(PropertyValuesHolder... values) {
        return values;
    }
}
