/*
 * Declares an empty final class with no fields or methods.
 */
package com.valravio.library;

public final class Placeholder {

}
