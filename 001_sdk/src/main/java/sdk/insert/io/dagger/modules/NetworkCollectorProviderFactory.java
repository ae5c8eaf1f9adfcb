/*
 * Adapts CollectorModule.provideNetworkCollector to Dagger's Factory for DeviceInfoCollector, with
 * null rejected.
 */
package sdk.insert.io.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sdk.insert.io.information.collectors.DeviceInfoCollector;

public final class NetworkCollectorProviderFactory implements Factory<DeviceInfoCollector> {
    private final CollectorModule module;

    public NetworkCollectorProviderFactory(CollectorModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public DeviceInfoCollector get() {
        // The module builds a new DeviceInfoCollector per call; CollectorComponentImpl wraps this
        // factory in DoubleCheck, which is why getNetworkCollector returns the same instance each
        // time.
        return provideNetworkCollector();
    }

    public static Factory<DeviceInfoCollector> create(CollectorModule module) {
        return new NetworkCollectorProviderFactory(module);
    }

    public DeviceInfoCollector provideNetworkCollector() {
        return Preconditions.checkNotNull(
                module.provideNetworkCollector(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
  }
