/* Stand-in for the maker's remote-access service (com.ibm.tivoli.remoteaccess): see RemoteAccess. */
package com.ibm.tivoli.remoteaccess;

import java.io.IOException;

/** Windows hosts, through their administrative shares and services. */
public class WindowsProtocol extends BaseProtocol {
    public WindowsProtocol(String user, byte[] password, String host) {
        super(user, host);
    }

    public ProgramOutput run(String commandLine, boolean noCredentials, int timeout, boolean interactive, boolean showSession) throws IOException {
        return run(commandLine, timeout);
    }
}
