/*
 * Shared singleton Substitute constructed with a null value.
 */
package unnamed;

public final class NullSubstitute extends Substitute {
    public static final NullSubstitute INSTANCE = new NullSubstitute();

    public NullSubstitute() {
        super(null);
    }
}
