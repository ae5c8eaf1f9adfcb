package at.rensavel.mobile.model.openinghour;

/**
 * A time of day (hour, minute) at which an opening interval starts or ends, despite the name.
 */
public class MOBOpeningHourInterval {
  private int hour;
  private int minute;

  public int getHour() {
    return hour;
  }

  public void setHour(int hour) {
    this.hour = hour;
  }

  public int getMinute() {
    return minute;
  }

  public void setMinute(int minute) {
    this.minute = minute;
  }
}
