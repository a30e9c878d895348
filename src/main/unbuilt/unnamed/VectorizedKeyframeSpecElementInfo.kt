/*
 * Holds one keyframe's vector value with its easing and arc mode.
 */
package unnamed

data class VectorizedKeyframeSpecElementInfo<T : AnimationVector>(
    val vectorValue: T,
    val easing: Easing,
    val arcMode: ArcMode
)
