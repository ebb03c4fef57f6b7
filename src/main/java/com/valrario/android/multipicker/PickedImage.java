/*
 * Mutable grid entry: an image path and a selected flag that starts false.
 */
package com.valrario.android.multipicker;

public final class PickedImage {
    public String path;

    public boolean selected = false;
}
