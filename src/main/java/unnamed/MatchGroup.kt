/*
 * Pairs a string value with an integer range; equality compares both.
 */
package unnamed

data class MatchGroup(val value: String, val range: IntRange)
