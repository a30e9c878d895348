/*
 * Process-wide singleton holding a set of listeners, created lazily with double-checked locking on
 * the class object.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry2 {

    /**
     * volatile makes a fully constructed instance visible to threads that read it outside the
     * lock.
     */
    public static volatile ListenerRegistry2 instance;
    public final Set<Listener> listeners = new HashSet<>();


    public static ListenerRegistry2 getInstance() {
        ListenerRegistry2 result = instance;
        if (result == null) {

            synchronized (ListenerRegistry2.class) {
                result = instance;
                if (result == null) {
                    instance = result = new ListenerRegistry2();
                }
            }
        }
        return result;
    }


    public Set<Listener> getListeners() {
        synchronized (listeners) {
            // The returned view shares the underlying set, so later changes to it show through.
            return Collections.unmodifiableSet(listeners);
        }
    }
}
