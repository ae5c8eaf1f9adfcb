/*
 * Gathers the two modules for CollectorComponentImpl. The CollectorModule is optional and defaults
 * to a fresh instance, while the AppModule is required.
 */
package sdk.insert.io.dagger.components;

import dagger.internal.Preconditions;

import sdk.insert.io.dagger.modules.AppModule;
import sdk.insert.io.dagger.modules.CollectorModule;

public final class CollectorComponentBuilder {
    CollectorModule collectorModule;

    AppModule appModule;

    CollectorComponentBuilder() {
    }

    public CollectorComponent build() {
      // Defaulting happens in build, so collectorModule only needs to be called to substitute a
      // different module.
      if (collectorModule == null) {
        this.collectorModule = new CollectorModule();
      }
      // Checked after the default is applied, so a missing AppModule throws IllegalStateException
      // even though collectorModule was filled in.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new CollectorComponentImpl(this);
    }

    public CollectorComponentBuilder  appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public CollectorComponentBuilder collectorModule(CollectorModule collectorModule) {
      this.collectorModule = Preconditions.checkNotNull(collectorModule);
      return this;
    }

  }
