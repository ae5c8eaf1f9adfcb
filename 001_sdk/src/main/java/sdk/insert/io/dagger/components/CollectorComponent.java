/*
 * Declares the collector injection graph, which takes the Application from AppModule and
 * collectors from CollectorModule; it exposes the DeviceInfoCollector and injects InfoCollector
 * instances.
 */
package sdk.insert.io.dagger.components;

import dagger.Component;

import javax.inject.Singleton;

import sdk.insert.io.dagger.modules.AppModule;
import sdk.insert.io.dagger.modules.CollectorModule;
import sdk.insert.io.information.collectors.DeviceInfoCollector;
import sdk.insert.io.information.collectors.InfoCollector;

@Singleton
@Component(
        dependencies = AppModule.class,
        modules = {CollectorModule.class})
public interface CollectorComponent {

    DeviceInfoCollector getNetworkCollector();

    void injectCollector(InfoCollector infoCollector);

}
