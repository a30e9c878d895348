/*
 * Holds four inset values in Compose state so that readers recompose when a setter changes one;
 * the ua, uc, ub and ud overrides return left, top, right and bottom respectively.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import com.google.accompanist.insets.uc

class MutableInsets(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0,
) : uc {
    private val left = mutableStateOf(left)
    private val top = mutableStateOf(top)
    private val right = mutableStateOf(right)
    private val bottom = mutableStateOf(bottom)

    override fun ua(): Int = left.value

    override fun uc(): Int = top.value

    override fun ub(): Int = right.value

    override fun ud(): Int = bottom.value

    /**
     * Sets each side to zero through its own setter, so each change is a separate state write.
     */
    fun reset() {
        setLeft(0)
        setTop(0)
        setRight(0)
        setBottom(0)
    }

    fun setLeft(left: Int) {
        this.left.value = left
    }

    fun setTop(top: Int) {
        this.top.value = top
    }

    fun setRight(right: Int) {
        this.right.value = right
    }

    fun setBottom(bottom: Int) {
        this.bottom.value = bottom
    }
}
