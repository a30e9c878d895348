package unnamed;

import net.grandcentrix.tray.core.TrayException;

/**
 * Basic functionality of the underlying storage.
 *
 * @param <T>
 */
public interface TrayStorage2<T> {

    /**
     * Returns the version of this storage.
     *
     * @return the version of this storage
     * @throws net.grandcentrix.tray.core.TrayException if an error prevented the operation
     */
    int getVersion() throws TrayException;

    /**
     * Updates the version of this storage.
     *
     * @param newVersion updated version of this storage
     * @return true on success, false otherwise
     */
    boolean setVersion(int newVersion);

    /**
     * Returns the stored item for the key, in the type the storage holds.
     */
    T get(String key);

    /**
     * Removes the entry for a given key
     *
     * @param key the entry for this key will be removed
     * @return true on success, false otherwise
     */
    boolean remove(String key);
}
