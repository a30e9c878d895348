package unnamed;

/**
 * Lets listeners be told about changes in multi-window mode.
 */
public interface MultiWindowHost {

    /**
     * Adds a new listener to receive updates about multi-window mode changes.
     *
     * @param listener The listener.
     */
    void addOnMultiWindowModeChangedListener(androidx.core.util.Consumer<androidx.core.app.MultiWindowModeChangedInfo> listener);

    /**
     * Stops an already added listener from getting updates about multi-window
     * mode changes.
     *
     * @param listener The listener to remove.
     */
    void removeOnMultiWindowModeChangedListener(androidx.core.util.Consumer<androidx.core.app.MultiWindowModeChangedInfo> listener);
}
