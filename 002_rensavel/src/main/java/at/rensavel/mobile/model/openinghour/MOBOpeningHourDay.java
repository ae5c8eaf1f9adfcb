/*
 * Weekday value type with two-letter labels and ids from 1 (Mo) to 7 (So). Seven shared static
 * instances cover the week, and getById maps a label string onto one of them.
 */
package at.rensavel.mobile.model.openinghour;

public class MOBOpeningHourDay {
  // index starts with monday = 1, sunday = 7
  public final static MOBOpeningHourDay MONDAY    = new MOBOpeningHourDay("Mo", 1);
  public final static MOBOpeningHourDay TUESDAY   = new MOBOpeningHourDay("Di", 2);
  public final static MOBOpeningHourDay WEDNESDAY = new MOBOpeningHourDay("Mi", 3);
  public final static MOBOpeningHourDay THURSDAY  = new MOBOpeningHourDay("Do", 4);
  public final static MOBOpeningHourDay FRIDAY    = new MOBOpeningHourDay("Fr", 5);
  public final static MOBOpeningHourDay SATURDAY  = new MOBOpeningHourDay("Sa", 6);
  public final static MOBOpeningHourDay SUNDAY    = new MOBOpeningHourDay("So", 7);
  
  private String label;
  private int id;

  /**
   * The public no-arg constructor and the setters let instances exist apart from the constants, so
   * a day built this way is a different object from MONDAY even when label and id match.
   */
  public MOBOpeningHourDay() {
  }

  private MOBOpeningHourDay(String label, int id) {
    this.label = label;
    this.id = id;
  }

  public String getLabel() {
    return label;
  }

  /**
   * The setters also work on the shared constants, so changing MONDAY's label changes it for every
   * caller that holds MONDAY.
   */
  public void setLabel(String label) {
    this.label = label;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }
  
  /**
   * Matches the label, not the numeric id. The input is trimmed and lower-cased first, so " Fr "
   * gives FRIDAY. Any other text throws IllegalArgumentException, and a null argument fails at
   * trim with a NullPointerException.
   */
  public static MOBOpeningHourDay getById(final String id) {
    switch(id.trim().toLowerCase()) {
      case "mo":
        return MONDAY;
      case "di":
        return TUESDAY;
      case "mi":
        return WEDNESDAY;
      case "do":
        return THURSDAY;
      case "fr":
        return FRIDAY;
      case "sa":
        return SATURDAY;
      case "so":
        return SUNDAY;
    }
    throw new IllegalArgumentException("No OpeningHourDay for id: " + id + " found!");
  }
}
