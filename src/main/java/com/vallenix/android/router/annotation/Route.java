/*
 * Type annotation holding route path strings. It is retained only in class files, and defaults to
 * a one-element array.
 */
package com.vallenix.android.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface Route {
    String[] value() default {""};
}
