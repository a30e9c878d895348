/*
 * Resolves the JSON class discriminator key for a descriptor: the first JsonClassDiscriminator
 * annotation wins, else the Json configuration's default.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonClassDiscriminator

fun SerialDescriptor.classDiscriminator(json: Json): String {
        for (annotation in annotations) {
            if (annotation is JsonClassDiscriminator) return annotation.discriminator
        }
        return json.configuration.classDiscriminator
    }
