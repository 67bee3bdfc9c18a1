// Stand-in for the installer engine (a host that cannot be had): the version of a piece of software: major.minor.maintenance.update.
package com.installshield.product;

public class SoftwareVersion implements Comparable {
    public static final int COMPARISON_DEPTH_MAJOR = 1;
    public static final int COMPARISON_DEPTH_MINOR = 2;
    public static final int COMPARISON_DEPTH_MAINTENANCE = 3;
    public static final int COMPARISON_DEPTH_UPDATE = 4;
    private String major = "";
    private String minor = "";
    private String maintenance = "";
    private String update = "";
    private String formatted;

    public SoftwareVersion() {
    }

    /** A version written as major.minor.maintenance.update. */
    public SoftwareVersion(String version) {
        String[] p = version.split("\\.", -1);
        major = p[0];
        minor = p.length > 1 ? p[1] : "";
        maintenance = p.length > 2 ? p[2] : "";
        update = p.length > 3 ? p[3] : "";
    }

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }

    public String getMaintenance() {
        return maintenance;
    }

    public String getUpdate() {
        return update;
    }

    public String getFormatted() {
        return formatted != null ? formatted : toString();
    }

    public void setFormatted(String formatted) {
        this.formatted = formatted;
    }

    private static int part(String a, String b) {
        try {
            return Integer.compare(Integer.parseInt(a.length() == 0 ? "0" : a), Integer.parseInt(b.length() == 0 ? "0" : b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    public int compareTo(SoftwareVersion v, int depth) {
        String[] a = {major, minor, maintenance, update}, b = {v.major, v.minor, v.maintenance, v.update};
        for (int i = 0; i < depth && i < 4; i++) {
            int c = part(a[i], b[i]);
            if (c != 0)
                return c;
        }
        return 0;
    }

    public int compareTo(SoftwareVersion v) {
        return compareTo(v, COMPARISON_DEPTH_UPDATE);
    }

    public int compareTo(Object o) {
        return compareTo((SoftwareVersion) o);
    }

    public boolean equals(Object o) {
        return o instanceof SoftwareVersion && compareTo((SoftwareVersion) o) == 0;
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        String s = major + "." + minor + "." + maintenance;
        return update.length() > 0 ? s + "." + update : s;
    }
}
