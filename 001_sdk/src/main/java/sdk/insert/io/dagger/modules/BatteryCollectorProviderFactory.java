/*
 * Adapts CollectorModule.provideBatteryCollector to Dagger's Factory for AppInfoCollector; get
 * forwards to the module and rejects null.
 */
package sdk.insert.io.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sdk.insert.io.information.collectors.AppInfoCollector;

public final class BatteryCollectorProviderFactory implements Factory<AppInfoCollector> {
    private final CollectorModule module;

    public BatteryCollectorProviderFactory(CollectorModule module) {
      assert module != null;
      this.module = module;
    }

    @Override
    public AppInfoCollector get() {
      // Unwrapped, each call would build a new AppInfoCollector, since the module creates one per
      // call; CollectorComponentImpl caches the result through DoubleCheck.
      return provideBatteryCollector();
    }

    public static Factory<AppInfoCollector> create(
        CollectorModule module) {
      return new BatteryCollectorProviderFactory(module);
    }

    public AppInfoCollector provideBatteryCollector() {
      return Preconditions.checkNotNull(
          module.provideBatteryCollector(),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }
