package com.cylerex.rate.strategy.data;

import androidx.annotation.Keep;

import java.lang.reflect.Type;

import unnamed.ElementValue;
import unnamed.TypedDeserializer;
import unnamed.ValueDeserializer;

@Keep
public final class VersionTypeDeserializer implements ValueDeserializer<VersionType> {
    @Override
    public VersionType deserialize(ElementValue json, Type typeOfT, TypedDeserializer context) {
        // Only the code 1 selects Guidance, while null and every other number fall back to Normal.
        if (json == null) {
            return VersionType.Normal;
        }
        if (json.getAsInt() == 1) {
            return VersionType.Guidance;
        }
        return VersionType.Normal;
    }
}
