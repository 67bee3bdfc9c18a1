/* Stand-in for the application server's admin client API (com.ibm.websphere.management): plain, handing on to JMX. */
package com.ibm.websphere.management.exception;

/** The server refused the credentials of the admin connector. */
public class ConnectorAuthenticationException extends ConnectorException {
    private static final long serialVersionUID = 1L;

    public ConnectorAuthenticationException() {
    }

    public ConnectorAuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
