/*
 * Runtime-retained field annotation with length bounds; minLength has no default and must be
 * given, while maxLength defaults to 0.
 */
package com.e.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface LengthRange {
    int minLength();
    int maxLength() default 0;
    String message() default "";
    boolean enabled() default true; 
}
