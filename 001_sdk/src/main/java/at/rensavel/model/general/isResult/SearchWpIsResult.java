/*
 * Builds the person part of a search result: each person in the response becomes one list item,
 * kept together with the total count and the params.
 */
package at.rensavel.model.general.isResult;

import at.rensavel.mobile.wp.model.MOBPerson;
import at.rensavel.mobile.wp.model.MOBResultWp;
import at.rensavel.model.general.SearchParams;
import at.rensavel.model.ui.SearchListItem;

import java.util.ArrayList;
import java.util.List;

public class SearchWpIsResult {

    private final List<SearchListItem> persons = new ArrayList<>();
    private final Integer totalResultsFound;
    private final SearchParams params;

    public SearchParams getParams() {
        return params;
    }

    public Integer getTotalResultsFound() {
        return totalResultsFound;
    }

    /**
     * Package-private, so only code in this package, such as SearchCombinedIsResult, creates it.
     * The person list in the response must not be null.
     */
    SearchWpIsResult(SearchParams params, MOBResultWp mobResultWp) {
        this.params = params;
        this.totalResultsFound = mobResultWp.getTotalResultsFound();
        this.fillPersonsListWithDataFrom(mobResultWp);
    }

    public List<SearchListItem> getPersons() {
        return persons;
    }

    private void fillPersonsListWithDataFrom(MOBResultWp mobResultWp) {
        // Adds the persons in the order of the response.
        for (MOBPerson mobPerson : mobResultWp.getPersons()) {
            persons.add(new SearchListItem(mobPerson));
        }
    }
}
