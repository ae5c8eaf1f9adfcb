package at.rensavel.service.network.auth;

import at.rensavel.config.ConfigHelper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Builds the clients of the search and detail API for the current environment. The models carry
 * Jackson names (yellowpages, company, link...), so the JSON is read with Jackson; the answer is
 * wrapped in {"result": ...} like MOBResultRoot. The API asks for no credentials; the client
 * identifies itself by the partner in the base URL (/mobile/rensavel/).
 */
public class RensavelApiServiceGenerator {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            // fields the app has no use for (e.g. computed getters the server writes) are skipped
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * A new service against the base URL of the environment chosen now.
     */
    public static <S> S createAuthenticatedService(Class<S> serviceClass) {
        return new Retrofit.Builder()
                .baseUrl(ConfigHelper.getConfig().getBaseUrl())
                .addConverterFactory(JacksonConverterFactory.create(MAPPER))
                .build()
                .create(serviceClass);
    }
}
