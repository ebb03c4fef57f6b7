/*
 * Runtime-retained field annotation for a password-match rule, with a default mismatch message, a
 * mandatory field id and an order.
 */
package com.e.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface PasswordMatch {
    String message() default "Passwords don't match";
    int fieldId();
    int order() default 0;
}
