/*
 * Runtime-retained field annotation with double bounds and a tolerance; type and fieldId have no
 * defaults, so each use must name a FieldType and an id.
 */
package com.e.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface NumberRange {
    double min() default Double.MIN_VALUE;
    double max() default Double.MAX_VALUE;
    double tolerance() default Double.MAX_VALUE;
    FieldType type();
    String message() default "";
    int fieldId();
    int order() default 0;
}
