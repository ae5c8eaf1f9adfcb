/*
 * Supplies CollectorComponentImpl with the Application held by the collector builder's AppModule,
 * rejecting a null result.
 */
package sdk.insert.io.dagger.components;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sdk.insert.io.dagger.modules.AppModule;

class ApplicationProvider implements Factory<Application> {

        final CollectorComponentImpl component;

        final CollectorComponentBuilder builder;

        private final AppModule appModule;

        ApplicationProvider(CollectorComponentImpl component, CollectorComponentBuilder builder) {
            this.component = component;
            this.builder = builder;
            // The module is read once at construction, so a module set on the builder afterwards
            // is not seen.
            this.appModule = builder.appModule;
        }

        @Override
        public Application get() {
            return provideApplication();
        }

        public Application provideApplication() {
            // This provider is not wrapped in DoubleCheck, so each get asks the module again.
            return Preconditions.checkNotNull(appModule.provideApplication(), "Cannot return null from a non-@Nullable component method");
        }

    }
