/*
 * Immutable value holding four network flags, with field-by-field equality, a matching hash and a
 * readable string form. Two snapshots with the same flags compare equal.
 */
package unnamed;

public final class NetworkState {
    public final boolean connected;
    public final boolean validated;
    public final boolean metered;
    public final boolean notRoaming;

    public NetworkState(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        this.connected = connected;
        this.validated = validated;
        this.metered = metered;
        this.notRoaming = notRoaming;
    }

    public final boolean getConnected() {
        return this.connected;
    }

    public final boolean getValidated() {
        return this.validated;
    }

    public final boolean getMetered() {
        return this.metered;
    }

    public final boolean getNotRoaming() {
        return this.notRoaming;
    }

    public String toString() {
        return "NetworkState(isConnected=" + this.connected + ", isValidated=" + this.validated + ", isMetered=" + this.metered + ", isNotRoaming=" + this.notRoaming + ')';
    }

    public int hashCode() {
        // Folds the flags in declaration order with the multiplier 31, so equal objects hash
        // equally. Order matters: a connected-only state and a validated-only state get different
        // hashes.
        int result = ((((Boolean.hashCode(this.connected) * 31) + Boolean.hashCode(this.validated)) * 31) + Boolean.hashCode(this.metered)) * 31;
        return result + Boolean.hashCode(this.notRoaming);
    }

    public boolean equals(Object obj) {
        NetworkState networkState;
        if (this != obj) {
            // Returns false for null or any other type, since instanceof rejects both. Otherwise
            // all four flags must match.
            return (obj instanceof NetworkState) && this.connected == (networkState = (NetworkState) obj).connected && this.validated == networkState.validated && this.metered == networkState.metered && this.notRoaming == networkState.notRoaming;
        }
        return true;
    }
}
