/*
 * One named group of suggestions: a suggester string, a numResults count, and a final list of
 * suggestions that callers fill through getSuggestions.
 */
package at.rensavel.mobile.model.suggest;

import java.util.ArrayList;
import java.util.List;

public class MOBSuggestionList {
  private String suggester;
  /**
   * Set only by the constructor or the setter, and never tied to suggestions.size(), so the two
   * values can differ.
   */
  private int    numResults;
  private final List<MOBSuggestion> suggestions = new ArrayList<>();

  public MOBSuggestionList() {
    super();
  }

  public MOBSuggestionList(String suggester, int numResults) {
    super();
    this.suggester = suggester;
    this.numResults = numResults;
  }

  public String getSuggester() {
    return suggester;
  }

  public void   setSuggester(String suggester) {
    this.suggester = suggester;
  }
  
  public void setNumResults(int numResults) {
    this.numResults = numResults;
  }
  
  public int getNumResults() {
    return numResults;
  }

  public List<MOBSuggestion> getSuggestions() {
    return suggestions;
  }
}
