package unnamed;

/**
 * Receives events one at a time.
 */
public interface EventListener {

    /**
     * Event occurred.
     * 
     * @param event occurred event
     */
    void onEvent(Event2 event);

}
