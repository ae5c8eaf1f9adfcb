/*
 * Maps each matching ActivityKey on the event bus back to its lifecycle event, dropping the
 * activity hash.
 */
package sdk.insert.io.listeners;

import com.trello.rxlifecycle.ActivityEvent;

import rx.functions.Func1;

/**
 * Extract only the event from the key
 */
class EventExtractor implements Func1<ActivityKey, ActivityEvent> {
    final ActivityEventBus bus;

    EventExtractor(ActivityEventBus bus) {
        this.bus = bus;
    }

    @Override
    public ActivityEvent call(ActivityKey key) {
        return key.event;
    }
}
