/*
 * Maps an InsertTransition to a YoYo animation technique, first by its effect and then by type or,
 * for slides, by direction. Fade, pop and land pick one technique for IN and one for OUT. Slide
 * picks a pair by direction and takes the in or out member by type. An effect outside the four
 * listed falls back to FadeIn.
 */
package sdk.insert.io.utilities;

import external.sdk.insert.io.yoyo.Techniques;
import sdk.insert.io.actions.configurations.InsertTransition;

public final class TransitionMapper {
    public static Techniques mapTransition(InsertTransition transition) {
        switch (transition.getEffect()) {
            case FADE:
                switch (transition.getType()) {
                    case IN:
                        return Techniques.FadeIn;
                    case OUT:
                        return Techniques.FadeOut;
                    default:
                        break;
                }
                // Reached for a type other than IN or OUT; callers get null here, not a default.
                return null;
            case SLIDE:
                // Direction picks the pair and any type that is not IN takes the out technique,
                // e.g. LEFT with IN gives SlideInRight and LEFT with OUT gives SlideOutRight.
                switch (transition.getDirection()) {
                    case LEFT:
                        return transition.getType().equals(InsertTransition.InsertTransitionType.IN)
                                ? Techniques.SlideInRight : Techniques.SlideOutRight;
                    case RIGHT:
                        return transition.getType().equals(InsertTransition.InsertTransitionType.IN)
                                ? Techniques.SlideInLeft : Techniques.SlideOutLeft;
                    case BOTTOM:
                        // Bottom pairs SlideInUp with SlideOutDown, so the view enters and leaves
                        // through the bottom edge.
                        return transition.getType().equals(InsertTransition.InsertTransitionType.IN)
                                ? Techniques.SlideInUp : Techniques.SlideOutDown;
                    case TOP:
                        return transition.getType().equals(InsertTransition.InsertTransitionType.IN)
                                ? Techniques.SlideInDown : Techniques.SlideOutUp;
                    default:
                        break;
                }
                // An unlisted direction also yields null.
                return null;
            case POP:
                switch (transition.getType()) {
                    case IN:
                        // Pop in and out use different motions: a bounce to enter and a zoom to
                        // leave.
                        return Techniques.BounceIn;
                    case OUT:
                        return Techniques.ZoomOut;
                    default:
                        break;
                }
                return null;
            case LAND:
                switch (transition.getType()) {
                    case IN:
                        return Techniques.Landing;
                    case OUT:
                        return Techniques.TakingOff;
                    default:
                        break;
                }
                return null;
            default:
                // Unknown effects default to FadeIn whatever the type or direction.
                return Techniques.FadeIn;
        }
    }
}
