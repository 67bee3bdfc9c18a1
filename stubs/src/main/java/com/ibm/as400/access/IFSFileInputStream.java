/* Stand-in for the maker's AS/400 access library: reads a file of the system's integrated file system, which here is the system's folder. */
package com.ibm.as400.access;

import java.io.FileInputStream;
import java.io.IOException;

public class IFSFileInputStream extends FileInputStream {
    public IFSFileInputStream(AS400 system, String path) throws IOException {
        super(system.file(path));
    }
}
