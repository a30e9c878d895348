/*
 * Lets code read and replace the GraphicsLayer an implementer holds.
 */
package unnamed;

import androidx.compose.ui.graphics.layer.GraphicsLayer;

public interface GraphicsLayerHolder {
    GraphicsLayer getGraphicsLayer();

    void setGraphicsLayer(GraphicsLayer graphicsLayer);
}
