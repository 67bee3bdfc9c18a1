// Stand-in for the installer engine (a host that cannot be had): the key of a piece of software: its UID, version and instance.
package com.installshield.product;

public class SoftwareObjectKey implements Cloneable {
    private String UID = "";
    private SoftwareVersion version = new SoftwareVersion();
    private int instance;

    public SoftwareObjectKey() {
    }

    public SoftwareObjectKey(String uid, SoftwareVersion version) {
        this.UID = uid;
        this.version = version;
    }

    public String getUID() {
        return UID;
    }

    public SoftwareVersion getVersion() {
        return version;
    }

    public void setVersion(SoftwareVersion version) {
        this.version = version;
    }

    public int getInstance() {
        return instance;
    }

    public void setInstance(int instance) {
        this.instance = instance;
    }

    public Object clone() {
        SoftwareObjectKey k = new SoftwareObjectKey(UID, version);
        k.instance = instance;
        return k;
    }

    public boolean equals(Object o) {
        return o instanceof SoftwareObjectKey && UID.equals(((SoftwareObjectKey) o).UID)
            && version.equals(((SoftwareObjectKey) o).version) && instance == ((SoftwareObjectKey) o).instance;
    }

    public int hashCode() {
        return UID.hashCode();
    }

    public String toString() {
        return UID + " " + version + " " + instance;
    }
}
