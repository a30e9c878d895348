package unnamed

/** A lock screen card's model: each holds its background image. */
typealias BaseLockScreenModel = ImageUriHolder
