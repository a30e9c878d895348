package unnamed

/** [ViewOutlineHelper] under the name the converse banner imports. */
typealias DepOutlineHelper = ViewOutlineHelper
