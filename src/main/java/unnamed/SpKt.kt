package unnamed

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Compose's sp sizes under the name these files call them by. */
object SpKt {
    fun sp(value: Int): TextUnit = value.sp
}
