/*
 * Shared Function0 whose invoke reads TimeSource.currentTime and wraps the long with
 * ThemeColors.fromLong.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class TimeReader implements Function0 {

    public static final TimeReader INSTANCE = new TimeReader();

    public final long readTime() {
        return TimeSource.currentTime();
    }

    @Override
    public Object invoke() {
        return ThemeColors.fromLong(readTime());
    }
}
