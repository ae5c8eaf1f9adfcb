package sdk.insert.io.reactive.filters;

import com.trello.rxlifecycle.ActivityEvent;

import rx.functions.Func1;

/**
 * Passes the lifecycle events of one type.
 */
public final class EventTypeFilter implements Func1<ActivityEvent, Boolean> {
    private final ActivityEvent type;

    public EventTypeFilter(ActivityEvent type) {
        this.type = type;
    }

    @Override
    public Boolean call(ActivityEvent event) {
        return type.equals(event);
    }
}
