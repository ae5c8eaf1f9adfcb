/*
 * Builds and runs search and detail requests against the authenticated API service, synchronously,
 * logging each request URL before it is sent. search picks between two endpoints depending on
 * which location fields are set. detail maps the combined type to YP and turns an empty body into
 * RensavelApiException. logUrl is package-visible so AsgApiHelper can reuse it.
 */
package at.rensavel.service.network.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import at.rensavel.exception.RensavelApiException;
import at.rensavel.model.general.Coords;
import at.rensavel.model.general.SearchParams;
import at.rensavel.model.general.SearchType;
import at.rensavel.model.service.MOBResultRoot;
import at.rensavel.service.network.api.RensavelApiService;
import at.rensavel.service.network.auth.RensavelApiServiceGenerator;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class SearchApiHelper {

    // todo: extend the call and response logging...

    private static final String TAG = SearchApiHelper.class.getSimpleName();

    public static MOBResultRoot search(@NonNull SearchType searchType, @NonNull SearchParams searchParams) throws IOException {

        // call: should contain lat/lon/locKey OR WHERE (and NOT BOTH!)

        Coords coords = searchParams.getCoords();
        Integer index = searchParams.getIndex();
        Integer count = searchParams.getCount();
        Call<MOBResultRoot> call;

        // The place-in-path endpoint is chosen only when coords and locKey are both null and where
        // holds non-blank text. For example, where="  " or any coordinates falls through to the
        // query form. The trim is used only for this check; the untrimmed where is sent.
        if (coords == null && searchParams.getLocKey() == null
                && searchParams.getWhere() != null && !TextUtils.isEmpty(searchParams.getWhere().trim())) {

            call = getApi().searchByUrlLocTerm(searchType, searchParams.getWhere(), searchParams.getWhat(), count, index);

        } else {

            // Without coordinates, lat and lon stay null so Retrofit omits them, leaving locKey
            // alone to locate the search.
            Double lat = coords != null ? coords.getLat() : null;
            Double lon = coords != null ? coords.getLon() : null;

            call = getApi().search(searchType, searchParams.getWhat(), lat, lon, searchParams.getLocKey(), count, index);
        }

        // The body is returned as is, so a non-2xx reply yields null here rather than an
        // exception, unlike detail.
        logUrl(call);

        // we always return the complete mobResultRoot, which
        // the caller has to map to the specific result-types!
        return call.execute().body();
    }

    public static MOBResultRoot detail(@NonNull SearchType searchType, int sid) throws RensavelApiException, IOException {

        // The detail endpoint is asked for YP whenever COMBINED is passed; every other type is
        // sent unchanged.
        SearchType type = SearchType.COMBINED.equals(searchType) ? SearchType.YP : searchType;

        Call<MOBResultRoot> call = getApi().detail(type, sid);
        logUrl(call);

        Response<MOBResultRoot> response = call.execute();
        // A non-2xx response has a null body; the status code and message are turned into
        // RensavelApiException.
        if (response.body() == null) {
            throw new RensavelApiException(response.code() + ": " + response.message());
        }
        return response.body();

    }

    private static RensavelApiService getApi() {
        return RensavelApiServiceGenerator.createAuthenticatedService(RensavelApiService.class);
    }

    /**
     * call.request() builds the request from the interface annotations. A NullPointerException
     * along that chain is logged and swallowed, so logging cannot abort the request that follows.
     */
    static void logUrl(Call call) {
        try {
            Log.d(TAG, "Request URL: " + call.request().url().toString());
        } catch (NullPointerException e) {
            Log.e(TAG, "Request call object or its properties = null\n" + Log.getStackTraceString(e));
        }
    }
}
