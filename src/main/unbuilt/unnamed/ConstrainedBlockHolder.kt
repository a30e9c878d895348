/*
 * Pairs a scope with a block. Two holders are equal when the scopes' ub() results are equal and
 * the blocks are the same instance, and the hash code is built from the same two parts.
 */
package unnamed

import androidx.constraintlayout.compose.ue
import androidx.constraintlayout.compose.uf

class ConstrainedBlockHolder(val scope: uf, val block: (ue) -> Unit) : ValueProvider4 {
    override val value: Any? = scope.ub()

    override fun equals(other: Any?): Boolean {
        if (other !is ConstrainedBlockHolder) {
            return false
        }

        return scope.ub() == other.scope.ub() && block === other.block
    }

    override fun hashCode(): Int {
        return scope.ub().hashCode() * 31 + block.hashCode()
    }
}
