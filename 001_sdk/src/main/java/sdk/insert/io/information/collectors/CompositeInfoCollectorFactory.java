/*
 * Builds a new CompositeInfoCollector on every get(). The collector list is wrapped lazily so it
 * is fetched at most once per instance. The members injector then fills in the application field
 * before the instance is returned.
 */
package sdk.insert.io.information.collectors;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.util.ArrayList;

import javax.inject.Provider;

public final class CompositeInfoCollectorFactory implements Factory<CompositeInfoCollector> {
    private final MembersInjector<CompositeInfoCollector> membersInjector;

    private final Provider<ArrayList<InfoCollector>> collectorsProvider;

    public CompositeInfoCollectorFactory(MembersInjector<CompositeInfoCollector> membersInjector, Provider<ArrayList<InfoCollector>> collectorsProvider) {
        // These asserts check for null only when the JVM runs with assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert collectorsProvider != null;
        this.collectorsProvider = collectorsProvider;
    }

    @Override
    public CompositeInfoCollector get() {
        return newInstance();
    }

    public static Factory<CompositeInfoCollector> create(
            MembersInjector<CompositeInfoCollector> membersInjector,
            Provider<ArrayList<InfoCollector>> collectorsProvider) {
        return new CompositeInfoCollectorFactory(membersInjector, collectorsProvider);
    }

    public CompositeInfoCollector newInstance() {
        // DoubleCheck.lazy caches the provider's result, so repeated collect calls on one instance
        // reuse the same list.
        return MembersInjectors.injectMembers(
                membersInjector,
                new CompositeInfoCollector(
                        DoubleCheck.lazy(this.collectorsProvider)));
    }
}
