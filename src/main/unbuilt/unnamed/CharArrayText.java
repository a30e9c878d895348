package unnamed;

/**
 * Text stored as a char array.
 */
public class CharArrayText extends CharArrayHolder {

    /**
     * Create a new char array text instance
     * @param array The char array to represent as text
     */
    public CharArrayText(final char[] array) {
        // The array goes to the superclass as is; no copy is made here.
        super(array);
    }
}
