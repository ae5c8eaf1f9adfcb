/*
 * Declares the application-wide singleton injection graph built from AppModule, exposing the
 * BackendApiManager and an Insert injection hook.
 */
package sdk.insert.io.dagger.components;

import dagger.Component;

import javax.inject.Singleton;

import sdk.insert.io.Insert;
import sdk.insert.io.dagger.modules.AppModule;
import sdk.insert.io.network.BackendApiManager;

@Singleton
@Component(modules = {AppModule.class})
public interface ApplicationComponent {

    BackendApiManager getBackendApiManager();

    void injectInsert(Insert insert);

}
