/*
 * Lets an implementer expose a root view and a Compose view, both null unless overridden.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.platform.AbstractComposeView;

public interface ComposeViewHost {
    default View getViewRoot() {
        return null;
    }

    default AbstractComposeView getSubCompositionView() {
        return null;
    }
}
