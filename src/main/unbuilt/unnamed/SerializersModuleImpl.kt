/*
 * Answers contextual and polymorphic serializer lookups from maps supplied at construction, and
 * can replay the registrations into a SerializersModuleCollector. Serializer lookup first tries
 * the concrete runtime class under its base class, then the base class's default provider.
 * Deserializer lookup first tries the serialized class name, then the default deserializer
 * provider. Contextual lookup calls the class's provider with the type-argument serializers.
 */
package unnamed

import kotlin.reflect.KClass

internal class SerializersModuleImpl(
    private val class2ContextualFactory: Map<KClass<*>, ContextualProvider>,
    @JvmField val polyBase2Serializers: Map<KClass<*>, Map<KClass<*>, KSerializer<*>>>,
    private val polyBase2DefaultSerializerProvider: Map<KClass<*>, Function1<*, SerializationStrategy<*>?>>,
    private val polyBase2NamedSerializers: Map<KClass<*>, Map<String, KSerializer<*>>>,
    private val polyBase2DefaultDeserializerProvider: Map<KClass<*>, (String?) -> DeserializationStrategy<*>?>,
    private val allowPolymorphicDefaults: Boolean
) : SerializersModule() {
    /**
     * Example: for base Shape and a Circle value, Shape's map is searched for Circle, then Shape's
     * default provider is called with the value; if neither exists, the result is null.
     */
    override fun <T : Any> getPolymorphic(baseClass: KClass<in T>, value: T): SerializationStrategy<T>? {
        // A value that is not an instance of the base class gives null before any lookup.
        if (!baseClass.isInstance(value)) return null
        // A registered subclass serializer wins over the base class default provider
        val concreteClass = value::class
        @Suppress("UNCHECKED_CAST")
        val serializer = polyBase2Serializers[baseClass]?.get(concreteClass) as? SerializationStrategy<T>
        if (serializer != null) return serializer
        @Suppress("UNCHECKED_CAST")
        val defaultProviderFromScope =
            polyBase2DefaultSerializerProvider[baseClass] as? (T) -> SerializationStrategy<T>?
        return defaultProviderFromScope?.invoke(value)
    }

    override fun ud(): Boolean = allowPolymorphicDefaults

    /**
     * A name with no registered serializer, including null, is passed on to the base class's
     * default deserializer provider, which may itself return null.
     */
    override fun <T : Any> getPolymorphic(baseClass: KClass<in T>, serializedClassName: String?): DeserializationStrategy<T>? {
        @Suppress("UNCHECKED_CAST")
        val serializer = polyBase2NamedSerializers[baseClass]?.get(serializedClassName) as? DeserializationStrategy<T>
        if (serializer != null) return serializer
        @Suppress("UNCHECKED_CAST")
        val defaultProviderFromScope =
            polyBase2DefaultDeserializerProvider[baseClass] as? (String?) -> DeserializationStrategy<T>?
        return defaultProviderFromScope?.invoke(serializedClassName)
    }

    override fun <T : Any> getContextual(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>>
    ): KSerializer<T>? {
        // Null when no provider is registered for the class; otherwise the provider receives the
        // type-argument serializers.
        val provider = class2ContextualFactory[kClass] ?: return null
        val serializer = provider.invoke(typeArgumentsSerializers)
        @Suppress("UNCHECKED_CAST")
        return serializer as? KSerializer<T>
    }

    @Suppress("UNCHECKED_CAST")
    override fun dumpTo(collector: SerializersModuleCollector) {
        // An Argless entry registers its fixed serializer; a WithTypeArguments entry registers its
        // provider function.
        class2ContextualFactory.forEach { (forClass, provider) ->
            when (provider) {
                is ContextualProvider.Argless -> collector.contextual(
                    forClass as KClass<Any>,
                    provider.serializer as KSerializer<Any>
                )
                is ContextualProvider.WithTypeArguments -> collector.contextual(forClass, provider.provider)
            }
        }
        // Makes one collector call per base and subclass pair, e.g. a base with three subclasses
        // gives three calls.
        polyBase2Serializers.forEach { (baseClass, mapping) ->
            mapping.forEach { (concreteClass, serializer) ->
                collector.polymorphic(
                    baseClass as KClass<Any>,
                    concreteClass as KClass<Any>,
                    serializer as KSerializer<Any>
                )
            }
        }
        polyBase2DefaultSerializerProvider.forEach { (baseClass, defaultSerializerProvider) ->
            collector.polymorphicDefaultSerializer(
                baseClass as KClass<Any>,
                defaultSerializerProvider as (Any) -> SerializationStrategy<Any>?
            )
        }
        polyBase2DefaultDeserializerProvider.forEach { (baseClass, defaultDeserializerProvider) ->
            collector.polymorphicDefaultDeserializer(
                baseClass as KClass<Any>,
                defaultDeserializerProvider as (String?) -> DeserializationStrategy<Any>?
            )
        }

    }

}
