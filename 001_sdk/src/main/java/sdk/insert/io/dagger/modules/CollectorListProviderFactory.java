/*
 * Adapts CollectorModule.provideCollectors to Dagger's Factory, yielding the collector list with
 * null rejected.
 */
package sdk.insert.io.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import sdk.insert.io.information.collectors.InfoCollector;

public final class CollectorListProviderFactory implements Factory<ArrayList<InfoCollector>> {
    private final CollectorModule module;

    public CollectorListProviderFactory(CollectorModule module) {
      assert module != null;
      this.module = module;
    }

    @Override
    public ArrayList<InfoCollector> get() {
      return provideCollectors();
    }

    public static Factory<ArrayList<InfoCollector>> create(CollectorModule module) {
      return new CollectorListProviderFactory(module);
    }

    /**
     * Each direct call yields a new two-element list of fresh collectors; CollectorComponentImpl
     * wraps this factory in DoubleCheck, so the list is built once per component.
     */
    public ArrayList<InfoCollector> provideCollectors() {
      return Preconditions.checkNotNull(
          module.provideCollectors(),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }
