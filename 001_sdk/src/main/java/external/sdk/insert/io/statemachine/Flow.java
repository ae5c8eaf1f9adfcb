package external.sdk.insert.io.statemachine;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import external.sdk.insert.io.statemachine.call.ContextHandler;

/**
 * A small state machine: transitions (state, event) -> state, with entry actions and exit actions.
 * An event that keeps the state runs its entry action again but not its exit action. Transitions
 * run on the given executor; an action's failure goes to the error action.
 */
public final class Flow<C extends StatefulContext> {
    private final Map<StateEnum, Map<Enum<?>, StateEnum>> transitions = new HashMap<>();
    private final Map<StateEnum, ContextHandler<? super C>> entries = new HashMap<>();
    private final Map<StateEnum, ContextHandler<? super C>> exits = new HashMap<>();
    private final StateEnum initial;
    private final Executor executor;
    private final ContextHandler<Exception> errors;

    public Flow(StateEnum initial, Executor executor, ContextHandler<Exception> errors) {
        this.initial = initial;
        this.executor = executor;
        this.errors = errors;
    }

    public Flow<C> transit(StateEnum from, Enum<?> event, StateEnum to) {
        if (!transitions.containsKey(from)) {
            transitions.put(from, new HashMap<Enum<?>, StateEnum>());
        }
        transitions.get(from).put(event, to);
        return this;
    }

    public Flow<C> whenEnter(StateEnum state, ContextHandler<? super C> action) {
        entries.put(state, action);
        return this;
    }

    public Flow<C> whenLeave(StateEnum state, ContextHandler<? super C> action) {
        exits.put(state, action);
        return this;
    }

    public void start(C context) {
        move(context, null, initial);
    }

    /**
     * @return false when the current state has no transition for the event
     */
    public boolean trigger(Enum<?> event, C context) {
        Map<Enum<?>, StateEnum> from = transitions.get(context.state);
        StateEnum to = from == null ? null : from.get(event);
        if (to == null) {
            return false;
        }
        move(context, event, to);
        return true;
    }

    private void move(final C context, final Enum<?> event, final StateEnum to) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (context.state != to) {
                    perform(exits.get(context.state), context);
                }
                context.lastEvent = event;
                context.state = to;
                perform(entries.get(to), context);
            }
        });
    }

    private void perform(ContextHandler<? super C> action, C context) {
        try {
            if (action != null) {
                action.call(context);
            }
        } catch (Exception e) {
            errors.call(e);
        }
    }
}
