// Stand-in for the installer engine (a host that cannot be had): a piece of software that an older installer recorded.
package com.installshield.product;

public class LegacySoftwareObject implements SoftwareObject {
    private SoftwareObjectKey key = new SoftwareObjectKey();
    private String installLocation = "";

    public SoftwareObjectKey getKey() {
        return key;
    }

    public void setKey(SoftwareObjectKey key) {
        this.key = key;
    }

    public String getInstallLocation() {
        return installLocation;
    }

    public void setInstallLocation(String installLocation) {
        this.installLocation = installLocation;
    }

    public int getInstallStatus() {
        return GenericSoftwareObject.INSTALLED;
    }
}
