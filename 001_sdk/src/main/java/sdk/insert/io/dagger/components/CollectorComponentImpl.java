/*
 * Builds the collector graph. initialize creates an Application provider from the builder and
 * feeds it into the members injectors for InfoCollector and CompositeInfoCollector, then creates
 * the collector providers from CollectorModule. The list, DeviceInfoCollector and AppInfoCollector
 * providers are wrapped in DoubleCheck, so each is created once per component; the
 * CompositeInfoCollector factory is not wrapped. getNetworkCollector returns the cached
 * DeviceInfoCollector, and injectCollector hands the given InfoCollector to the members injector
 * built on the Application provider.
 */
package sdk.insert.io.dagger.components;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import java.util.ArrayList;

import javax.inject.Provider;

import sdk.insert.io.dagger.modules.BatteryCollectorProviderFactory;
import sdk.insert.io.dagger.modules.CollectorListProviderFactory;
import sdk.insert.io.dagger.modules.NetworkCollectorProviderFactory;
import sdk.insert.io.information.collectors.AppInfoCollector;
import sdk.insert.io.information.collectors.CompositeInfoCollector;
import sdk.insert.io.information.collectors.CompositeInfoCollectorFactory;
import sdk.insert.io.information.collectors.CompositeInfoCollectorMembersInjector;
import sdk.insert.io.information.collectors.DeviceInfoCollector;
import sdk.insert.io.information.collectors.InfoCollector;
import sdk.insert.io.information.collectors.InfoCollectorMembersInjector;

public final class CollectorComponentImpl implements CollectorComponent {
    private MembersInjector<InfoCollector> collectorMembersInjector;

    private MembersInjector<CompositeInfoCollector> contextCollectorMembersInjector;

    private Provider<Application> applicationProvider;

    private Provider<ArrayList<InfoCollector>> collectorListProvider;

    private Provider<CompositeInfoCollector> contextCollectorProvider;

    private Provider<DeviceInfoCollector> networkCollectorProvider;

    private Provider<AppInfoCollector> batteryCollectorProvider;

    CollectorComponentImpl(CollectorComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    public static CollectorComponentBuilder builder() {
      return new CollectorComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CollectorComponentBuilder builder) {

        // Created first because both members injectors below are built from it.
        this.applicationProvider = new ApplicationProvider(this, builder);

        this.collectorMembersInjector = InfoCollectorMembersInjector.create(applicationProvider);

        this.contextCollectorMembersInjector =
                CompositeInfoCollectorMembersInjector.create(applicationProvider);

        // The list from CollectorModule.provideCollectors is built once and holds its own
        // AppInfoCollector and DeviceInfoCollector. These are separate objects from the ones the
        // two providers below cache, because the module creates a new collector on every call.
        this.collectorListProvider =
                DoubleCheck.provider(CollectorListProviderFactory.create(builder.collectorModule));

        // Order matters: this factory needs the members injector and the list provider to be
        // assigned already.
        this.contextCollectorProvider =
                CompositeInfoCollectorFactory.create(contextCollectorMembersInjector, collectorListProvider);

        this.networkCollectorProvider =
                DoubleCheck.provider(NetworkCollectorProviderFactory.create(builder.collectorModule));

        this.batteryCollectorProvider =
                DoubleCheck.provider(BatteryCollectorProviderFactory.create(builder.collectorModule));

    }

    @Override
    public DeviceInfoCollector getNetworkCollector() {
      return networkCollectorProvider.get();
    }

    @Override
    public void injectCollector(InfoCollector infoCollector) {

      collectorMembersInjector.injectMembers(infoCollector);

    }

  }
