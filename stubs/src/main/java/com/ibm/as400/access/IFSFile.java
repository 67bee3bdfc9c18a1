/* Stand-in for the maker's AS/400 access library: a file of the system's integrated file system, which here is the local file system. */
package com.ibm.as400.access;

import java.io.File;
import java.io.IOException;

public class IFSFile {
    private final File file;

    public IFSFile(AS400 system, String path) {
        file = new File(path);
    }

    public long lastModified() throws IOException {
        return file.lastModified();
    }
}
