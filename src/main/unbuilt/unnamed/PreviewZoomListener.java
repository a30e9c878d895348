/*
 * Implements ZoomGestureDetector.ub and keeps a final reference to the PreviewView it was built
 * for.
 */
package unnamed;

import androidx.camera.view.PreviewView;
import androidx.camera.view.impl.ZoomGestureDetector;

public final class PreviewZoomListener implements ZoomGestureDetector.ub {
    public final PreviewView previewView;

    public PreviewZoomListener(PreviewView previewView) {
        this.previewView = previewView;
    }
}
