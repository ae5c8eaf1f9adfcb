/*
 * Injects the application into any InfoCollector subclass, reading the provider on each call.
 */
package sdk.insert.io.information.collectors;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoCollectorMembersInjector implements MembersInjector<InfoCollector> {

    private final Provider<Application> applicationProvider;

    public InfoCollectorMembersInjector(Provider<Application> applicationProvider) {
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public static MembersInjector<InfoCollector> create(Provider<Application> applicationProvider) {
        return new InfoCollectorMembersInjector(applicationProvider);
    }

    @Override
    public void injectMembers(InfoCollector instance) {
        injectApplication(instance);
    }


    public void injectApplication(InfoCollector instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A null instance throws before the provider is read. Setting this field does not set
        // InfoCollector's private injected flag, so ensureInjected still runs its own injection on
        // the first appendTo.
        instance.application = applicationProvider.get();
    }
}
