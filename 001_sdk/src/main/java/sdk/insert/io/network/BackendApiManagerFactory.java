/*
 * A Dagger factory shared through one static instance; get builds a fresh BackendApiManager on
 * every call, so nothing is cached.
 */
package sdk.insert.io.network;

import dagger.internal.Factory;

@SuppressWarnings("unused") public final class BackendApiManagerFactory implements Factory<BackendApiManager>{
    private static final BackendApiManagerFactory instance = new BackendApiManagerFactory();


    public static Factory<BackendApiManager> getFactory() {
        return instance;
    }

    public BackendApiManager createManager() {
        return new BackendApiManager();
    }

    @Override
    public BackendApiManager get() {
        // This is not a singleton: two calls give two separate managers.
        return createManager();
    }
}
