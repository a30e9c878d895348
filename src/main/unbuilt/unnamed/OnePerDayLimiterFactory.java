/*
 * Builds a limiter keyed for app-foreground events that allows at most one occurrence in each
 * one-day window.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class OnePerDayLimiterFactory {
    static final String APP_FOREGROUND_EVENT_ONE_PER_DAY_LIMITER_KEY = "APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY";

    public Player createAppForegroundLimiter() {
        // The window is TimeUnit.DAYS.toMillis(1) = 86,400,000 ms, and the max count of 1 caps
        // events per window.
        return Player.builder()
                .setMaxCount(1L)
                .setKey(
                        APP_FOREGROUND_EVENT_ONE_PER_DAY_LIMITER_KEY)
                .setWindowMillis(TimeUnit.DAYS.toMillis(1L))
                .build();
    }
}
