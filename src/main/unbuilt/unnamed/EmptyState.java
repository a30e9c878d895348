/*
 * ActivityHost state that carries only an active flag and has no host. getHost always returns
 * null, and toString prints Active or New.
 */
package unnamed;

public final class EmptyState implements ActivityHost {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override // unnamed.ActivityHost
    public boolean isActive() {
        return this.active;
    }

    @Override
    public String toString() {
        return "Empty{" + (isActive() ? "Active" : "New") + '}';
    }

    @Override // unnamed.ActivityHost
    public HostRef getHost() {
        return null;
    }
}
