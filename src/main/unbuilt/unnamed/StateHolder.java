/*
 * Releasable wrapper that holds one HeldState, fixed at construction, and returns it.
 */
package unnamed;

public final class StateHolder implements Releasable {
    public final HeldState state;

    public StateHolder(HeldState state) {
        this.state = state;
    }

    public final HeldState getState() {
        return this.state;
    }
}
