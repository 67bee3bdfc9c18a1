// Stand-in for the installer engine's build tool (a host that cannot be had): the kind of archive that a build writes (zip, directory, media).
package com.installshield.archive;

public class ArchiveTypeInfo {
    private int archiveType = 1;
    private long mediaSize;
    private long blockSize;

    public ArchiveTypeInfo() {
    }

    public ArchiveTypeInfo(int archiveType) {
        this.archiveType = archiveType;
    }

    public int getArchiveType() {
        return archiveType;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(long mediaSize) {
        this.mediaSize = mediaSize;
    }

    public long getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(long blockSize) {
        this.blockSize = blockSize;
    }

    public boolean equals(Object o) {
        return o instanceof ArchiveTypeInfo && ((ArchiveTypeInfo) o).archiveType == archiveType;
    }

    public int hashCode() {
        return archiveType;
    }
}
