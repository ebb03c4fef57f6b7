/*
 * Runtime-retained field annotation with a mandatory maximum length, an optional message and an
 * order that defaults to 0.
 */
package com.e.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface MaxLength
{
    int maxLength();
    String message() default "";
    int order() default 0;
}
