/*
 * Immutable holder pairing an int code with a text string, both set once in the constructor.
 */
package unnamed;

public final class LabelPair {
    public final int code;

    public final String text;

    public LabelPair(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
