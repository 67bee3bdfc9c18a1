// Stand-in for the installer engine's build tool (a host that cannot be had): what edition of the build tool runs.
package com.installshield.isje;

public class Meta {
    private static final Meta META = new Meta();

    public static Meta getMeta() {
        return META;
    }

    public boolean isExpress() {
        return Boolean.getBoolean("isje.express");
    }
}
