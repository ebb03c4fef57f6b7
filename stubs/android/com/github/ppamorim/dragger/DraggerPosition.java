/*
 * Stand-in for Dragger's drag direction (not served).
 */
package com.github.ppamorim.dragger;

public enum DraggerPosition {
    LEFT, RIGHT, TOP, BOTTOM
}
