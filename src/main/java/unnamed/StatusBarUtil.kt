package unnamed

/** The status bar helpers under the name the call screen uses. */
typealias StatusBarUtil = UiHelper
