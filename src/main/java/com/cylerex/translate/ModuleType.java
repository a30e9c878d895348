/*
 * Marker annotation for fields and parameters. It has no members, and SOURCE retention removes it
 * at compile time.
 */
package com.cylerex.translate;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface ModuleType {
}
