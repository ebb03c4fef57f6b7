package com.valrario.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name, numbers by their value: "2.png" before "10.png".
 */
public final class FileComparator implements Comparator<File> {
    private final NaturalOrderComparator names = new NaturalOrderComparator();

    @Override
    public int compare(File a, File b) {
        // Only names are compared, so the same name in different folders compares equal.
        return names.compare(a.getName(), b.getName());
    }
}
