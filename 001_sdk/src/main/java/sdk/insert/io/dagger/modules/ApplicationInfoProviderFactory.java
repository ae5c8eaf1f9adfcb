/*
 * Adapts AppModule.provideApplicationInfo to Dagger's Factory; each get calls the module again and
 * throws NullPointerException with a fixed message if it returns null.
 */
package sdk.insert.io.dagger.modules;

import android.content.pm.ApplicationInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationInfoProviderFactory implements Factory<ApplicationInfo> {
    private final AppModule module;

    public ApplicationInfoProviderFactory(AppModule module) {
        // The assert only runs when assertions are enabled, so otherwise a null module surfaces on
        // the first get.
        assert module != null;
        this.module = module;
    }

    @Override
    public ApplicationInfo get() {
        return provideApplicationInfo();
    }

    public static Factory<ApplicationInfo> create(AppModule module) {
        return new ApplicationInfoProviderFactory(module);
    }

    public ApplicationInfo provideApplicationInfo() {
        return Preconditions.checkNotNull(
                module.provideApplicationInfo(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
  }
