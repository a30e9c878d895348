/*
 * Holds two public boolean flags; active has only a getter, and pending has a getter and a setter.
 */
package unnamed;

public final class ToggleState {
    public boolean active;

    public boolean pending;

    public final boolean getActive() {
        return active;
    }

    public final boolean getPending() {
        return pending;
    }

    public final void setPending(boolean pending) {
        this.pending = pending;
    }
}
