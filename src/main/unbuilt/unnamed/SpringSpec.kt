/*
 * A spring animation spec defined by damping ratio, stiffness and an optional visibility
 * threshold. vectorize converts the threshold through the given converter and wraps the three
 * values in a DecaySpecWrapper.
 */
package unnamed

class SpringSpec<T>(
    val dampingRatio: Float = Spring.DampingRatioNoBouncy,
    val stiffness: Float = Spring.StiffnessMedium,
    val visibilityThreshold: T? = null
) : FiniteAnimationSpec<T> {

    @Suppress("UNCHECKED_CAST")
    override fun <V : AnimationVector> vectorize(
        converter: TwoWayConverter<T, V>
    ): DecaySpecWrapper<V> =
        DecaySpecWrapper(
            dampingRatio,
            stiffness,
            convertVisibilityThreshold(converter, visibilityThreshold)
        )

    override fun equals(other: Any?): Boolean {
        // Specs with any type argument are compared, and all three properties must match.
        if (other is SpringSpec<*>) {
            return other.dampingRatio == dampingRatio &&
                other.stiffness == stiffness &&
                other.visibilityThreshold == visibilityThreshold
        }
        return false
    }

    override fun hashCode(): Int {
        // A null threshold contributes 0, and the result covers the same three fields that equals
        // compares.
        var result = visibilityThreshold?.hashCode() ?: 0
        result = 31 * result + dampingRatio.hashCode()
        result = 31 * result + stiffness.hashCode()
        return result
    }
}
