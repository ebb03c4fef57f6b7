/*
 * Attribute array for the autofit text view, with index constants that give each attribute's
 * position within that array when styled attributes are read.
 */
package com.valravio.library;

public final class AutofitTextStyleable {

    public static final int AutofitTextView_minTextSize = 0;
    public static final int AutofitTextView_precision = 1;
    public static final int AutofitTextView_sizeToFit = 2;
    public static final int[] AutofitTextView = {
        R.attr.minTextSize, R.attr.precision, R.attr.sizeToFit
    };
}
