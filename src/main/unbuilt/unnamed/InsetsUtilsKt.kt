package unnamed

import com.google.accompanist.insets.uc

/**
 * Returns this instance if no side is below [minimumValue], otherwise new insets
 * with each side raised to at least the matching side of [minimumValue].
 */
@Stable
fun uc.coerceAtLeast(minimumValue: uc): uc {
    // Reusing this avoids allocating when nothing changes; e.g. top 10 against a minimum top of 24
    // yields new insets with top 24.
    return (this.takeIf {
        it.ua() >= minimumValue.ua() &&
                it.uc() >= minimumValue.uc() &&
                it.ub() >= minimumValue.ub() &&
                it.ud() >= minimumValue.ud()
    }) ?: MutableInsets(
        left = this.ua().coerceAtLeast(minimumValue.ua()),
        top = this.uc().coerceAtLeast(minimumValue.uc()),
        right = this.ub().coerceAtLeast(minimumValue.ub()),
        bottom = this.ud().coerceAtLeast(minimumValue.ud())
    )
}

/**
 * Copies all four sides, overwriting any previous values.
 */
internal fun MutableInsets.applyInsets(insets: CompatInsets) {
    left = insets.left
    top = insets.top
    right = insets.right
    bottom = insets.bottom
}
