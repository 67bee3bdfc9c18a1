// Stand-in for the installer engine's build tool (a host that cannot be had): the media format of a build for the Windows installer.
package com.installshield.isje.build;

public class MSIMediaFormat {
    private int mediaFormat;
    private int formatSize;
    private int formatSizeUnit;
    private int clusterSize;
    private boolean compressed;

    public MSIMediaFormat() {
    }

    public MSIMediaFormat(int mediaFormat) {
        this.mediaFormat = mediaFormat;
    }

    public int getMediaFormat() {
        return mediaFormat;
    }

    public int getFormatSize() {
        return formatSize;
    }

    public void setFormatSize(int formatSize) {
        this.formatSize = formatSize;
    }

    public int getFormatSizeUnit() {
        return formatSizeUnit;
    }

    public void setFormatSizeUnit(int formatSizeUnit) {
        this.formatSizeUnit = formatSizeUnit;
    }

    public int getClusterSize() {
        return clusterSize;
    }

    public void setClusterSize(int clusterSize) {
        this.clusterSize = clusterSize;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean equals(Object o) {
        return o instanceof MSIMediaFormat && ((MSIMediaFormat) o).mediaFormat == mediaFormat;
    }

    public int hashCode() {
        return mediaFormat;
    }
}
