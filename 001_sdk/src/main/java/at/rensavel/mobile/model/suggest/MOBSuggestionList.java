/*
 * Holds the suggestions from one suggester together with a result count; the count is set on its
 * own and does not follow the size of the suggestions list.
 */
package at.rensavel.mobile.model.suggest;

import java.util.ArrayList;
import java.util.List;

public class MOBSuggestionList {

    private String suggester;

    public String getSuggester() {
        return suggester;
    }

    public void setSuggester(String suggester) {
        this.suggester = suggester;
    }

    public void setNumResults(int numResults) {
        this.numResults = numResults;
    }

    public int getNumResults() {
        return this.numResults;
    }

    private int numResults;

    /**
     * Final; callers fill it through the getter, since there is no setter.
     */
    private final List<MOBSuggestion> suggestions = new ArrayList<>();

    public List<MOBSuggestion> getSuggestions() {
        return suggestions;
    }

    public MOBSuggestionList() {
    }

    public MOBSuggestionList(final String suggester, final int numResults) {
        this.suggester = suggester;
        this.numResults = numResults;
    }
}
