package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class CalendarUtils {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final int NO_VALUE = -1;

    public static final long toMillis(int i, int i2, int i3, int i4, int i5, int i6) {
        Calendar instance = new GregorianCalendar();
        // Field 14 is MILLISECOND. The six-argument set leaves it unchanged, so it is cleared
        // here.
        instance.set(14, 0);
        // Callers pass a 1-based month, and Calendar counts months from 0. The time is in the
        // default time zone.
        instance.set(i, i2 - 1, i3, i4, i5, i6);
        return instance.getTime().getTime();
    }

    public static final int getNoValue() {
        return NO_VALUE;
    }

    public static final byte[] getEmptyBytes() {
        return EMPTY_BYTES;
    }
}
