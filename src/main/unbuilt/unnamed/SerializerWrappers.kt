package unnamed

/**
 * Wraps a provided primitive serializer in a descriptor that declares it as its only child serializer.
 */
object SerializerWrappers {
    @JvmStatic
    fun <T> wrapPrimitive(name: String, primitiveSerializer: KSerializer<T>): SerialDescriptor {
        // The inner serializer only supplies childSerializers, and its descriptor, serialize and
        // deserialize all throw IllegalStateException.
        return InlineClassDescriptor(name, object : GeneratedSerializer<T> {
            override val descriptor: SerialDescriptor
                get() = throw IllegalStateException("unsupported")

            override fun serialize(encoder: Encoder, value: T) {
                throw IllegalStateException("unsupported")
            }

            override fun deserialize(decoder: Decoder): T {
                throw IllegalStateException("unsupported")
            }

            override fun childSerializers(): Array<KSerializer<*>> = arrayOf(primitiveSerializer)
        })
    }
}
