/*
 * Runtime-retained field annotation with integer bounds, by default 0 to Integer.MAX_VALUE and
 * inclusive, plus a mandatory field id, a message and an order.
 */
package com.e.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface IntRange
{
    int fieldId();
    int min() default 0;
    int max() default Integer.MAX_VALUE;
    boolean inclusive() default true; 
    String message() default "";
    int order() default 0;
}
