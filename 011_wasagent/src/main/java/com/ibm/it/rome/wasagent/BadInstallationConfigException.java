/*
 * Checked exception with no state beyond an optional detail message.
 */
package com.ibm.it.rome.wasagent;

public class BadInstallationConfigException extends Exception {

    public BadInstallationConfigException() {
        super();
    }

    public BadInstallationConfigException(String message) {
        super(message);
    }
}
