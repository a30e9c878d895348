/*
 * Reads a FocusMarker class name from a styled attribute and creates it by reflection through its
 * no-argument constructor. Any failure, such as an unknown class or a class of the wrong type, is
 * swallowed and leaves marker null.
 */
package unnamed;

import android.content.res.TypedArray;

public class CameraAutoFocusHolder {
    public FocusMarker marker = null;

    public CameraAutoFocusHolder(TypedArray typedArray) {
        String string = typedArray.getString(StyleableIds.CameraView_cameraAutoFocusMarker);
        if (string != null) {
            try {
                this.marker = (FocusMarker) Class.forName(string).newInstance();
            } catch (Exception ignored) {
            }
        }
    }

    public FocusMarker getMarker() {
        return this.marker;
    }
}
