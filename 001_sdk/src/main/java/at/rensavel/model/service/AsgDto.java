package at.rensavel.model.service;

import java.util.ArrayList;
import java.util.List;

/**
 * Objects of this class represent an AsgDto.
 */
public class AsgDto {

    /**
     * List of display values (headings) which match to the search term
     */
    public List<Suggestion> result;

    /**
     * @return List of display values (headings) which match to the search term
     */
    public ArrayList<String> getSuggestions() {
        // Copies only the text of each suggestion, keeping the order of result; an empty result
        // gives an empty list, a null result throws here.
        ArrayList<String> suggestions = new ArrayList<>();
        for (Suggestion suggestion : result) {
            suggestions.add(suggestion.suggestion);
        }
        return suggestions;
    }

    /**
     * A single display value (heading)
     */
    private class Suggestion {
        /**
         * Display value (heading)
         */
        String suggestion;
    }
}
