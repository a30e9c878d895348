/*
 * Immutable value holding three startup times (epoch millis, elapsed realtime and uptime),
 * returned by uc(), ub() and ud() in that order, with field-wise equality and hashing.
 */
package unnamed;

public final class l50 extends uib {

    public final long ua;

    public final long ub;

    public final long uc;

    public l50(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        this.ua = epochMillis;
        this.ub = elapsedRealtime;
        this.uc = uptimeMillis;
    }

    @Override
    public long uc() {
        return ua;
    }

    @Override
    public long ub() {
        return ub;
    }

    @Override
    public long ud() {
        return uc;
    }

    @Override
    public String toString() {
        return "StartupTime{"
                + "epochMillis="
                + ua
                + ", "
                + "elapsedRealtime="
                + ub
                + ", "
                + "uptimeMillis="
                + uc
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the uib accessors, so any uib with the same three values is equal,
        // whatever its class.
        if (o instanceof uib) {
            uib that = (uib) o;
            return (this.ua == that.uc())
                    && (this.ub == that.ub())
                    && (this.uc == that.ud());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds each long's high and low halves with XOR, multiplies by 1000003 between fields,
        // then truncates to int; equal values always give equal hashes.
        long h1 = 1000003;
        long h2 = h1 ^ ((ua >>> 32) ^ ua);
        h2 *= h1;
        h2 ^= (ub >>> 32) ^ ub;
        h2 *= h1;
        h2 ^= (uc >>> 32) ^ uc;
        return (int) h2;
    }
}
