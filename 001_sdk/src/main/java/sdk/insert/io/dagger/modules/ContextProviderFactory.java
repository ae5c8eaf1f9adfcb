/*
 * Adapts AppModule.provideContext to Dagger's Factory. The Context returned is the module's
 * Application, and a null one fails with NullPointerException.
 */
package sdk.insert.io.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProviderFactory implements Factory<Context> {
    private final AppModule module;

    public ContextProviderFactory(AppModule module) {
      assert module != null;
      this.module = module;
    }

    @Override
    public Context get() {
      return provideContext();
    }

    /**
     * ApplicationComponentImpl wraps this factory in DoubleCheck, which caches the first Context
     * it returns.
     */
    public static Factory<Context> create(AppModule module) {
      return new ContextProviderFactory(module);
    }

    public Context provideContext() {
      return Preconditions.checkNotNull(
          module.provideContext(),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }
