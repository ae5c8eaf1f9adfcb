/*
 * Turns the root of a combined search response into one of two outcomes: a list of location
 * choices, or a pair of person and company results. It never fills both.
 */
package at.rensavel.model.general.isResult;

import at.rensavel.mobile.model.MOBLocationChoice;
import at.rensavel.mobile.model.MOBMultipleLocations;
import at.rensavel.mobile.model.MOBResult;
import at.rensavel.model.general.SearchParams;
import at.rensavel.model.general.isResult.other.Location;
import at.rensavel.model.service.MOBResultRoot;

import java.util.ArrayList;
import java.util.List;

public class SearchCombinedIsResult {

    private final SearchParams params;

    public SearchParams getParams() {
        return params;
    }

    private SearchYpIsResult searchYpIsResult;

    public SearchYpIsResult getSearchYpIsResult() {
        return this.searchYpIsResult;
    }

    private SearchWpIsResult searchWpIsResult;

    public SearchWpIsResult getSearchWpIsResult() {
        return this.searchWpIsResult;
    }

    /**
     * Package-private; null unless the response offered several locations.
     */
    List<Location> multipleLocations;

    public List<Location> getMultipleLocations() {
        return multipleLocations;
    }

    /**
     * resultRoot and its result must not be null. When the response carries multiple locations,
     * both search results stay null and the caller is left with the choices; otherwise
     * multipleLocations stays null. The same params go to both sub-results.
     */
    public SearchCombinedIsResult(SearchParams params, MOBResultRoot resultRoot) {
        MOBResult mobResult = resultRoot.getResult();
        this.params = params;

        if (mobResult.getMultipleLocations() != null) {
            extractMultipleLocations(mobResult.getMultipleLocations());
        } else {
            this.searchWpIsResult = new SearchWpIsResult(params, mobResult.getResultWp());
            this.searchYpIsResult = new SearchYpIsResult(params, mobResult.getResultYp());
        }
    }

    private void extractMultipleLocations(MOBMultipleLocations mobMultipleLocations) {
        if (mobMultipleLocations != null) {
            this.multipleLocations = new ArrayList<>();
            // Each choice becomes one Location, in the order of the response.
            for (MOBLocationChoice mobLocationChoice : mobMultipleLocations.getLocations()) {
                this.multipleLocations.add(new Location(mobLocationChoice));
            }
        }
    }


}
