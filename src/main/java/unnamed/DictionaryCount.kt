/*
 * Pairs a dictionary name with a count, with data-class equality.
 */
package unnamed

data class DictionaryCount(val dictionaryName: String, val count: Int)
