/*
 * Decides for each emitted key whether a subscriber receives it, via matchesOther.
 */
package sdk.insert.io.listeners;

import rx.functions.Func1;

/**
 * Filter the stream by matching the key
 */
class EventFilter implements Func1<ActivityKey, Boolean> {
    final ActivityEventBus bus;
    final ActivityKey key;

    EventFilter(ActivityEventBus bus, ActivityKey key) {
        this.bus = bus;
        this.key = key;
    }

    @Override
    public Boolean call(ActivityKey other) {
        // Called on the emitted key, so the zero-hash check falls on the subscriber's key.
        return other.matchesOther(key);
    }
}
