/*
 * BlockStart subclass holding two ints and an enabled flag, all final and set in the constructor,
 * whose getters return them unchanged; the constructor takes them in the order first, second,
 * enabled.
 */
package unnamed;

public class PairFlags extends BlockStart {
    public final boolean enabled;
    public final int first;
    public final int second;

    public PairFlags(int first, int second, boolean enabled) {
        this.first = first;
        this.second = second;
        this.enabled = enabled;
    }

    public int getSecond() {
        return this.second;
    }

    public int getFirst() {
        return this.first;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
