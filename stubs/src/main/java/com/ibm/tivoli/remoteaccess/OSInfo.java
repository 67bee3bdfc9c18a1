/* Stand-in for the maker's remote-access service (com.ibm.tivoli.remoteaccess): see RemoteAccess. */
package com.ibm.tivoli.remoteaccess;

/** The system of a remote host. */
public class OSInfo {
    private final String name;

    public OSInfo(String name) {
        this.name = name;
    }

    public String getFreeformOSName() {
        return name;
    }

    public boolean isWindows() {
        return name != null && name.toLowerCase().startsWith("windows");
    }
}
