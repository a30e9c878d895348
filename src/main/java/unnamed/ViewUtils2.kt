package unnamed

/** The outline helpers under the name some callers use. */
typealias ViewUtils2 = ViewOutlineHelper
