/*
 * Runtime-retained field annotation with decimal formatting settings: whether fractions are
 * allowed, precision, group and decimal separators, a mandatory field id and an order.
 */
package com.e.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Decimal
{
    boolean allowFraction() default true;
    int precision() default 0;
    String groupSeparator() default "";
    String decimalSeparator() default ".";
    int fieldId();
    int order() default 0;
}
