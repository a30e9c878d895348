package unnamed

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * Collects strings in order and builds them into one JSON array.
 */
class ElementCollector {
    private val content = mutableListOf<JsonElement>()

    fun contains(value: String): Boolean = content.add(JsonPrimitive(value))

    fun build(): JsonArray = JsonArray(content)
}
