// Stand-in for the installer engine (a host that cannot be had): the bytes that an install needs, by location.
package com.installshield.product;

import java.util.Enumeration;
import java.util.Hashtable;

public class RequiredBytesTable {
    private final Hashtable bytes = new Hashtable();

    public void addBytes(String location, long n) {
        bytes.put(location, Long.valueOf(getBytes(location) + n));
    }

    public void addBytes(RequiredBytesTable table) {
        for (Enumeration e = table.locations(); e.hasMoreElements();) {
            String l = (String) e.nextElement();
            addBytes(l, table.getBytes(l));
        }
    }

    public long getBytes(String location) {
        Long n = (Long) bytes.get(location);
        return n == null ? 0 : n.longValue();
    }

    public long getTotalBytes() {
        long n = 0;
        for (Enumeration e = bytes.elements(); e.hasMoreElements();)
            n += ((Long) e.nextElement()).longValue();
        return n;
    }

    public Enumeration locations() {
        return bytes.keys();
    }
}
