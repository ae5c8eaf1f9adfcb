/*
 * Converts one opening-hours interval from the mobile model into a day id and label, start and end
 * times formatted as HH:mm, and a by-arrangement flag. OpeningHours reads these values to build
 * its detail text.
 */
package at.rensavel.model.ui.detail;

import at.rensavel.mobile.model.openinghour.MOBOpeningHourDay;
import at.rensavel.mobile.model.openinghour.MOBOpeningHourInterval;
import at.rensavel.mobile.model.openinghour.MOBOpeningHoursInterval;

public class OpeningHoursDay {

    public Integer dayId;
    public String dayLabel;
    public String from;
    public String to;
    public boolean byArrangement;

    public Integer getDayId() {
        return dayId;
    }

    public String getDayLabel() {
        return dayLabel;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public boolean isByArrangement() {
        return byArrangement;
    }

    public OpeningHoursDay(MOBOpeningHoursInterval mobOpeningHourInterval) {
        // A null interval yields an object with null id, label and times and byArrangement false;
        // OpeningHours then skips it because the label is null.
        if (mobOpeningHourInterval != null) {
            MOBOpeningHourDay mobOpeningHourDay = mobOpeningHourInterval.getDay();
            if(mobOpeningHourDay!=null){
                this.dayId = mobOpeningHourDay.getId();
                this.dayLabel = mobOpeningHourDay.getLabel();
            }
            // Each bound is formatted only when present; a missing bound stays null, which
            // OpeningHours turns into an empty string and treats as having no time range.
            this.from = mobOpeningHourInterval.getFrom() != null ? getTimeStringOf(mobOpeningHourInterval.getFrom()) : null;
            this.to = mobOpeningHourInterval.getTo() != null ? getTimeStringOf(mobOpeningHourInterval.getTo()) : null;
            // Only a non-null source flag overwrites the primitive default of false, so a missing
            // flag cannot fail on unboxing.
            if (mobOpeningHourInterval.getByArrangement() != null)
                this.byArrangement = mobOpeningHourInterval.getByArrangement();
        }
    }

    private String getTimeStringOf(MOBOpeningHourInterval mobOpeningHourInterval){
        return addZeroIfNecessary(mobOpeningHourInterval.getHour())+ ":" + addZeroIfNecessary(mobOpeningHourInterval.getMinute());
    }

    private String addZeroIfNecessary(int hourOrMinute) {
        // Pads single digits to two: hour 8 and minute 5 give "08:05", while 17 and 30 give
        // "17:30".
        return hourOrMinute < 10 ? "0" + hourOrMinute : String.valueOf(hourOrMinute);
    }

}
