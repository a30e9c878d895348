/*
 * Holds four inset sides that default to 0; ua, uc, ub and ud return left, top, right and bottom.
 */
package unnamed

import com.google.accompanist.insets.uc

class InsetsValues2(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
) : uc {
    override fun ua(): Int = left
    override fun uc(): Int = top
    override fun ub(): Int = right
    override fun ud(): Int = bottom
}
