package external.sdk.insert.io.statemachine.call;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

/**
 * A state entry or exit handler: EasyFlow calls call(C), which runs a(C).
 */
public interface a<C extends StatefulContext> extends ContextHandler<C> {
    void a(C context);

    @Override
    default void call(C context) {
        a(context);
    }
}
