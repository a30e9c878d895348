/*
 * Turns an optional instant and an optional time zone into a Calendar. Each null field falls back
 * to the current time or the default zone.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarSpec {
    public static final CalendarSpec DEFAULT = new CalendarSpec(null, (TimeZone)null);
    public final Long timeMillis;
    public final TimeZone timeZone;

    public CalendarSpec(Long timeMillis, TimeZone timeZone) {
        this.timeMillis = timeMillis;
        this.timeZone = timeZone;
    }

    public static CalendarSpec getDefault() {
        return DEFAULT;
    }

    public Calendar getCalendar() {
        return this.getCalendarInZone(this.timeZone);
    }

    public Calendar getCalendarInZone(TimeZone zone) {
        // A null zone argument means the default zone, even when this spec holds its own zone. For
        // example, DEFAULT gives the current time in the default zone.
        Calendar calendar = zone == null ? Calendar.getInstance() : Calendar.getInstance(zone);

        if (this.timeMillis != null) {
            calendar.setTimeInMillis(this.timeMillis.longValue());
        }

        return calendar;
    }
}
