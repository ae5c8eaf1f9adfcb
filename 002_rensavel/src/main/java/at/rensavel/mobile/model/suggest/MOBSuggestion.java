package at.rensavel.mobile.model.suggest;

public class MOBSuggestion {
  private String suggestion;

  public String getSuggestion() {
    return suggestion;
  }

  public void setSuggestion(String suggestion) {
    this.suggestion = suggestion;
  }
}
