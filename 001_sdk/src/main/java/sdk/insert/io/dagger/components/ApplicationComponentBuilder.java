/*
 * Collects the AppModule for ApplicationComponentImpl; build fails fast with IllegalStateException
 * when no module was set.
 */
package sdk.insert.io.dagger.components;

import dagger.internal.Preconditions;

import sdk.insert.io.dagger.modules.AppModule;

public final class ApplicationComponentBuilder {
    AppModule appModule;

    ApplicationComponentBuilder() {
    }

    public ApplicationComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new ApplicationComponentImpl(this);
    }

    public ApplicationComponentBuilder appModule(AppModule appModule) {
      // checkNotNull rejects null here, so a null module fails at this call rather than later in
      // build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

  }
