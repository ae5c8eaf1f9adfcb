/*
 * Fetches autosuggest lists synchronously. Each call builds a fresh Retrofit client against the
 * configured autosuggest base URL with a Gson converter. It then logs and executes one request and
 * returns the parsed body.
 */
package at.rensavel.service.network.helper;

import at.rensavel.config.ConfigHelper;
import at.rensavel.model.general.AsgType;
import at.rensavel.model.service.AsgDto;
import at.rensavel.service.network.api.RensavelApiService;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AsgApiHelper {

    /**
     * The base URL is read from the config on every call, because no client is cached between
     * requests.
     */
    private static RensavelApiService getAsgApi() {
        return new Retrofit.Builder()
                .baseUrl(ConfigHelper.getConfig().getAsgUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RensavelApiService.class);
    }

    public static AsgDto getWhatSuggestions(String suggestionsTerm) throws IOException {
        return getSuggestions(AsgType.WHAT, suggestionsTerm, RensavelApiService.FILTER_NAME, RensavelApiService.FILTER_VALUES);
    }

    public static AsgDto getWhereSuggestions(String suggestionsTerm) throws IOException {
        // Passes a null filterName so Retrofit leaves that query out, while filterValues=0 is
        // still sent.
        return getSuggestions(AsgType.WHERE, suggestionsTerm, null, RensavelApiService.FILTER_VALUES);
    }

    private static AsgDto getSuggestions(AsgType type, String suggestionsTerm, String filterName, int filterValues) throws IOException {
        Call<AsgDto> call = getAsgApi().getSuggestions(type, suggestionsTerm, filterName, filterValues);
        SearchApiHelper.logUrl(call);
        // execute() blocks the calling thread. IOException covers network failures, and a non-2xx
        // reply gives a null body instead of an exception.
        Response<AsgDto> response = call.execute();
        return response.body();
    }

}
