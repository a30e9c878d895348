/*
 * Mode type with a mutable count and selection flag, unselected by default.
 */
package unnamed

data class ItemIntelligenceModeInfo(val type: Int, var times: Int, var isSelected: Boolean = false)
