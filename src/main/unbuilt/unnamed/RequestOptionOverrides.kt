/*
 * Carries fifteen optional image-request settings, using Coil's Scale, Precision and CachePolicy
 * types, and gives the class value semantics by hand. equals compares all fifteen fields, and
 * hashCode folds the same fifteen in the same order. Instances built from equal arguments are
 * therefore equal and hash alike, so they can serve as map keys or set members.
 */
package unnamed

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import coil.request.CachePolicy
import coil.size.Precision
import coil.size.Scale

/**
 * Image request options compared by value; each of them may be unset (null).
 */
class RequestOptionOverrides(
    val lifecycle: Lifecycle?,
    val sizeResolver: ImageSizeResolver?,
    val scale: Scale?,
    val interceptorDispatcher: ImageDispatcher?,
    val fetcherDispatcher: ImageDispatcher?,
    val decoderDispatcher: ImageDispatcher?,
    val transformationDispatcher: ImageDispatcher?,
    val transitionFactory: ImageTransition.Factory?,
    val precision: Precision?,
    val bitmapConfig: Bitmap.Config?,
    val allowHardware: Boolean?,
    val allowRgb565: Boolean?,
    val memoryCachePolicy: CachePolicy?,
    val diskCachePolicy: CachePolicy?,
    val networkCachePolicy: CachePolicy?,
) {

    /**
     * Identical references return true at once. Anything that is not a RequestOptionOverrides,
     * including null, returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestOptionOverrides) return false

        // == on nullable fields counts two nulls as equal and null against a set value as unequal,
        // so an unset option never matches a set one. Dispatchers, resolvers and factories are
        // compared by their own equals.
        return this.lifecycle == other.lifecycle &&
            this.sizeResolver == other.sizeResolver &&
            this.scale == other.scale &&
            this.interceptorDispatcher == other.interceptorDispatcher &&
            this.fetcherDispatcher == other.fetcherDispatcher &&
            this.decoderDispatcher == other.decoderDispatcher &&
            this.transformationDispatcher == other.transformationDispatcher &&
            this.transitionFactory == other.transitionFactory &&
            this.precision == other.precision &&
            this.bitmapConfig == other.bitmapConfig &&
            this.allowHardware == other.allowHardware &&
            this.allowRgb565 == other.allowRgb565 &&
            this.memoryCachePolicy == other.memoryCachePolicy &&
            this.diskCachePolicy == other.diskCachePolicy &&
            this.networkCachePolicy == other.networkCachePolicy
    }

    /**
     * Must stay in step with equals: a field added to one but not the other would let equal
     * objects hash differently.
     */
    override fun hashCode(): Int {
        // Each null field adds 0. For example, with only scale set, hashing to h, the result is h
        // after the scale line, then twelve more multiplications by 31 give h·31^12, wrapped to
        // Int.
        var result = lifecycle?.hashCode() ?: 0
        result = 31 * result + (sizeResolver?.hashCode() ?: 0)
        result = 31 * result + (scale?.hashCode() ?: 0)
        result = 31 * result + (interceptorDispatcher?.hashCode() ?: 0)
        result = 31 * result + (fetcherDispatcher?.hashCode() ?: 0)
        result = 31 * result + (decoderDispatcher?.hashCode() ?: 0)
        result = 31 * result + (transformationDispatcher?.hashCode() ?: 0)
        result = 31 * result + (transitionFactory?.hashCode() ?: 0)
        result = 31 * result + (precision?.hashCode() ?: 0)
        result = 31 * result + (bitmapConfig?.hashCode() ?: 0)
        result = 31 * result + (allowHardware?.hashCode() ?: 0)
        result = 31 * result + (allowRgb565?.hashCode() ?: 0)
        result = 31 * result + (memoryCachePolicy?.hashCode() ?: 0)
        result = 31 * result + (diskCachePolicy?.hashCode() ?: 0)
        result = 31 * result + (networkCachePolicy?.hashCode() ?: 0)
        return result
    }

}
