/*
 * Runtime-retained field annotation with a mandatory length, a regex that is empty by default, and
 * an order.
 */
package com.e.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Pattern
{
    int length();
    String regex() default "";
    int order() default 0;
}
