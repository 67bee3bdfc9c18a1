/* Stand-in for the maker's remote-access service (com.ibm.tivoli.remoteaccess): see RemoteAccess. */
package com.ibm.tivoli.remoteaccess;

import java.io.FilterInputStream;
import java.io.InputStream;

/** A stream that reads a file of a remote host. */
public class RemoteInputStream extends FilterInputStream {
    public RemoteInputStream(InputStream in) {
        super(in);
    }
}
