/*
 * Walks both strings in step, skipping spaces and zeros at each position. Runs of digits are
 * compared by length first, then by their first differing digit; other characters are compared by
 * code value. When the strings match to the end, the zeros skipped in the last pass break the tie.
 */
package com.valrario.util;

import java.util.Comparator;

/**
 * Compares the string forms of two objects, ordering runs of digits by their numeric value.
 */
public final class NaturalOrderComparator implements Comparator<Object> {
    /**
     * Returns '\0' past the end, which the loops below treat as the end of the string.
     */
    private static char charOrZero(String str, int index) {
        return index >= str.length() ? '\0' : str.charAt(index);
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // A null argument throws NullPointerException here.
        String a = o1.toString();
        String b = o2.toString();

        int ia = 0, ib = 0;

        for (;;) {
            char ca, cb;
            int countOfZerosA = 0, countOfZerosB = 0;

            ca = charOrZero(a, ia);
            cb = charOrZero(b, ib);

            // A space resets the zero count, so only zeros after the last skipped space are
            // counted.
            while (Character.isSpaceChar(ca) || ca == '0') {
                if (ca == '0') {
                    countOfZerosA++;
                } else {
                    countOfZerosA = 0;
                }
                ca = charOrZero(a, ++ia);
            }

            while (Character.isSpaceChar(cb) || cb == '0') {
                if (cb == '0') {
                    countOfZerosB++;
                } else {
                    countOfZerosB = 0;
                }
                cb = charOrZero(b, ++ib);
            }

            // Example: a2 against a10 reaches '2' and '1', so bias becomes +1, but the digit run
            // of a2 ends first, so the method returns -1.
            if (Character.isDigit(ca) && Character.isDigit(cb)) {
                int bias = 0;
                String subA = a.substring(ia);
                String subB = b.substring(ib);
                outer:
                for (int counter = 0; ; counter++) {
                    char digitA = charOrZero(subA, counter);
                    char digitB = charOrZero(subB, counter);

                    if (!Character.isDigit(digitA) && !Character.isDigit(digitB)) {
                        break;
                    } else if (!Character.isDigit(digitA)) {
                        return -1;
                    } else if (!Character.isDigit(digitB)) {
                        return +1;
                    } else if (digitA < digitB) {
                        bias = bias == 0 ? -1 : bias;
                    } else if (digitA > digitB) {
                        bias = bias == 0 ? +1 : bias;
                    } else if (digitA == '\0' && digitB == '\0') {
                        break outer;
                    }
                }

                // Equal runs of equal length fall through, and the loop then advances one
                // character at a time.
                if (bias != 0) {
                    return bias;
                }
            }

            // The counts start fresh on each pass, so only zeros just before the end decide: x00
            // against x0 returns 2 - 1 = 1, while 007 against 7 returns 0.
            if (ca == '\0' && cb == '\0') {
                return countOfZerosA - countOfZerosB;
            }

            if (ca < cb) {
                return -1;
            } else if (ca > cb) {
                return +1;
            }
            ++ia;
            ++ib;
        }
    }
}
