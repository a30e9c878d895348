package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.math.abs
import kotlin.math.sign

/**
 * 该类的主要作用是用于跟踪拖动事件的滚动偏移量。它负责计算滚动的差值、累加偏移、应用滑动阈值，并判断是否消费拖动事件。
 *
 * 它通过计算拖动的距离、方向以及超过阈值的部分，帮助决定是否响应或消除滚动事件。
 * orientation 为 null 时按任意方向的距离判断。
 */
class ScrollDeltaTracker(
    private val orientation: Orientation?,
    private var offset: Offset
) {

    /**
     * 消费拖动事件并返回超过 slop 之后的偏移量。
     * 计算拖动的距离，并累加偏移量。
     * 如果累加的偏移量超过了slop阈值，则返回应用slop后的偏移量。
     * 如果没有触发slop，返回 [Offset.Unspecified]。
     */
    fun consumeDrag(pointerInputChange: PointerInputChange, slop: Float): Offset {
        val currentDrag = pointerInputChange.position - pointerInputChange.previousPosition
        // The offset accumulates across calls until resetOffset, so small moves add up to reach
        // slop.
        offset += currentDrag
        val distance = if (orientation == null) {
            offset.getDistance() // 累计偏移量的长度
        } else {
            // With an orientation, only main-axis movement counts toward slop.
            abs(offset.getMainAxis())
        }
        // With slop 8 and horizontal offset (-10, 3), the distance is 10, so the result is (-2,
        // 3).
        return if (distance >= slop) {
            applySlop(slop)
        } else {
            Offset.Unspecified
        }
    }

    /**
     * 返回扣除 slop 后的偏移量。
     * 如果没有方向限制，沿偏移量的方向减去 slop 的长度。
     * 如果有方向限制，只在主轴上减去 slop，交叉轴保持不变。
     */
    fun applySlop(slop: Float): Offset {
        return if (orientation == null) {
            // Slop is removed along the unit vector; (6, 8) with slop 5 gives (3, 4).
            offset - ((offset / offset.getDistance()) * slop)
        } else {
            // sign keeps the direction: -10 with slop 8 gives -2, not -18.
            val postOffset = offset.getMainAxis() - (sign(offset.getMainAxis()) * slop)
            if (orientation == Orientation.Horizontal) {
                Offset(postOffset, offset.cross)
            } else {
                // For vertical, cross is x, so it goes first.
                Offset(offset.cross, postOffset)
            }
        }
    }

    /**
     * 返回偏移量在交叉轴上的值。
     * 如果是水平滚动，返回y值，否则返回x值。
     * 当 orientation 是 Horizontal 时，它通过位掩码 & 0xFFFFFFFFL 来提取 y 坐标（低32位）。
     * 否则通过 shr 32 将 x 坐标移到低32位，从而提取出 x 坐标。
     */
    val Offset.cross: Float
        get() {
            val bits = if (orientation == Orientation.Horizontal) {
                packedValue and 0xFFFFFFFFL
            } else {
                packedValue shr 32
            }
            return Float.fromBits(bits.toInt())
        }

    /**
     * 返回偏移量在主轴上的值。
     * 如果是水平滚动，返回x值，否则返回y值。
     * Offset 的底层表示：Offset 类在 Kotlin 里通常会用一个打包的 Long 来表示二维坐标的 x 和 y 部分。X 坐标占高 32 位，Y 坐标占低 32 位。
     * 为什么要用 packedValue shr 32：为了提取 x 坐标，需要从打包的 Long 中移除低 32 位的 y 坐标。通过右移 32 位，x 坐标会被移到最低的位置。
     */
    fun Offset.getMainAxis(): Float {
        val bits = if (orientation == Orientation.Horizontal) {
            packedValue shr 32
        } else {
            packedValue and 0xFFFFFFFFL
        }

        // 这行代码的作用是将 bits 转换回一个浮动类型的值。在 Kotlin 中，Float.fromBits(bits: Int) 是用来将一个 整型 的位表示转换为对应的 浮动类型 数值。
        // 即，它通过 位模式（bits） 来恢复原本的 浮点数 值。
        return Float.fromBits(bits.toInt())
    }

    /**
     * 重置累计的偏移量。
     */
    fun resetOffset() {
        // Call this between gestures, or the next drag starts from the leftover offset.
        offset = Offset.Zero
    }
}
