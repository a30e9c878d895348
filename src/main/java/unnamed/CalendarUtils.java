/*
 * Supplies shared constant values and turns calendar fields into epoch milliseconds.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class CalendarUtils {
    /**
     * A single zero-length array shared by every caller.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final int NO_VALUE = -1;

    public static final long toMillis(int year, int month, int date, int hourOfDay, int minute, int second) {
        Calendar instance = new GregorianCalendar();
        // The six-argument set leaves MILLISECOND unchanged, so it is cleared here.
        instance.set(Calendar.MILLISECOND, 0);
        // month is one-based here, so 1 becomes Calendar's 0. The calendar uses the default time
        // zone, so the result depends on it.
        instance.set(year, month - 1, date, hourOfDay, minute, second);
        return instance.getTime().getTime();
    }

    public static final int getNoValue() {
        return NO_VALUE;
    }

    public static final byte[] getEmptyBytes() {
        return EMPTY_BYTES;
    }
}
