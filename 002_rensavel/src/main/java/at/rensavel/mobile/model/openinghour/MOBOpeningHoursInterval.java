/*
 * Pairs a weekday with a from value and a to value of type MOBOpeningHourInterval, plus an
 * optional by-arrangement flag. The three-argument constructor sets the first three fields and
 * leaves byArrangement null.
 */
package at.rensavel.mobile.model.openinghour;

public class MOBOpeningHoursInterval {
  private MOBOpeningHourDay      day;
  private MOBOpeningHourInterval from;
  private MOBOpeningHourInterval to;
  /**
   * Boxed Boolean with three states: true, false, or null when never set. Unboxing a null value
   * throws a NullPointerException.
   */
  private Boolean byArrangement;

  public MOBOpeningHoursInterval() {
  }

  /**
   * Stores the arguments as given, with no check of their order or of null.
   */
  public MOBOpeningHoursInterval(MOBOpeningHourDay day, MOBOpeningHourInterval from, MOBOpeningHourInterval to) {
    this.day = day;
    this.from = from;
    this.to = to;
  }

  public MOBOpeningHourDay getDay() {
    return day;
  }

  public void setDay(MOBOpeningHourDay day) {
    this.day = day;
  }

  public MOBOpeningHourInterval getFrom() {
    return from;
  }

  public void setFrom(MOBOpeningHourInterval from) {
    this.from = from;
  }

  public MOBOpeningHourInterval getTo() {
    return to;
  }

  public void setTo(MOBOpeningHourInterval to) {
    this.to = to;
  }

  public Boolean getByArrangement() {
    return byArrangement;
  }

  public void setByArrangement(Boolean byArrangement) {
    this.byArrangement = byArrangement;
  }
}
