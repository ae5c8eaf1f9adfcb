/*
 * Container for one set of opening hours: a list of day intervals, a free-text description, a
 * currently-open flag and a label. All of these are set from outside, and the class computes none
 * of them.
 */
package at.rensavel.mobile.model.openinghour;

import java.util.ArrayList;
import java.util.List;

public class MOBOpeningHours {
  private List<MOBOpeningHoursInterval> openingHours = new ArrayList<>(0);
  private String description;
  /**
   * The defaults are an empty list, not open, and an empty label, while description stays null
   * until it is set.
   */
  private boolean isCurrentlyOpen = false;
  private String label = "";

  public List<MOBOpeningHoursInterval> getOpeningHours() {
    return openingHours;
  }

  /**
   * Stores the given list reference itself, so passing null makes getOpeningHours return null.
   */
  public void setOpeningHours(List<MOBOpeningHoursInterval> openingHours) {
    this.openingHours = openingHours;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }
  
  public boolean getIsCurrentlyOpen() {
    return isCurrentlyOpen;
  }

  public void setIsCurrentlyOpen(boolean currentlyOpen) {
    this.isCurrentlyOpen = currentlyOpen;
  }
  
  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }
}
