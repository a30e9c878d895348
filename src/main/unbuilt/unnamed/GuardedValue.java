/*
 * Holds a resource and an int; getValue and setValue go through the same lock object, so a value
 * set by one thread is seen by later getValue calls.
 */
package unnamed;

public class GuardedValue {
    public final Resource r;
    public int v;
    public final Object lock = new Object();

    public GuardedValue(Resource r, int initialValue) {
        this.r = r;
        v = initialValue;
    }

    public int getValue() {
        synchronized(lock) {
            return v;
        }
    }

    public void setValue(int newValue) {
        synchronized(lock) {
            v = newValue;
        }
    }
}
