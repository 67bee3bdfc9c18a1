/* Stand-in for the maker's AS/400 access library: a file of the system's integrated file system, which here is the system's folder. */
package com.ibm.as400.access;

import java.io.File;
import java.io.IOException;

public class IFSFile {
    private final File file;

    public IFSFile(AS400 system, String path) {
        file = system.file(path);
    }

    public long lastModified() throws IOException {
        return file.lastModified();
    }
}
