/*
 * Sets the application field that CompositeInfoCollector inherits from InfoCollector, taking the
 * value from the given provider each time an instance is injected.
 */
package sdk.insert.io.information.collectors;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompositeInfoCollectorMembersInjector implements MembersInjector<CompositeInfoCollector> {

    private final Provider<Application> applicationProvider;

    public CompositeInfoCollectorMembersInjector(Provider<Application> applicationProvider) {
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public static MembersInjector<CompositeInfoCollector> create(Provider<Application> applicationProvider) {
        return new CompositeInfoCollectorMembersInjector(applicationProvider);
    }

    @Override
    public void injectMembers(CompositeInfoCollector instance) {
        injectApplication(instance);
    }


    public void injectApplication(CompositeInfoCollector instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // This alone does not mark the collector as injected, so its first appendTo still injects
        // again through the Insert instance.
        instance.application = applicationProvider.get();
    }
}
