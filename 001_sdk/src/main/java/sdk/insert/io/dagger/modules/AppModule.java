/*
 * Supplies the wrapped Application and values derived from it: the same object as a Context, its
 * ApplicationInfo, and the location system service. Each provider reads the field at call time, so
 * every value comes from the Application passed to the constructor.
 */
package sdk.insert.io.dagger.modules;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.location.LocationManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    public Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    ApplicationInfo provideApplicationInfo() {
        return application.getApplicationInfo();
    }

    @Provides
    @Singleton
    LocationManager provideLocationManager() {
        // getSystemService returns Object, hence the cast; the factory that calls this throws if
        // the result is null.
        return (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
    }

}
