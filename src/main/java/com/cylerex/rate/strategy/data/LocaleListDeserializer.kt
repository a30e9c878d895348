package com.cylerex.rate.strategy.data

import androidx.annotation.Keep
import java.lang.reflect.Type
import unnamed.JsonDeserializer
import unnamed.JsonElement
import unnamed.LocaleListCompat
import unnamed.TypedDeserializer

@Keep
class LocaleListDeserializer : JsonDeserializer<LocaleListCompat> {
    override fun deserialize(json: JsonElement?, type: Type?, context: TypedDeserializer?): LocaleListCompat {
        // A missing field gives an empty locale list rather than null, so the country property
        // stays non-null.
        if (json == null) {
            return LocaleListCompat.getEmptyLocaleList()
        }
        // Expects comma-separated language tags, for example "en-US,fr".
        return LocaleListCompat.forLanguageTags(json.getAsString())
    }
}
