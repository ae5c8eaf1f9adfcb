/*
 * Adapts AppModule.provideApplication to Dagger's Factory; get delegates to the module on every
 * call and rejects a null Application.
 */
package sdk.insert.io.dagger.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProviderFactory implements Factory<Application> {
    private final AppModule module;

    public ApplicationProviderFactory(AppModule module) {
      assert module != null;
      this.module = module;
    }

    @Override
    public Application get() {
      return provideApplication();
    }

    /**
     * ApplicationComponentImpl wraps the returned factory in DoubleCheck, so in that graph the
     * module is called only once.
     */
    public static Factory<Application> create(AppModule module) {
      return new ApplicationProviderFactory(module);
    }

    public Application provideApplication() {
      return Preconditions.checkNotNull(
          module.provideApplication(),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }
