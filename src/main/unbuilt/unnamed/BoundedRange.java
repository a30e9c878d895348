/*
 * Keeps a lower and upper long bound and builds a new DefaultRequest from them on each
 * createRequest call; the context argument is not stored.
 */
package unnamed;

import android.content.Context;

public class BoundedRange {
    public final long lowerBound;
    public final long upperBound;

    public BoundedRange(Context context, long lowerBound, long upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    public Request2 createRequest() {
        return new DefaultRequest(null, lowerBound, upperBound);
    }
}
