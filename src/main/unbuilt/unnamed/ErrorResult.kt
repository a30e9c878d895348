package unnamed

import android.graphics.drawable.Drawable
import coil.request.ImageRequest

/**
 * Result of a request that failed.
 *
 * @param drawable The drawable of the result, if any.
 * @param request The request that failed.
 * @param throwable The error that caused the request to fail.
 */
class ErrorResult(
    override val drawable: Drawable?,
    override val request: ImageRequest,
    val throwable: Throwable,
) : ImageResult2() {

    /**
     * Throwable does not override equals, so unless the throwable's class does, only the same
     * instance matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ErrorResult &&
            drawable == other.drawable &&
            request == other.request &&
            throwable == other.throwable
    }

    /**
     * Uses the usual 31 multiplier. A null drawable contributes 0, consistent with equals treating
     * two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = drawable?.hashCode() ?: 0
        result = 31 * result + request.hashCode()
        result = 31 * result + throwable.hashCode()
        return result
    }
}
