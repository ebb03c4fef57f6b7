/*
 * Runtime-retained field annotation with a default message, a mandatory field id, an emptyValue
 * that defaults to 0, and an order.
 */
package com.e.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface SelectionRequired {
    String message() default "Select an item.";
    int fieldId();
    int emptyValue() default 0;
    int order() default 0;
}
