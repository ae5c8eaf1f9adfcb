package sdk.insert.io.network.interfaces;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import sdk.insert.io.Insert;
import sdk.insert.io.logging.InsertLogger;
import sdk.insert.io.network.PinnedTrustManager;
import sdk.insert.io.network.SdkHeadersInterceptor;
import sdk.insert.io.network.responses.converters.gson.InsertGsonConverterFactory;
import sdk.insert.io.utilities.DeviceInfo;
import sdk.insert.io.utilities.DeviceUtils;
import sdk.insert.io.utilities.Endpoints;

@SuppressWarnings({"FieldCanBeLocal", "ConstantConditions"})
public final class RetrofitClients {
    public static final Interceptor defaultInterceptor;
    public static final Interceptor signedInterceptor;
    public static final long defaultTimeoutMs = TimeUnit.SECONDS.toMillis(40);
    private static final Object builderLock;
    private static final Object uriLock;
    // 30 000 ms each, applied to connect and read on every client built here.
    private static final long connectTimeoutMs = TimeUnit.SECONDS.toMillis(30);
    private static final long readTimeoutMs = TimeUnit.SECONDS.toMillis(30);
    // The volatile fields are lazily set with double-checked locking on uriLock and builderLock.
    private static volatile Uri endpointUri;
    private static volatile Retrofit.Builder primaryRetrofitBuilder;
    private static volatile Retrofit.Builder fallbackRetrofitBuilder;
    private static volatile String fallbackEndpoint;
    // accessTokenSubject has no initial value, so getAccessToken returns null until a token is
    // set. readySubject starts false.
    private static BehaviorSubject<String> accessTokenSubject = BehaviorSubject.create();
    private static BehaviorSubject<Boolean> readySubject = BehaviorSubject.create(false);
    private static Interceptor networkInterceptor = new SdkHeadersInterceptor();
    private static volatile Uri setupEndpointUri;

    static {
        builderLock = new Object();
        uriLock = new Object();
        defaultInterceptor = new UnsignedInterceptor();
        signedInterceptor = new SignedInterceptor();
    }

    /**
     * Returns the cached Retrofit builder of the selected config, or creates one.
     */
    private static Retrofit.Builder getBuilder(boolean useSigned, String endpoint) {
        return createBuilder(useSigned, endpoint, false);
    }

    /**
     * Returns a Retrofit builder for the signed or the default config. Unless
     * 'avoidCache' is true, a builder already cached for that config is returned
     * (the default one only when it was created for 'endpoint'). A newly created
     * builder, unless made with 'avoidCache', is cached if no builder is cached yet for its config.
     *
     * @param useSigned   select the signed config
     * @param endpoint string endpoint for config
     * @param avoidCache always create a new builder
     * @return cached, or newly constructed Retrofit builder.
     */
    private static Retrofit.Builder createBuilder(boolean useSigned, String endpoint, boolean avoidCache) {

        synchronized (builderLock) {
            Retrofit.Builder builder = new Retrofit.Builder();
            OkHttpClient.Builder httpClientBuilder = createHttpClientBuilder();
            if (useSigned) {
                if (primaryRetrofitBuilder != null && !avoidCache) {
                    // The cached signed builder is returned as is, and endpoint is ignored.
                    return primaryRetrofitBuilder;
                }
                httpClientBuilder.addInterceptor(signedInterceptor);

            } else {
                if (fallbackRetrofitBuilder != null && !avoidCache && endpoint.equals(fallbackEndpoint)) {
                    // The cached default builder is shared, and is returned only for the endpoint
                    // it was created with. Other endpoints get a new builder.
                    return fallbackRetrofitBuilder;
                }
                httpClientBuilder.addInterceptor(defaultInterceptor);
            }

            // Headers and bodies are logged only while debug logging is on. The level is read on each
            // request: the setup answer switches debug logging on after the clients are cached.
            final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            httpClientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    loggingInterceptor.setLevel(getLogLevel());
                    return loggingInterceptor.intercept(chain);
                }
            });

            httpClientBuilder
                    .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS);

            // Added after the logger, so header changes it makes are not in the logged request.
            httpClientBuilder.interceptors().add(networkInterceptor);

            OkHttpClient httpClient = httpClientBuilder.build();

            builder
                    .client(httpClient)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(endpoint);

            // cacheBuilder keeps only the first builder per config. A builder made with avoidCache
            // gets its converter factory from the caller and is not cached.
            if (!avoidCache) {
                builder.addConverterFactory(InsertGsonConverterFactory.create());
                cacheBuilder(useSigned, builder);
                if (!useSigned && fallbackRetrofitBuilder == builder) {
                    fallbackEndpoint = endpoint;
                }
            }

            return builder;
        }
    }

    /**
     * Builds a Retrofit instance for the API endpoint from a newly created builder
     * of the default config, with the given converter factory added.
     *
     * @param converterFactory converter factory added to the builder
     * @param useSigned        not used
     * @return Retrofit instance with custom converter, or null if there is no endpoint
     */
    public static Retrofit buildRetrofit(InsertGsonConverterFactory converterFactory, boolean useSigned) {
        // Always starts from the default, unsigned config. Null means no API endpoint.
        Uri uri = getEndpointUri();
        return uri == null
                ? null
                : createBuilder(false, getEndpointUri().toString(), true)
                .addConverterFactory(converterFactory)
                .build();
    }

    public static Observable<String> observeAccessToken() {
        return accessTokenSubject.asObservable();
    }

    public static void setReady(Boolean isReady) {
        readySubject.onNext(isReady);
    }

    public static void setAccessToken(String newToken) {
        accessTokenSubject.onNext(newToken);
    }

    public static void addAuthHeaders(Request.Builder builder) {
        String sdkVersion = DeviceInfo.getSdkVersion();
        String deviceId = DeviceUtils.getDeviceHash();

        // A null version is sent as the string "null".
        builder.addHeader("X-Insert-SDK-Ver", String.valueOf(sdkVersion));
        if (deviceId != null) {
            // With no device hash, the header is left out and a warning is logged.
            builder.addHeader("X-Insert-Device-ID", deviceId);

        } else {
            InsertLogger.w("device id is null!");
        }

        addAppIdHeader(builder);

        builder.addHeader("X-Insert-App-Key", Insert.getAppKey());
        builder.addHeader("X-Insert-App-Ver", DeviceUtils.getVersionName());
        builder.addHeader("X-Insert-App-Ver-Code", String.valueOf(DeviceUtils.getVersionCode()));
    }

    // Runs inside builderLock and also takes the class lock. An existing cached builder is never
    // replaced.
    private static synchronized void cacheBuilder(boolean isPrimaryConfig, Retrofit.Builder builder) {

        if (isPrimaryConfig) {

            if (primaryRetrofitBuilder == null) {
                primaryRetrofitBuilder = builder;
            }
        } else {

            if (fallbackRetrofitBuilder == null) {
                fallbackRetrofitBuilder = builder;
            }
        }
    }

    public static String getAccessToken() {
        return accessTokenSubject.getValue();
    }

    private static void addAppIdHeader(Request.Builder builder) {
        String appId = DeviceInfo.getAppId(Insert.getApplicationContext());
        // A null or empty app id leaves the header out.
        if (!TextUtils.isEmpty(appId)) {
            builder.addHeader("X-Insert-App-ID", appId);
        }
    }

    public static Observable<Boolean> observeReady() {
        return readySubject.asObservable();
    }

    public static Boolean isReady() {
        return readySubject.getValue();
    }

    public static Retrofit getGsonRetrofit() {
        Gson gsonInstance = new GsonBuilder()
                .disableHtmlEscaping()
                .create();

        return RetrofitClients.buildRetrofit(InsertGsonConverterFactory.create(gsonInstance), false);
    }

    public static Retrofit getSignedRetrofit() {
        Uri uri = getEndpointUri();
        return uri == null
                ? null
                : getBuilder(true, uri.toString()).build();
    }

    public static Retrofit getRetrofit() {
        Uri uri = getEndpointUri();
        return uri == null
                ? null
                : getBuilder(false, uri.toString()).build();
    }

    @Nullable
    public static Retrofit.Builder getRetrofitBuilder() {
        // Uses the setup URI rather than the API URI. The cached default builder serves it only
        // when that builder was made for the setup URI.
        Uri uri = getSetupEndpointUri();
        return uri == null
                ? null
                : getBuilder(false, uri.toString());
    }

    @Nullable
    public static Retrofit buildFallbackRetrofit() {
        Retrofit.Builder builder = getRetrofitBuilder();
        return builder == null
                ? null
                : builder.build();
    }

    public static Retrofit.Builder getEndpointBuilder() {
        Uri uri = getEndpointUri();
        return uri == null
                ? null
                : getBuilder(false, uri.toString());
    }

    public static Uri getEndpointUri() {
        Uri uri = endpointUri;
        if (uri == null) {

            // The check is repeated under the lock so only one thread resolves the URI. A null
            // result is retried on the next call.
            synchronized (uriLock) {

                uri = endpointUri;
                if (uri == null) {
                    uri = Endpoints.getApiUri();
                    endpointUri = uri;
                }
                InsertLogger.d("API Endpoint: " + endpointUri);
            }
        }
        return uri;
    }

    private static OkHttpClient.Builder createHttpClientBuilder() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // Every client built here pins certificates with PinnedTrustManager's pinner.
        httpClientBuilder.certificatePinner(PinnedTrustManager.getPinner());

        return httpClientBuilder;
    }

    private static HttpLogLevel getLogLevel() {
        // BODY logs full headers and bodies of every request.
        return Insert.isDebugLogEnabled() ? HttpLogLevel.BODY : HttpLogLevel.NONE;
    }

    private static Uri getSetupEndpointUri() {
        Uri uri = setupEndpointUri;
        if (uri == null) {

            // The same double-checked pattern as getEndpointUri, sharing uriLock.
            synchronized (uriLock) {

                uri = setupEndpointUri;
                if (uri == null) {
                    uri = Endpoints.getSetupUri();
                    setupEndpointUri = uri;
                }
                InsertLogger.d("API Endpoint: " + setupEndpointUri);
            }
        }
        return uri;
    }
}
