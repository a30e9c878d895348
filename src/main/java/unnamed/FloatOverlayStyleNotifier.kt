package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Passes each change of the floating overlay's style, as FloatOverlayStyleUtils saves it, to the
 * views that show the overlay's border.
 */
object FloatOverlayStyleNotifier {
    private val listeners = CopyOnWriteArrayList<FloatOverlayStyleListener>()

    fun addListener(listener: FloatOverlayStyleListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: FloatOverlayStyleListener) {
        listeners.remove(listener)
    }

    fun onStyleChanged(style: Int) {
        listeners.forEach { it.onStyleColor(style) }
    }

    fun onOpacityChanged(opacity: Int) {
        listeners.forEach { it.onStyleOpacity(opacity) }
    }

    fun onSizeChanged(size: Int) {
        listeners.forEach { it.onStyleSize(size) }
    }
}
