/*
 * Wraps search and detail requests into result objects for the intent services. searchCombined
 * always queries the combined type and pairs the reply with the parameters used, so the receiver
 * can tell which query it answers. getDetailById prefers the YP detail and falls back to the WP
 * detail.
 */
package at.rensavel.service.processor;

import at.rensavel.exception.RensavelApiException;
import at.rensavel.model.general.SearchParams;
import at.rensavel.model.general.SearchType;
import at.rensavel.model.general.isResult.DetailIsResult;
import at.rensavel.model.general.isResult.SearchCombinedIsResult;
import at.rensavel.model.service.MOBResultRoot;
import at.rensavel.service.network.helper.SearchApiHelper;

import java.io.IOException;
import java.util.Arrays;

public class SearchAndDetailProcessor {

    private static final String TAG = SearchAndDetailProcessor.class.getSimpleName();

    public static SearchCombinedIsResult searchCombined(SearchParams searchParams) throws IOException {

        // search should contain lat/lon/locKey OR WHERE (and NOT BOTH!)

        MOBResultRoot mobResultRoot;
        // A null root from a non-2xx reply is passed on inside the result, not rejected here.
        mobResultRoot = SearchApiHelper.search(SearchType.COMBINED, searchParams);

        return new SearchCombinedIsResult(searchParams, mobResultRoot);
    }

    /**
     * Throws RensavelApiException when the server returns no body.
     */
    public static DetailIsResult getDetailById(SearchType type, int sid) throws IOException, RensavelApiException {

        MOBResultRoot mobResultRoot = SearchApiHelper.detail(type, sid);

        // a missing result or detail surfaces as NullPointerException and is rethrown as RensavelApiException
        try {
            // mobResultRoot is non-null here because detail throws on an empty body. If the YP
            // detail is null, the WP detail is used with no null check of its own. Only a null
            // result object reaches the catch.
            return mobResultRoot.getResult().getYpDetail() != null
                    ? new DetailIsResult(sid, mobResultRoot.getResult().getYpDetail())
                    : new DetailIsResult(sid, mobResultRoot.getResult().getWpDetail());
        } catch (NullPointerException ex) {
            // The stack trace is kept only as text in the message; the NullPointerException is not
            // attached as the cause.
            throw new RensavelApiException("Error during data mapping/converting OR no YP or WP result was returned!\n" + Arrays.toString(ex.getStackTrace()));
        }
    }

}
