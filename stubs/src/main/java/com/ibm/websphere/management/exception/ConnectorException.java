/* Stand-in for the application server's admin client API (com.ibm.websphere.management): plain, handing on to JMX. */
package com.ibm.websphere.management.exception;

/** The admin connector failed to reach or talk to the server. */
public class ConnectorException extends Exception {
    private static final long serialVersionUID = 1L;

    public ConnectorException() {
    }

    public ConnectorException(String message) {
        super(message);
    }

    public ConnectorException(String message, Throwable cause) {
        super(message, cause);
    }
}
