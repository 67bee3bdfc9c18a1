/* Stand-in for the maker's remote-access service (com.ibm.tivoli.remoteaccess): see RemoteAccess. */
package com.ibm.tivoli.remoteaccess;

/** The base of the protocols; holds the logger of the service. */
public abstract class BaseProtocol extends RemoteAccess {
    private static Object logger;
    private static boolean logging;

    protected BaseProtocol(String user, String host) {
        super(user, host);
    }

    public static void setLogger(Object newLogger) {
        logger = newLogger;
    }

    public static void startLogging() {
        logging = logger != null;
    }

    public static boolean isLogging() {
        return logging;
    }
}
