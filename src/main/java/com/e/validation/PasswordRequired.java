/*
 * Runtime-retained field annotation marking a password as required, with a default message, a
 * mandatory field id and an order.
 */
package com.e.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface PasswordRequired {
    String message() default "Password is required";
    int fieldId();
    int order() default 0;
}
