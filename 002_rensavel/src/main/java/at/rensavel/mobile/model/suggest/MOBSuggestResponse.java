/*
 * Top-level suggest result holding a final, initially empty list of suggestion lists, which
 * callers fill through the getter.
 */
package at.rensavel.mobile.model.suggest;

import java.util.ArrayList;
import java.util.List;

public class MOBSuggestResponse {
  private final List<MOBSuggestionList> suggestionLists = new ArrayList<>();
  
  public List<MOBSuggestionList> getSuggestionLists() {
    return suggestionLists;
  }
}
