/*
 * Final class that declares no members and holds no constants.
 */
package com.valrario.android.multipicker;

public final class PickerConstants
{
}
