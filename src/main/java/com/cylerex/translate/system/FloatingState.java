/*
 * Source-only marker for fields and parameters; the compiler discards it, so nothing reads it at
 * runtime.
 */
package com.cylerex.translate.system;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD,ElementType.PARAMETER})
@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface FloatingState {
}
