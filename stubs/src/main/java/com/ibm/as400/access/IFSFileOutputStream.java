/* Stand-in for the maker's AS/400 access library: writes a file of the system's integrated file system, which here is the system's folder; the CCSID is the file's tag. */
package com.ibm.as400.access;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class IFSFileOutputStream extends OutputStream {
    private final String path;
    private final OutputStream out;
    protected final int ccsid;

    public IFSFileOutputStream(AS400 system, String path, int ccsid) throws IOException {
        this.path = path;
        this.ccsid = ccsid;
        // No file is tagged with the CCSID here, unlike the library.
        this.out = new FileOutputStream(system.file(path));
    }

    public String getPath() {
        return path;
    }

    public void write(int b) throws IOException {
        out.write(b);
    }

    public void write(byte[] data, int offset, int length) throws IOException {
        out.write(data, offset, length);
    }

    public void close() throws IOException {
        out.close();
    }
}
