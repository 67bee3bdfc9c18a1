// Stand-in for the installer engine (a host that cannot be had): the attributes of a file (read, write, execute by owner, group, others...).
package com.installshield.util;

public class FileAttributes {
    public static final int OWNER_READABLE = 1;
    public static final int OWNER_WRITEABLE = 2;
    public static final int OWNER_EXECUTABLE = 4;
    public static final int GROUP_READABLE = 8;
    public static final int GROUP_WRITEABLE = 16;
    public static final int GROUP_EXECUTABLE = 32;
    public static final int WORLD_READABLE = 64;
    public static final int WORLD_WRITEABLE = 128;
    public static final int WORLD_EXECUTABLE = 256;
    public static final int DIRECTORY = 512;
    public static final int HIDDEN = 1024;
    private int attributes;

    public FileAttributes() {
    }

    public FileAttributes(int attributes) {
        this.attributes = attributes;
    }

    public boolean getAttributeState(int attribute) {
        return (attributes & attribute) != 0;
    }

    public void setAttributeState(int attribute, boolean state) {
        attributes = state ? attributes | attribute : attributes & ~attribute;
    }

    public int getAttributes() {
        return attributes;
    }
}
