package com.lormetia.translate.lib.ext;

import com.google.gson.reflect.TypeToken;

/**
 * A TypeToken subclass so Gson can read the generic type from the superclass signature at
 * runtime.
 */
public final class ObjectTypeToken extends TypeToken<Object> {
}
