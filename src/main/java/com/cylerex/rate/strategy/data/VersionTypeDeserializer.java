/*
 * Turns a numeric JSON version type into VersionType for Gson, recognising only the code 1.
 */
package com.cylerex.rate.strategy.data;

import androidx.annotation.Keep;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

@Keep
public final class VersionTypeDeserializer implements JsonDeserializer<VersionType> {
    @Override
    public VersionType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null) {
            return VersionType.Normal;
        }
        // Only 1 selects Guidance, so 0, 2 or -1 all give Normal.
        if (json.getAsInt() == 1) {
            return VersionType.Guidance;
        }
        return VersionType.Normal;
    }
}
