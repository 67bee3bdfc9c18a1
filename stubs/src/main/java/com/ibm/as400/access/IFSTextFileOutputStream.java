/* Stand-in for the maker's AS/400 access library: writes text to an integrated file system file (here a file in the system's folder) in the file's CCSID. */
package com.ibm.as400.access;

import java.io.IOException;

public class IFSTextFileOutputStream extends IFSFileOutputStream {
    public IFSTextFileOutputStream(AS400 system, String path, int ccsid) throws IOException {
        super(system, path, ccsid);
    }

    public void write(String text) throws IOException {
        byte[] data = text.getBytes(CharConverter.encodingOf(ccsid));
        write(data, 0, data.length);
    }
}
