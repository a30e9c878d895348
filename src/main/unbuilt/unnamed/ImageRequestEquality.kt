/*
 * Compares Coil ImageRequest values field by field instead of by identity, and supplies a matching
 * hash. equals and hashCode use the same twenty properties in the same order, so requests that
 * compare equal also hash equally. Values that are not ImageRequest fall back to their own
 * equality and hashCode.
 */
package unnamed

import coil.request.ImageRequest

/**
 * A [ValueEquivalence] instance used to compare [ImageRequest].
 */
object ImageRequestEquality {

    val requestComparator: ValueEquivalence<Any?> = object : ValueEquivalence<Any?> {
        override fun equals(a: Any?, b: Any?): Boolean {
            // The identity check also makes two nulls compare equal.
            if (a === b) return true
            // If either side is not a request, == decides. For a request compared with a String,
            // for example, the request's own equals gives the answer.
            return if (a !is ImageRequest || b !is ImageRequest) {
                a == b
            } else {
                // The && chain stops at the first property that differs. Only lifecycle and target
                // are matched by identity; every other property uses its own equals.
                a.context == b.context &&
                    a.data == b.data &&
                    a.memoryCacheKey == b.memoryCacheKey &&
                    a.placeholderMemoryCacheKey == b.placeholderMemoryCacheKey &&
                    a.diskCacheKey == b.diskCacheKey &&
                    a.precision == b.precision &&
                    a.colorSpace == b.colorSpace &&
                    a.scale == b.scale &&
                    a.transformations == b.transformations &&
                    a.allowConversionToBitmap == b.allowConversionToBitmap &&
                    a.allowHardware == b.allowHardware &&
                    a.allowRgb565 == b.allowRgb565 &&
                    a.premultipliedAlpha == b.premultipliedAlpha &&
                    a.memoryCachePolicy == b.memoryCachePolicy &&
                    a.diskCachePolicy == b.diskCachePolicy &&
                    a.networkCachePolicy == b.networkCachePolicy &&
                    a.extras == b.extras &&
                    a.lifecycle === b.lifecycle && // Reference equality.
                    a.target === b.target && // Reference equality.
                    a.tags == b.tags
            }
        }

        override fun hashCode(obj: Any?): Int {
            return if (obj !is ImageRequest) {
                // For values that are not requests, Kotlin's nullable hashCode extension is used,
                // which returns 0 for null.
                obj.hashCode()
            } else {
                // Each step computes result = 31 * result + field hash, so the order of the fields
                // changes the value, and Int overflow simply wraps around.
                var result = obj.context.hashCode()
                result = 31 * result + obj.data.hashCode()
                result = 31 * result + obj.memoryCacheKey.hashCode()
                result = 31 * result + obj.placeholderMemoryCacheKey.hashCode()
                result = 31 * result + obj.diskCacheKey.hashCode()
                result = 31 * result + obj.precision.hashCode()
                result = 31 * result + obj.colorSpace.hashCode()
                result = 31 * result + obj.scale.hashCode()
                result = 31 * result + obj.transformations.hashCode()
                result = 31 * result + obj.allowConversionToBitmap.hashCode()
                result = 31 * result + obj.allowHardware.hashCode()
                result = 31 * result + obj.allowRgb565.hashCode()
                result = 31 * result + obj.premultipliedAlpha.hashCode()
                result = 31 * result + obj.memoryCachePolicy.hashCode()
                result = 31 * result + obj.diskCachePolicy.hashCode()
                result = 31 * result + obj.networkCachePolicy.hashCode()
                result = 31 * result + obj.extras.hashCode()
                result = 31 * result + obj.lifecycle.hashCode()
                result = 31 * result + obj.target.hashCode()
                result = 31 * result + obj.tags.hashCode()
                return result
            }
        }
    }
}
