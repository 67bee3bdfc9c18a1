/* Stand-in for the maker's remote-access service (com.ibm.tivoli.remoteaccess): see RemoteAccess. */
package com.ibm.tivoli.remoteaccess;

/** A protocol to UNIX-type hosts. */
public abstract class UNIXProtocol extends BaseProtocol {
    protected int internalRunTimeout;

    protected UNIXProtocol(String user, String host) {
        super(user, host);
    }

    public void setInternalRunTimeout(int internalRunTimeout) {
        this.internalRunTimeout = internalRunTimeout;
    }
}
