/*
 * Stroke drawing style made of a width, a miter limit, a cap, a join and an optional path effect.
 * Equality, hashing and the string form all send cap and join through CapFlags and JoinFlags, so
 * the three stay consistent with each other.
 */
package unnamed

class Stroke(
    val width: Float = 0f,
    val miter: Float = 4f,
    val cap: Int = DefaultCap,
    val join: Int = DefaultJoin,
    val pathEffect: PathEffect? = null
) : DrawStyle() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Stroke) {
            return false
        }
        if (width != other.width) {
            return false
        }
        if (miter != other.miter) {
            return false
        }
        // Cap and join are compared through the helpers rather than with !=, and hashCode uses the
        // matching hashOf calls, so equal strokes keep equal hashes.
        if (!CapFlags.isSame(cap, other.cap)) return false
        if (!JoinFlags.isSame(join, other.join)) return false
        if (pathEffect != other.pathEffect) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + CapFlags.hashOf(cap)
        result = 31 * result + JoinFlags.hashOf(join)
        result = 31 * result + (pathEffect?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Stroke(" +
            "width=$width, " +
            "miter=$miter, " +
            "cap=${CapFlags.describe(cap)}, " +
            "join=${JoinFlags.describe(join)}, " +
            "pathEffect=$pathEffect" +
            ")"
    }

    companion object {
        /**
         * These are the defaults for the cap and join constructor parameters, taken from the flag
         * constants.
         */
        val DefaultCap: Int = CapFlags.CapConstants.Default
        val DefaultJoin: Int = JoinFlags.JoinConstants.Default
    }
}
