/*
 * Data holder pairing a DictionaryPage with a nullable group offset.
 */
package unnamed

data class ComposeStackTraceFrame(val sourceInfo: DictionaryPage, val groupOffset: Int?)
