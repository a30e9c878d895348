package unnamed

/** Coil's ImageRequest under the name these files import. */
typealias ImageRequest = coil.request.ImageRequest
