package sdk.insert.io.reactive.filters;

import org.apache.commons.lang3.tuple.Pair;

import rx.functions.Func1;

/**
 * Passes direct-link data that is there (not null).
 */
public final class FirstEventFilter implements Func1<Pair<Integer, Integer>, Boolean> {
    @Override
    public Boolean call(Pair<Integer, Integer> data) {
        return data != null;
    }
}
