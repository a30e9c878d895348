/*
 * Abstract holder of a WordRecord set. create wraps the set in a RolloutsState.
 */
package unnamed;

import java.util.Set;

public abstract class Event2 {
    public abstract Set<WordRecord> getItems();
    public static Event2 create(Set<WordRecord> list) {
        return new RolloutsState(list);
    }
}
