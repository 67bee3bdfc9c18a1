// Stand-in for the installer engine (a host that cannot be had): writes the archive's entries across media of a given size: a new jar is
// begun (name1.jar, name2.jar, ...) when the next entry would not fit on the current medium.
package com.installshield.archive;

import com.installshield.archive.index.ArchiveIndex;
import java.io.IOException;

public class ArchiveWriterSpanOutputStream extends ArchiveWriterOutputStream {
    private final String baseName;
    private final long mediaSize;
    private ArchiveWriterZipOutputStream current;
    private long used;
    private int media;

    public ArchiveWriterSpanOutputStream(String outputDir, String mediaRootName, String archiveName, String externalResourceLocation,
        String baseName, ArchiveIndex index, long mediaSize, long blockSize) {
        super(outputDir, mediaRootName, archiveName, externalResourceLocation, index);
        this.baseName = baseName;
        this.mediaSize = mediaSize;
    }

    public void putEntry(String name, byte[] data) throws IOException {
        if (current == null || mediaSize > 0 && used + data.length > mediaSize && used > 0) {
            if (current != null)
                current.close();
            current = new ArchiveWriterZipOutputStream(outputDir, mediaRootName, baseName + (++media) + ".jar",
                externalResourceLocation, index);
            used = 0;
        }
        current.putEntry(name, data);
        used += data.length;
    }

    public void finish() throws IOException {
        if (current != null)
            current.finish();
    }

    public void close() throws IOException {
        if (current != null)
            current.close();
    }
}
