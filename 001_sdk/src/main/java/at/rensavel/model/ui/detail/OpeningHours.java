/*
 * Builds the opening-hours view of an entry. The constructor copies the open flag, label and
 * description, converts each source interval into an OpeningHoursDay, and then composes one
 * multi-line detail text from those days plus the description. That text is only composed when the
 * source has an interval list; otherwise ohsAndDescriptionForDetail stays null, even if a
 * description exists.
 */
package at.rensavel.model.ui.detail;

import at.rensavel.mobile.model.openinghour.MOBOpeningHours;
import at.rensavel.mobile.model.openinghour.MOBOpeningHoursInterval;

import java.util.ArrayList;
import java.util.List;

public class OpeningHours {

    /**
     * Filled only by the constructor. The getter returns this same list, so later changes to it do
     * not update the composed text.
     */
    public final List<OpeningHoursDay> openingHoursDayList = new ArrayList<>();
    public Boolean currentlyOpen;
    public String label;
    public String description;
    public String ohsAndDescriptionForDetail;

    public List<OpeningHoursDay> getOpeningHoursDayList() {
        return openingHoursDayList;
    }

    public Boolean getCurrentlyOpen() {
        return currentlyOpen;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public String getOhsAndDescriptionForDetail() {
        return ohsAndDescriptionForDetail;
    }

    public OpeningHours(MOBOpeningHours mobOpeningHours) {
        currentlyOpen = mobOpeningHours.getIsCurrentlyOpen();
        label = mobOpeningHours.getLabel();
        description = mobOpeningHours.getDescription();
        if (mobOpeningHours.getOpeningHours() != null) {
            for (MOBOpeningHoursInterval mobOpeningHourInterval : mobOpeningHours.getOpeningHours()) {
                openingHoursDayList.add(new OpeningHoursDay(mobOpeningHourInterval));
            }
            // Runs after the loop because the text is built from openingHoursDayList and needs
            // every day already added.
            generateAndSetDescriptionForDetail();
        }
    }

    // Builds one line per day ("label:<tab>from-to by-arrangement"), followed by the description
    private void generateAndSetDescriptionForDetail() {
        String ret = "";
        for (OpeningHoursDay ohd : openingHoursDayList) {
            String dayLabel = ohd.getDayLabel();
            // Days without a label are skipped entirely, including days built from a null
            // interval.
            if (dayLabel != null) {
                String tab;
                String byArrangement;
                String from;
                String to;
                // Only the exact label "Mo" gets one tab; every other label, including unknown
                // ones, gets two.
                if ("Mo".equals(dayLabel))
                    tab = "\t";
                else
                    tab = "\t\t";

                if (ohd.isByArrangement())
                    byArrangement = "nach Vereinbarung";
                else
                    byArrangement = "";

                if (ohd.getFrom() != null)
                    from = ohd.getFrom();
                else
                    from = "";

                if (ohd.getTo() != null)
                    to = ohd.getTo();
                else
                    to = "";

                // The time range appears only if both ends are present. For example, label "Mo",
                // from "08:00", to "17:00" and not by arrangement gives "Mo:\t08:00-17:00 \n"; if
                // either end is missing, only the tabs and the arrangement text follow the colon.
                ret += dayLabel + ":" + tab + ((from.isEmpty() || to.isEmpty()) ? "" : from + "-" + to + " " )+ byArrangement + "\n";
            }
        }
        // Drops the newline after the last day line; the length check prevents substring from
        // failing when no day produced a line.
        if (ret.length() > 0) {
            ret = ret.substring(0,ret.length()-1);
        }
        if (description != null && !description.isEmpty()) {
            // The blank-line separator depends on the day list being non-empty, not on any line
            // having been written, so it is added even when every day was skipped for lack of a
            // label.
            ret += !openingHoursDayList.isEmpty() ? "\n\n" : "" ;
            ret += description;
        }
        ohsAndDescriptionForDetail = ret;
    }
}
