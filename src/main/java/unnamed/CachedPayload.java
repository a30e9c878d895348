/*
 * Mutable holder pairing a tag and a millisecond time with an integer-keyed byte array.
 */
package unnamed;

import android.util.Pair;

public class CachedPayload {

    public String tag;

    public long timeMillis;

    public Pair<Integer,byte[]> data;

}
