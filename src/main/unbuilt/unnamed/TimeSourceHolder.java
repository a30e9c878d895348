/*
 * Holds one shared LazyLocal built from TimeReader.INSTANCE, exposed through getClock.
 */
package unnamed;

public final class TimeSourceHolder {

    public static final LazyLocal<ThemeColors> clock = LazyLocalFactory.createLazy$default(null, TimeReader.INSTANCE, 1, null);

    public static final LazyLocal<ThemeColors> getClock() {
        return clock;
    }
}
