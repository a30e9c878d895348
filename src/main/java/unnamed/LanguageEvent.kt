package unnamed

/**
 * Posted when a language choice is saved: type is the language slot it was saved under (the main
 * screen follows 15 and 16), language the slot's recent languages, newest first.
 */
data class LanguageEvent(val type: Int, val language: String?)
