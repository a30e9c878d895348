/*
 * Holds one autofill target's types, layout bounds and value-change callback. equals and hashCode
 * compare the types and bounds by value but the callback by instance identity.
 */
package unnamed

import androidx.compose.ui.autofill.AutofillType

@StableType
class AutofillNode {
    /**
     * Must be assigned before equals or hashCode run, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var autofillTypes: List<AutofillType>
    var nodeBounds: LayoutCoordinatesResult? = null
    var onValueChange: ((String) -> Unit)? = null
    companion object {
        val LOCK: Any = this
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutofillNode) return false
        if (autofillTypes != other.autofillTypes) return false
        if (nodeBounds != other.nodeBounds) return false
        if (onValueChange !== other.onValueChange) return false
        return true
    }

    override fun hashCode(): Int {
        var result = autofillTypes.hashCode()
        result = 31 * result + (nodeBounds?.hashCode() ?: 0)
        result = 31 * result + (onValueChange?.hashCode() ?: 0)
        return result
    }
}
