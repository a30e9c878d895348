package com.lormetia.translate.lib.ext;

import com.google.gson.reflect.TypeToken;

/**
 * Anonymous TypeToken subclass so Gson can read the generic type from the superclass signature at
 * runtime.
 */
public final class JsonExtKt$fromJsonWithType$1 extends TypeToken<Object> {
}
