/*
 * Caches serializer lookups per class in four caches: class-only or class with type arguments,
 * each either plain or wrapped with nullableSerializer. serializerFor and
 * parameterizedSerializerFor choose the cache by forceOptional, and true selects the wrapped one.
 * For a plain class, NavRouteFactory is tried first, then a ClassSerializer if KClassChecks allows
 * it, otherwise the result is null.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType

internal object SerializerRegistry {
    val serializerFactory = SerializerCaches.createCache { kClass -> createSerializer(kClass) }
    val nonNullSerializerFactory = SerializerCaches.createCache { kClass -> createNullableSerializer(kClass) }
    val parameterizedSerializerFactory = SerializerCaches.createParameterizedCache { kClass: KClass<Any>, types: List<KType> ->
        val serializers = NavRouteFactory.serializersForTypes(SerializerModules.defaultModule(), types, true)!!
        // The lambda reads the first type argument's classifier, and get(0) throws if the type
        // list is empty.
        NavRouteFactory.parameterizedSerializerOrNull(kClass, serializers) { types.classifierOfFirstArg() }
    }
    val nonNullParameterizedSerializerFactory = SerializerCaches.createParameterizedCache { kClass: KClass<Any>, types: List<KType> ->
        val serializers = NavRouteFactory.serializersForTypes(SerializerModules.defaultModule(), types, true)!!
        val serializer = NavRouteFactory.parameterizedSerializerOrNull(kClass, serializers) { types.nullableClassifierOfFirstArg() }
        // A missing serializer stays null; only a found one is wrapped.
        serializer?.let { BuiltinSerializersKt.nullableSerializer(it) }
    }

    private fun List<KType>.nullableClassifierOfFirstArg() = get(0).classifier
    private fun List<KType>.classifierOfFirstArg() = get(0).classifier

    private fun createSerializer(kClass: KClass<Any>): Serializer<Any>? =
        NavRouteFactory.serializerOrNull(kClass)
            ?: if (KClassChecks.allowsClassSerializer(kClass)) ClassSerializer(kClass) else null

    private fun createNullableSerializer(kClass: KClass<Any>): Serializer<Any>? {
        val intermediateSerializer = NavRouteFactory.serializerOrNull(kClass)
            ?: if (KClassChecks.allowsClassSerializer(kClass)) ClassSerializer(kClass) else null
        intermediateSerializer?.let { return BuiltinSerializersKt.nullableSerializer(intermediateSerializer) }
        return null
    }

    fun serializerFor(kClass: KClass<Any>, forceOptional: Boolean): Serializer<Any>? {
        // For example, forceOptional true for some class goes to nonNullSerializerFactory, whose
        // createNullableSerializer returns the NavRouteFactory or ClassSerializer result wrapped
        // by nullableSerializer.
        return if (!forceOptional) serializerFactory.get(kClass) else nonNullSerializerFactory.get(kClass)
    }

    fun parameterizedSerializerFor(kClass: KClass<Any>, typeParams: List<KType>, forceOptional: Boolean): Any? =
        if (!forceOptional) parameterizedSerializerFactory.get(kClass, typeParams) else
            nonNullParameterizedSerializerFactory.get(kClass, typeParams)
}
