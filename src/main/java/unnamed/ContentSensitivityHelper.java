/*
 * Sets a View's content sensitivity from a flag through a shared stateless INSTANCE: true maps to
 * SENSITIVE and false to AUTO.
 */
package unnamed;

import android.view.View;

public final class ContentSensitivityHelper {

    public static final ContentSensitivityHelper INSTANCE = new ContentSensitivityHelper();

    public final void applyContentSensitivity(View view, boolean sensitive) {
        // Auto is not the same as explicitly not sensitive.
        if (sensitive) {
            view.setContentSensitivity(View.CONTENT_SENSITIVITY_SENSITIVE);
        } else {
            view.setContentSensitivity(View.CONTENT_SENSITIVITY_AUTO);
        }
    }
}
