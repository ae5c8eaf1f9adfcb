/*
 * Exposes Insert's backend API manager, fetched from the application component, through one static
 * call.
 */
package sdk.insert.io.utilities;

import sdk.insert.io.Insert;
import sdk.insert.io.network.BackendApiManager;

public final class ApiManagerProvider {
    public static BackendApiManager getBackendApiManager() {
        return Insert.getApplicationComponent().getBackendApiManager();
    }
}
