/*
 * Keeps a lazily created shared instance that holds a listener list, a loaded flag and a read
 * counter, with access guarded by synchronized methods.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Singleton that manages shared list data state
 */
public final class SharedListState {

    public static SharedListState instance;

    public List<StateListener> entries = Collections.emptyList();
    public boolean loaded;
    public int accessCount = 0;

    public static synchronized SharedListState getInstance() {
        if (instance == null) {
            instance = new SharedListState();
        }
        return instance;
    }

    /**
     * Each read made while loaded is false increments accessCount. The stored list starts as an
     * immutable empty list.
     */
    public synchronized List<StateListener> getEntries() {
        if (!loaded) {
            accessCount++;
        }
        return entries;
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

}
