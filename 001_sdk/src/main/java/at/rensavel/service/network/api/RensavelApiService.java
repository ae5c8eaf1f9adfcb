/*
 * Retrofit interface for four GET endpoints: autosuggest, two forms of search and a detail lookup.
 * The constants are compile-time constants, so they can be joined into the annotation strings.
 * Enum arguments such as AsgType and SearchType reach the URL through their string form.
 */
package at.rensavel.service.network.api;

import android.support.annotation.Nullable;

import at.rensavel.model.general.AsgType;
import at.rensavel.model.general.SearchType;
import at.rensavel.model.service.AsgDto;
import at.rensavel.model.service.MOBResultRoot;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RensavelApiService {

    /**
     * Changing any of these constants changes every autosuggest URL and the defaults the helpers
     * pass in.
     */
    int MAX_HITS = 10;               // default search return size
    String PID = "rensavel";           // default product ID for user
    String LOCALE = "de";            // default locale to use for the response
    String FILTER_NAME = "langNo";   // default search filter name
    int FILTER_VALUES = 0;           // default search filter value(s)

    /**
     * Fixed parameters sit in the path string while type, q, filterName and filterValues are
     * appended as queries. Retrofit drops a query whose value is null, which is how a null
     * filterName or term is left out.
     */
    @GET("autosuggest.json?pid=" + PID + "&locale=" + LOCALE + "&maxHits=" + MAX_HITS)
    Call<AsgDto> getSuggestions(@Query("type") AsgType type,
                                @Query("q") String suggestionsTerm,
                                @Query("filterName") String filterName,
                                @Query("filterValues") int filterValues);

    /**
     * Each nullable query passed as null is omitted, so a call can locate by lat/lon, by locKey,
     * or by neither.
     */
    @GET("{type}/suche/{what}")
    Call<MOBResultRoot> search(@Path("type") SearchType searchType,
                               @Path("what") String what,
                               @Query("lat") @Nullable Double lat,
                               @Query("lon") @Nullable Double lon,
                               @Query("locKey") @Nullable String locKey,
                               @Query("count") @Nullable Integer count,
                               @Query("index") @Nullable Integer index);

    /**
     * Puts the place text in the path instead of passing coordinates or a locKey.
     */
    @GET("{type}/suche/{where}/{what}")
    Call<MOBResultRoot> searchByUrlLocTerm(@Path("type") SearchType searchType,
                                           @Path("where") String where,
                                           @Path("what") String what,
                                           @Query("count") @Nullable Integer count,
                                           @Query("index") @Nullable Integer index);

    @GET("{type}/detail/{id}")
    Call<MOBResultRoot> detail(@Path("type") SearchType type, @Path("id") Integer id);
}
