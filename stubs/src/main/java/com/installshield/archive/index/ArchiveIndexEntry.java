// Stand-in for the installer engine (a host that cannot be had): an entry of the index of the installer archive.
package com.installshield.archive.index;

import com.installshield.util.FileAttributes;

public class ArchiveIndexEntry {
    public String fileName;
    public int entryType;
    public long size;
    public long lastModified;
    public FileAttributes attributes;
}
