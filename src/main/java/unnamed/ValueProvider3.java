package unnamed;

/** Provides a value */
public interface ValueProvider3 {

    /**
     * Gets a value.
     *
     * @return value
     */
    Object getValue();
}
