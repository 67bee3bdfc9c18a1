// Stand-in for the installer engine (a host that cannot be had): writes the archive's entries as files of a directory.
package com.installshield.archive;

import com.installshield.archive.index.ArchiveIndex;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class ArchiveWriterDirOutputStream extends ArchiveWriterOutputStream {
    public ArchiveWriterDirOutputStream(String outputDir, String mediaRootName, String archiveName, String externalResourceLocation,
        ArchiveIndex index) {
        super(outputDir, mediaRootName, archiveName, externalResourceLocation, index);
    }

    public void putEntry(String name, byte[] data) throws IOException {
        File f = new File(new File(new File(outputDir, mediaRootName + "1"), archiveName), name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
    }
}
