/*
 * Lists the four numeric kinds that every NumberRange annotation must name.
 */
package com.e.validation;

public enum FieldType {
    INTEGER,
    LONG,
    FLOAT,
    DOUBLE
}
