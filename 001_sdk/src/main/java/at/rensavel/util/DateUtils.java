package at.rensavel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String DATE_PATTERN = "dd.MM.yyyy";

    /**
     * Formats a date as the app shows it, e.g. "24.12.2017"; null gives "".
     */
    public static String getDate(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(DATE_PATTERN, Locale.GERMAN).format(date);
    }
}
