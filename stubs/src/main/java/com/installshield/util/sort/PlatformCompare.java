// Stand-in for the installer engine (a host that cannot be had): orders platforms by their display names.
package com.installshield.util.sort;

import com.installshield.util.Platform;
import java.util.Comparator;

public class PlatformCompare implements Comparator {
    public int compare(Object a, Object b) {
        return ((Platform) a).getDisplayName().compareTo(((Platform) b).getDisplayName());
    }
}
