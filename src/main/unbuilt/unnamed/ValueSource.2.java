package unnamed;

public interface ValueSource extends Source {
    /**
     * The value this source currently holds.
     */
    Object getValue();
}
