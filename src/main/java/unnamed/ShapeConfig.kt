package unnamed

/** One of the glass button's fixed heights, in pixels, with the elevation it is drawn at. */
data class ShapeConfig(val height: Int, val elevation: Float)
