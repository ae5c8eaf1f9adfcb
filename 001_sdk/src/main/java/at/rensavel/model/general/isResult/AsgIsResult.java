/*
 * Result of a suggestion request: its kind, the query it answers and the suggestion strings.
 */
package at.rensavel.model.general.isResult;

import at.rensavel.model.general.AsgType;

import java.util.ArrayList;
import java.util.List;

public class AsgIsResult {

    private AsgType type;
    private String query;
    private List<String> suggestions = new ArrayList<>();

    public AsgType getType() {
        return type;
    }

    public String getQuery() {
        return query;
    }

    public AsgIsResult(AsgType type, String query, List<String> suggestions) {
        this.type = type;
        this.query = query;
        // A null list is replaced by the empty default; a non-null list is kept by reference and
        // not copied.
        if (suggestions != null) {
            this.suggestions = suggestions;
        }
    }

    public List<String> getSuggestions() {
        return suggestions;
    }
}
