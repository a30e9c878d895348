/*
 * Marks a field with a minimum version and an optional name, kept at runtime so the annotation can
 * be read through reflection.
 */
package com.transsion.island.sdk.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Minimum version for the annotated field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Keep
public @interface Version {
    String name() default "";

    int minVersion();
}
