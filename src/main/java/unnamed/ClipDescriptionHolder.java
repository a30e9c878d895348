/*
 * Holds one ClipDescription in a final field that the constructor sets once.
 */
package unnamed;

import android.content.ClipDescription;

public final class ClipDescriptionHolder {
    public final ClipDescription clipDescription;

    public ClipDescriptionHolder(ClipDescription clipDescription) {
        this.clipDescription = clipDescription;
    }
}
