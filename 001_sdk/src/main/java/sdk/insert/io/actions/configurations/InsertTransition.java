package sdk.insert.io.actions.configurations;

/**
 * How an insert comes in or goes out (Gson model).
 */
public class InsertTransition {
    private InsertTransitionEffect effect;
    private InsertTransitionType type;
    private InsertTransitionDirection direction;

    public InsertTransitionEffect getEffect() {
        return effect;
    }

    public InsertTransitionType getType() {
        return type;
    }

    public InsertTransitionDirection getDirection() {
        return direction;
    }

    public enum InsertTransitionEffect {
        FADE, SLIDE, POP, LAND
    }

    public enum InsertTransitionType {
        IN, OUT
    }

    public enum InsertTransitionDirection {
        LEFT, RIGHT, BOTTOM, TOP
    }
}
