package sdk.insert.io.utilities;

import android.app.Application;

import javax.inject.Provider;

import org.json.JSONObject;

import sdk.insert.io.Insert;
import sdk.insert.io.dagger.modules.CollectorListProviderFactory;
import sdk.insert.io.dagger.modules.CollectorModule;
import sdk.insert.io.information.collectors.CompositeInfoCollectorFactory;
import sdk.insert.io.information.collectors.CompositeInfoCollectorMembersInjector;

/**
 * Device and app info for the debug upload, gathered by the CompositeInfoCollector over the
 * collectors the CollectorModule lists.
 */
public final class InfoCollector {
    private InfoCollector() {
    }

    public static JSONObject collectInfo() {
        Provider<Application> application = new Provider<Application>() {
            @Override
            public Application get() {
                return (Application) Insert.getApplicationContext();
            }
        };
        JSONObject root = new JSONObject();
        CompositeInfoCollectorFactory.create(CompositeInfoCollectorMembersInjector.create(application),
                CollectorListProviderFactory.create(new CollectorModule())).get().appendTo(root);
        return root;
    }
}
