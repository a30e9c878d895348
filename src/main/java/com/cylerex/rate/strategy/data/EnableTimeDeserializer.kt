/*
 * Turns one JSON string of the form "start-end", such as "8-22", into two EnableTime values, start
 * then end. A null element gives an empty list, while a malformed string falls back to 0 and 24.
 */
package com.cylerex.rate.strategy.data

import androidx.annotation.Keep
import java.lang.reflect.Type
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonDeserializationContext

@Keep
class EnableTimeDeserializer : JsonDeserializer<List<EnableTime>> {
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): List<EnableTime> {
        if (json == null) {
            return emptyList()
        }
        try {
            // Expected form is "start-end", e.g. "0-24"
            val parts = json.getAsString().split(Regex("-"))
            // "8" or "1-2-3" splits into a count other than two, so the default 0–24 range is
            // used.
            if (parts.size != 2) {
                return listOf(EnableTime(0) , EnableTime(24))
            }
            // A part that is not an integer, such as "a", throws NumberFormatException, which is
            // caught below.
            return parts.map {
                EnableTime(it.toInt())
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return listOf(EnableTime(0) , EnableTime(24))
    }
}
