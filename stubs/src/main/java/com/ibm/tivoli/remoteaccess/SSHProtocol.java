/* Stand-in for the maker's remote-access service (com.ibm.tivoli.remoteaccess): see RemoteAccess. */
package com.ibm.tivoli.remoteaccess;

import java.io.File;

/** Secure shell, with a password or a private key. */
public class SSHProtocol extends UNIXProtocol {
    public SSHProtocol(String user, byte[] password, String host) {
        super(user, host);
    }

    public SSHProtocol(File privateKey, String user, byte[] passphrase, String host) {
        super(user, host);
    }
}
