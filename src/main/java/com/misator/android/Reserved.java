/*
 * An empty public final class with no fields or methods.
 */
package com.misator.android;

public final class Reserved {
}
