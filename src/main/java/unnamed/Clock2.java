/*
 * Supplies nanosecond timestamps through an overridable clock, with SYSTEM delegating to
 * System.nanoTime.
 */
package unnamed;

public abstract class Clock2 {
    public static Clock2 getSystem() {
        return SYSTEM;
    }
    public static final Clock2 SYSTEM = new Clock2() {
        @Override
        public long nanoTime() {
            return System.nanoTime();
        }
    };
    public abstract long nanoTime();
}
