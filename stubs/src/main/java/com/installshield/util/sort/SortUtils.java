// Stand-in for the installer engine (a host that cannot be had): sorts arrays with a comparator.
package com.installshield.util.sort;

import java.util.Arrays;
import java.util.Comparator;

public class SortUtils {
    public static void qsort(Object[] a, Comparator c) {
        Arrays.sort(a, c);
    }
}
