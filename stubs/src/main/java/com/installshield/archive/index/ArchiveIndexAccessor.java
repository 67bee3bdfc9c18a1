// Stand-in for the installer engine (a host that cannot be had): reads the entries of the index of the installer archive.
package com.installshield.archive.index;

public class ArchiveIndexAccessor {
    private final ArchiveIndex index = ArchiveIndex.getCurrent();

    public String getFileName(int i) throws java.io.IOException {
        return index.get(i).fileName;
    }

    public long getSize(int i) throws java.io.IOException {
        return index.get(i).size;
    }
}
