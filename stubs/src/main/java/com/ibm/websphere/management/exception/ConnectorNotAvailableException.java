/* Stand-in for the application server's admin client API (com.ibm.websphere.management): plain, handing on to JMX. */
package com.ibm.websphere.management.exception;

/** The server cannot be reached by the admin connector. */
public class ConnectorNotAvailableException extends ConnectorException {
    private static final long serialVersionUID = 1L;

    public ConnectorNotAvailableException(String message) {
        super(message);
    }

    public ConnectorNotAvailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
