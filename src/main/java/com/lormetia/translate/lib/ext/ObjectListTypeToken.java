/*
 * Captures the generic type List<Object> for Gson, which reads it from this subclass's superclass
 * type.
 */
package com.lormetia.translate.lib.ext;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ObjectListTypeToken extends TypeToken<List<Object>> {
}
