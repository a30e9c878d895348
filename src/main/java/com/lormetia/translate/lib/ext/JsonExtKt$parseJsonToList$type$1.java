package com.lormetia.translate.lib.ext;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The subclass captures List as the target type, letting Gson build a list instead of a raw
 * object.
 */
public final class JsonExtKt$parseJsonToList$type$1 extends TypeToken<List<Object>> {
}
