package external.sdk.insert.io.statemachine.call;

/**
 * A state's entry or exit action.
 */
public interface a<C> {
    void a(C context);
}
