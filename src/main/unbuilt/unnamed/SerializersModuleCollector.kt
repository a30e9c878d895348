package unnamed

import kotlin.reflect.KClass

/**
 * Sealed, so all implementations live in this module. Each lookup returns null when nothing is
 * registered for the given class or name.
 */
public sealed class SerializersModuleCollector {

    public abstract fun registerSerializer(module: SerializersModule)

    /**
     * Get the contextual serializer associated with the given [KClass],
     * using [typeArgumentsSerializers] for its type arguments.
     */
    public abstract fun <T : Any> getContextual(
        kClass: KClass<T>, typeArgumentsSerializers: List<Serializer<*>> = emptyList()
    ): Serializer<T>?

    public abstract fun isEmpty(): Boolean

    /**
     * Get the polymorphic serializer associated with the given [baseClass] and the class name in [serializedClassName].
     */
    public abstract fun <T : Any> getPolymorphic(
        baseClass: KClass<in T>, serializedClassName: String
    ): DeserializationStrategy<T>?

    /**
     * Get the default polymorphic serializer associated with the given [baseClass] and value [value].
     */
    public abstract fun <T : Any> getDefaultSerializer(
        baseClass: KClass<in T>, value: T
    ): SerializationStrategy<T>?
}
