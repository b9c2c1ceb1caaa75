// Stand-in for the B4A runtime's DateTime keyword (not served by any registry): ticks (ms since 1970),
// one process-wide date format with Android's patterns (ICU's, where ZZZZZ is "-06:00"), and calendar
// fields in the device's time zone.
package anywheresoftware.b4a.keywords;

import android.icu.text.SimpleDateFormat;
import java.text.ParseException;
import java.util.Calendar;

public class DateTime {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static void setDateFormat(String format) {
        dateFormat = new SimpleDateFormat(format);
    }

    public static String Date(long ticks) {
        return dateFormat.format(ticks);
    }

    public static long DateParse(String date) throws ParseException {
        return dateFormat.parse(date).getTime();
    }

    private static int field(long ticks, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c.get(field);
    }

    public static int GetYear(long ticks) {
        return field(ticks, Calendar.YEAR);
    }

    public static int GetMonth(long ticks) {
        return field(ticks, Calendar.MONTH) + 1;
    }

    public static int GetDayOfMonth(long ticks) {
        return field(ticks, Calendar.DAY_OF_MONTH);
    }

    public static int GetDayOfYear(long ticks) {
        return field(ticks, Calendar.DAY_OF_YEAR);
    }

    public static int GetHour(long ticks) {
        return field(ticks, Calendar.HOUR_OF_DAY);
    }
}
