/*
 * Builds a LocaleListCompat from one JSON string of comma-separated language tags, such as
 * "en,de-DE". A null element yields the empty locale list instead of a parse.
 */
package com.cylerex.rate.strategy.data

import androidx.annotation.Keep
import java.lang.reflect.Type
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import androidx.core.os.LocaleListCompat
import com.google.gson.JsonDeserializationContext

@Keep
class LocaleListDeserializer : JsonDeserializer<LocaleListCompat> {
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): LocaleListCompat {
        if (json == null) {
            return LocaleListCompat.getEmptyLocaleList()
        }
        return LocaleListCompat.forLanguageTags(json.getAsString())
    }
}
