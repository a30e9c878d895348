/*
 * Maps a serial descriptor to the class it is contextual for, unwrapping wrapped descriptors
 * recursively, and uses that class to find a contextual serializer's descriptor.
 */
package unnamed

import kotlin.reflect.KClass

fun SerialDescriptor.toKClass(): KClass<*>? = when (this) {
    is ContextualDescriptor -> this.contextClass
    is WrappedDescriptor -> this.originalDescriptor().toKClass()

    else -> null
}

fun SerializerLookup.findSerializer(descriptor: SerialDescriptor): SerialDescriptor? =
    descriptor.toKClass()?.let { findContextual(it)?.descriptor() }

fun SerialDescriptor.withContext(context: KClass<*>): SerialDescriptor = ContextualDescriptor(this, context)
