/*
 * A sealed JSON node whose string form is its jsonContent.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable(with = JsonValueSerializer::class)
sealed class JsonValue : JsonNode() {

    abstract val jsonContent: String
    override fun toString(): String = jsonContent

}
