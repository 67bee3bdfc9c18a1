// Stand-in for the installer engine (a host that cannot be had): writes the archive's entries into a jar file.
package com.installshield.archive;

import com.installshield.archive.index.ArchiveIndex;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ArchiveWriterZipOutputStream extends ArchiveWriterOutputStream {
    private ZipOutputStream zip;

    public ArchiveWriterZipOutputStream(String outputDir, String mediaRootName, String archiveName, String externalResourceLocation,
        ArchiveIndex index) {
        super(outputDir, mediaRootName, archiveName, externalResourceLocation, index);
    }

    public void putEntry(String name, byte[] data) throws IOException {
        if (zip == null) {
            File f = new File(new File(outputDir, mediaRootName + "1"), archiveName);
            f.getParentFile().mkdirs();
            zip = new ZipOutputStream(new FileOutputStream(f));
        }
        zip.putNextEntry(new ZipEntry(name.startsWith("/") ? name.substring(1) : name));
        zip.write(data);
        zip.closeEntry();
    }

    public void finish() throws IOException {
        if (zip != null)
            zip.finish();
    }

    public void close() throws IOException {
        if (zip != null)
            zip.close();
    }
}
