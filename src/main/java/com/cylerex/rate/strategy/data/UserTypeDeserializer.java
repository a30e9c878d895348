package com.cylerex.rate.strategy.data;

import androidx.annotation.Keep;

import java.lang.reflect.Type;

import unnamed.ElementValue;
import unnamed.TypedDeserializer;
import unnamed.ValueDeserializer;

@Keep
public final class UserTypeDeserializer implements ValueDeserializer<UserType> {
    @Override
    public UserType deserialize(ElementValue json, Type typeOfT, TypedDeserializer context) {
        // A missing value counts as Regular, not All.
        if (json == null) {
            return UserType.Regular;
        }
        int value = json.getAsInt();
        // Codes map as 1 to NewInstall and 2 to Regular, and any other number, such as 0 or 3,
        // means All.
        switch (value) {
            case 1:
                return UserType.NewInstall;
            case 2:
                return UserType.Regular;
            default:
                return UserType.All;
        }
    }
}
