/*
 * Captures a search's query, location input, sort mode and hit count as strings. It sends them to
 * Firebase as "search", with the fixed search source "intern", uaid and orientation. Its bundle is
 * also merged into the detail view event.
 */
package at.rensavel.analytics.gtm.mapper;

import android.content.Context;
import android.os.Bundle;

import at.rensavel.model.general.SearchParams;
import at.rensavel.model.general.isResult.SearchCombinedIsResult;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GtmSearchInfo extends MapperBase {

    private String totalResultsFound;

    private String what;
    private String where;
    private String geoSortierung;
    private String locationHBDOrt;
    private String locationHBDPlz;
    private String locationHBDBezirk;
    private String locationHBDBundesland;
    private String locationHBDLand;
    private String searchSource;

    public GtmSearchInfo(SearchParams searchParams, int totalResultsFound, SearchCombinedIsResult searchCombinedIsResult ) {
        // Every field starts as an empty string, so a null searchParams still yields empty values
        // rather than nulls. The five HBD location fields are sent in this state.
        this.totalResultsFound = "";
        this.what = "";
        this.where = "";
        this.geoSortierung = "";
        this.locationHBDOrt = "";
        this.locationHBDPlz = "";
        this.locationHBDBezirk = "";
        this.locationHBDBundesland = "";
        this.locationHBDLand = "";
        this.searchSource = "";

        if (searchParams != null) {
            this.what = searchParams.getWhat();
            this.where = searchParams.getWhere();
            // Sorting is reported as "distance" when coordinates are present and as "relevance"
            // otherwise. what and where are copied exactly as searchParams returns them, so they
            // may be null.
            this.geoSortierung = searchParams.getCoords() != null ? "distance" : "relevance";
        }

        // The count is stored in decimal, so 0 becomes "0", whether or not searchParams was given.
        this.totalResultsFound = new Integer(totalResultsFound).toString();

        searchSource = "intern";
    }

    @Override
    protected Bundle createBundle(Context context) {
        Bundle bundle = new Bundle();

        bundle.putString("AnzahlTreffer", totalResultsFound);
        bundle.putString("WerWas", what);
        bundle.putString("LocationInput", where);
        bundle.putString("LocationHBD_ort", locationHBDOrt);
        bundle.putString("LocationHBD_plz", locationHBDPlz);
        bundle.putString("LocationHBD_bezirk", locationHBDBezirk);
        bundle.putString("LocationHBD_bundesland", locationHBDBundesland);
        bundle.putString("LocationHBD_land", locationHBDLand);
        bundle.putString("GeoSortierung", geoSortierung);
        bundle.putString("SearchSource", searchSource);
        bundle.putString("uaid", getUaid());
        bundle.putString("Viewport", getOrientation(context));

        return bundle;
    }

    @Override
    public void createBundleAndSend2Firebase(FirebaseAnalytics mFirebaseAnalytics, Context context) {
        mFirebaseAnalytics.logEvent("search", createBundle(context));
    }
}
