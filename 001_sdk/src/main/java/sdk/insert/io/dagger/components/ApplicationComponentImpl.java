/*
 * Wires the application graph: initialize wraps each AppModule factory in DoubleCheck, so each
 * dependency is created on first get and cached for the component's lifetime. The only dependency
 * exposed through the interface is the BackendApiManager, which comes from its own factory rather
 * than from AppModule.
 */
package sdk.insert.io.dagger.components;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.location.LocationManager;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import sdk.insert.io.Insert;
import sdk.insert.io.dagger.modules.ApplicationInfoProviderFactory;
import sdk.insert.io.dagger.modules.ApplicationProviderFactory;
import sdk.insert.io.dagger.modules.ContextProviderFactory;
import sdk.insert.io.dagger.modules.LocationManagerProviderFactory;
import sdk.insert.io.network.BackendApiManager;
import sdk.insert.io.network.BackendApiManagerFactory;

public final class ApplicationComponentImpl implements ApplicationComponent {
    private Provider<Application> applicationProvider;

    private Provider<Context> contextProvider;

    private Provider<LocationManager> locationManagerProvider;

    private Provider<ApplicationInfo> applicationInfoProvider;

    private Provider<BackendApiManager> backendApiManagerProvider;

    ApplicationComponentImpl(ApplicationComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Entry point: callers set the AppModule on the returned builder and then call build.
     */
    public static ApplicationComponentBuilder builder() {
      return new ApplicationComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationComponentBuilder builder) {

      this.applicationProvider =
          DoubleCheck.provider(ApplicationProviderFactory.create(builder.appModule));

      this.contextProvider =
          DoubleCheck.provider(ContextProviderFactory.create(builder.appModule));

      this.locationManagerProvider =
          DoubleCheck.provider(LocationManagerProviderFactory.create(builder.appModule));

      this.applicationInfoProvider =
          DoubleCheck.provider(ApplicationInfoProviderFactory.create(builder.appModule));

      // The raw Provider cast, covered by the unchecked suppression, adapts whatever
      // BackendApiManagerFactory.getFactory returns so DoubleCheck can wrap it; the first get
      // creates the manager and later calls return that same instance.
      this.backendApiManagerProvider =
          DoubleCheck.provider((Provider) BackendApiManagerFactory.getFactory());
    }

    @Override
    public BackendApiManager getBackendApiManager() {
      return backendApiManagerProvider.get();
    }

    @Override
    public void injectInsert(Insert insert) {
      // Uses a no-op members injector, so calling this leaves the Insert instance unchanged.
      MembersInjectors.<Insert>noOp().injectMembers(insert);
    }

  }
