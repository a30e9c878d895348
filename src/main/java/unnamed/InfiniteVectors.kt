/*
 * Provides shared Compose animation vectors of one to four dimensions that are filled with
 * positive or negative infinity, plus a shorthand for building a Float Animatable. Each vector is
 * created once when the file loads and is shared by every caller.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector3D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.VectorConverter

/**
 * Every component is Float.POSITIVE_INFINITY, so any finite component compares smaller against it;
 * the 2D to 4D versions below repeat this for every dimension.
 */
public val posInfinityVector1: AnimationVector1D = AnimationVector(Float.POSITIVE_INFINITY)
public val posInfinityVector2: AnimationVector2D =
    AnimationVector(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
public val posInfinityVector3: AnimationVector3D =
    AnimationVector(
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY
    )
public val posInfinityVector4: AnimationVector4D =
    AnimationVector(
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY
    )

/**
 * Every component is Float.NEGATIVE_INFINITY, so any finite component compares larger against it;
 * the larger versions below follow the same pattern.
 */
public val negInfinityVector1: AnimationVector1D = AnimationVector(Float.NEGATIVE_INFINITY)
public val negInfinityVector2: AnimationVector2D =
    AnimationVector(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
public val negInfinityVector3: AnimationVector3D =
    AnimationVector(
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY
    )
public val negInfinityVector4: AnimationVector4D =
    AnimationVector(
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY
    )

/**
 * Builds the Animatable over Float through Float.VectorConverter; the default threshold of 0.01f
 * is the distance from the target under which the animation counts as visually finished.
 */
public fun animatableOf(
    initialValue: Float,
    visibilityThreshold: Float = 0.01f
): Animatable<Float, AnimationVector1D> =
    Animatable(
        initialValue,
        Float.VectorConverter,
        visibilityThreshold = visibilityThreshold
    )
