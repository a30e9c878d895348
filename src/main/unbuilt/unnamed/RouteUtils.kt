/*
 * Provides route helpers for Navigation with kotlinx serialization. routeHash folds the serial
 * name and element names into an int. encodeRoute encodes a route's fields to argument lists and
 * appends them to a RouteBuilder in declared order. forEachIndexed pairs each element with its
 * NavType.
 */
package unnamed

import androidx.navigation.NavType
import androidx.navigation.serialization.RouteBuilder
import androidx.navigation.serialization.RouteEncoder
import kotlin.jvm.JvmName
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.serializer

/**
 * Creates a hashcode value that is stable across invocations of the program.
 * Currently ignores type of value.
 */
fun <T> KSerializer<T>.routeHash(): Int {
    var hash = descriptor.serialName.hashCode()
    for (i in 0..<descriptor.elementsCount) {
        val name = descriptor.getElementName(i)
        // String.hashCode is defined by the JVM, so the result repeats across runs; field order
        // changes it, while field types don't.
        hash = 31 * hash + name.hashCode()
    }
    return hash
}

@OptIn(InternalSerializationApi::class)
fun <T: Any> encodeRoute(route: T, typeMap: Map<String, NavType<Any?>>): String {
    val serializer = route::class.serializer()
    val encoder = RouteEncoder(serializer, typeMap)
    val encoded: Map<String, List<String>> = encoder.encodeToArgMap(route)
    val routeBuilder = RouteBuilder(serializer)
    // forEachIndexed throws first if an element lacks a NavType; the !! then requires an encoded
    // entry for every element.
    serializer.forEachIndexed(typeMap) { index, argName, navType ->
        val value = encoded[argName]!!
        routeBuilder.appendArg(index, argName, navType, value)
    }
    return routeBuilder.build()
}

@JvmName("forEachIndexedName")
@OptIn(ExperimentalSerializationApi::class)
@Suppress("unused")
private fun <T> KSerializer<T>.forEachIndexed(
    typeMap: Map<String, NavType<Any?>>,
    function: (index: Int, argName: String, argType: NavType<Any?>) -> Unit,
) {
    for (i in 0 until this.descriptor.elementsCount) {
        val argName = this.descriptor.getElementName(i)
        val argType =
            typeMap[argName] ?: error("Cannot locate NavType for argument [$argName]")
        function(i, argName, argType)
    }
}

@OptIn(ExperimentalSerializationApi::class)
@Suppress("unused")
internal inline val SerialDescriptor.isInlineClass: Boolean
    get() {
        // True only for an inline class descriptor with exactly one element.
        return kind == StructureKind.CLASS && isInline && elementsCount == 1
    }
