/*
 * Collects the graphics layers that a tracking pass depends on. The first layer is kept in
 * singleLayer, and storage moves to multiLayerDeps when a second layer arrives. addDependency may
 * only be called while isTracking is true.
 */
package unnamed

import androidx.compose.ui.graphics.layer.GraphicsLayer

class LayerDependencyTracker {

    var isTracking = false

    var singleLayer: GraphicsLayer? = null

    var multiLayerDeps: i38<GraphicsLayer>? = null

    var lastLayer: GraphicsLayer? = null

    var trackedLayers: i38<GraphicsLayer>? = null

    fun addDependency(graphicsLayer: GraphicsLayer): Boolean {
        if (!isTracking) {
            throwIllegal("Only add dependencies during a tracking")
        }

        // A single dependency is kept in a field; a set is created only once a second one arrives
        val multiLayerDeps = multiLayerDeps
        if (multiLayerDeps != null) {
            multiLayerDeps.uh(graphicsLayer)
        } else if (singleLayer != null) {
            this.multiLayerDeps = ub().also { deps ->
                deps.uh(singleLayer!!)
                deps.uh(graphicsLayer)
            }
            singleLayer = null
        } else {
            singleLayer = graphicsLayer
        }

        val trackedLayers = trackedLayers
        if (trackedLayers != null) {
            // When trackedLayers is set, the result comes only from it and lastLayer is never
            // checked.
            return trackedLayers.uy(graphicsLayer).not()
        }

        // This is an identity check. Adding the layer held in lastLayer clears it and returns
        // false, so a later add of that same layer returns true.
        if (lastLayer === graphicsLayer) {
            lastLayer = null
            return false
        }

        return true
    }
}
