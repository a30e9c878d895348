package unnamed;

import android.view.View;

/**
 * Marks a view's content as sensitive, or returns it to the platform default.
 */
public final class ContentSensitivityHelper {

    public static final ContentSensitivityHelper INSTANCE = new ContentSensitivityHelper();

    public final void applyContentSensitivity(View view, boolean sensitive) {
        // The values are the platform's sensitivity constants: 1 is sensitive and 0 is auto. Auto
        // is not the same as explicitly not sensitive.
        if (sensitive) {
            view.setContentSensitivity(1);
        } else {
            view.setContentSensitivity(0);
        }
    }
}
