// Stand-in for the installer engine (a host that cannot be had): where an archive writer puts its entries.
package com.installshield.archive;

import com.installshield.archive.index.ArchiveIndex;
import java.io.IOException;

public abstract class ArchiveWriterOutputStream {
    protected final String outputDir;
    protected final String mediaRootName;
    protected final String archiveName;
    protected final String externalResourceLocation;
    protected final ArchiveIndex index;

    protected ArchiveWriterOutputStream(String outputDir, String mediaRootName, String archiveName, String externalResourceLocation,
        ArchiveIndex index) {
        this.outputDir = outputDir;
        this.mediaRootName = mediaRootName;
        this.archiveName = archiveName;
        this.externalResourceLocation = externalResourceLocation;
        this.index = index;
    }

    public abstract void putEntry(String name, byte[] data) throws IOException;

    public void finish() throws IOException {
    }

    public void close() throws IOException {
    }
}
