/* Stand-in for the maker's remote-access service (com.ibm.tivoli.remoteaccess): see RemoteAccess. */
package com.ibm.tivoli.remoteaccess;

/** Remote shell, as a local user or as the remote user. */
public class RSHProtocol extends UNIXProtocol {
    public RSHProtocol(String user, String host) {
        super(user, host);
    }

    public RSHProtocol(String localUser, String user, String host) {
        super(user, host);
    }
}
