/*
 * Wraps a KType so each KType property reads through to the held delegate, while equality and
 * hashing are redefined around that delegate.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection

class KTypeWrapper(origin: KType) : KType {
    val delegate: KType = origin

    override val isMarkedNullable: Boolean
        get() = delegate.isMarkedNullable

    override fun toString() = "KTypeWrapper: $delegate"

    /**
     * Two wrappers are equal only when their delegates are equal and both classifiers are KClass
     * instances with the same Java class; a non-wrapper argument, or a classifier that is not a
     * KClass, gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false

        if (delegate != (other as? KTypeWrapper)?.delegate) return false

        val kClassifier = classifier
        if (kClassifier is KClass<*>) {
            val convertedClassifier = (other as? KType)?.classifier
            if (convertedClassifier != null && convertedClassifier is KClass<*>) {
                return kClassifier.java == convertedClassifier.java
            }
        }
        return false
    }

    /**
     * Hashes the delegate alone, so wrappers that compare equal share a hash whenever equal
     * delegates do.
     */
    override fun hashCode() = delegate.hashCode()

    override val annotations: List<Annotation>
        get() = delegate.annotations
    override val arguments: List<KTypeProjection>
        get() = delegate.arguments
    override val classifier: KClassifier?
        get() = delegate.classifier
}
