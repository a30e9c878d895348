/*
 * Maps a numeric JSON user type onto UserType with Gson, falling back to wider categories instead
 * of failing on unknown codes.
 */
package com.cylerex.rate.strategy.data;

import androidx.annotation.Keep;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

@Keep
public final class UserTypeDeserializer implements JsonDeserializer<UserType> {
    @Override
    public UserType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A missing element gives Regular, not the catch-all All.
        if (json == null) {
            return UserType.Regular;
        }
        int value = json.getAsInt();
        switch (value) {
            case 1:
                return UserType.NewInstall;
            case 2:
                return UserType.Regular;
            // Any code other than 1 or 2 maps to All. For example, 0 or 3 gives All.
            default:
                return UserType.All;
        }
    }
}
