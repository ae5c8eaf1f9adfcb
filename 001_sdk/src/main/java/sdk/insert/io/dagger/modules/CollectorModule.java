/*
 * Creates the collectors: one AppInfoCollector, one DeviceInfoCollector, and a list that combines
 * two of them.
 */
package sdk.insert.io.dagger.modules;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;

import javax.inject.Singleton;

import sdk.insert.io.information.collectors.AppInfoCollector;
import sdk.insert.io.information.collectors.DeviceInfoCollector;
import sdk.insert.io.information.collectors.InfoCollector;

@Module
public class CollectorModule {

    @Provides
    @Singleton
    ArrayList<InfoCollector> provideCollectors() {
        ArrayList<InfoCollector> result = new ArrayList<>();

        // These call the methods directly, not through injection, so the list gets its own new
        // instances. The list order is AppInfoCollector first, then DeviceInfoCollector.
        result.add(provideBatteryCollector());
        result.add(provideNetworkCollector());

        return result;
    }

    @Provides
    @Singleton
    DeviceInfoCollector provideNetworkCollector() {
        return new DeviceInfoCollector();
    }

    @Provides
    @Singleton
    AppInfoCollector provideBatteryCollector() {
        return new AppInfoCollector();
    }
}
