/*
 * Holds one ClipData in a final field, readable directly or through the getter.
 */
package unnamed;

import android.content.ClipData;

public final class ClipDataHolder {
    public final ClipData clipData;

    public final ClipData getClipData() {
        return this.clipData;
    }

    public ClipDataHolder(ClipData clipData) {
        this.clipData = clipData;
    }
}
