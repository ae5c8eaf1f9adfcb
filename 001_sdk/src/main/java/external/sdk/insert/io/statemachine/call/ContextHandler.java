package external.sdk.insert.io.statemachine.call;

/**
 * A state's entry or exit action.
 */
public interface ContextHandler<C> {
    void call(C context);
}
