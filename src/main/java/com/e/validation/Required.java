/*
 * Runtime-retained field annotation marking a field as required, with a mandatory field id, a
 * default message, an enabled switch that defaults to true, and an order.
 */
package com.e.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Required
{
    int fieldId();
    String message() default "This field is required.";
    boolean enabled() default true; 
    int order() default 0;
}
