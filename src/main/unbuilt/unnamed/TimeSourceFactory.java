/*
 * Returns InstantTimeSource when java.time.Instant can be loaded, and LegacyTimeSource otherwise.
 */
package unnamed;

public final class TimeSourceFactory {

    public static TimeSource2 create() {
        try {
            Class.forName("java.time.Instant");
            return new InstantTimeSource();
        } catch (ClassNotFoundException e) {
            return new LegacyTimeSource();
        }
    }
}
