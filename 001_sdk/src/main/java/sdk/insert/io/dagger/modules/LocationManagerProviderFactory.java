/*
 * Adapts AppModule.provideLocationManager to Dagger's Factory, returning the location system
 * service of the module's Application.
 */
package sdk.insert.io.dagger.modules;

import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationManagerProviderFactory implements Factory<LocationManager> {
    private final AppModule module;

    public LocationManagerProviderFactory(AppModule module) {
      assert module != null;
      this.module = module;
    }

    @Override
    public LocationManager get() {
      return provideLocationManager();
    }

    public static Factory<LocationManager> create(AppModule module) {
      return new LocationManagerProviderFactory(module);
    }

    public LocationManager provideLocationManager() {
      // If getSystemService yields null, checkNotNull throws NullPointerException here instead of
      // passing null on to callers.
      return Preconditions.checkNotNull(
          module.provideLocationManager(),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }
