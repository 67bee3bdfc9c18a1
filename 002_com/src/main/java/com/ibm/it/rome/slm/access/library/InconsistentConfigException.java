/*
 * Checked exception that UserLibraryFactory throws when authentication configuration is missing or
 * inconsistent.
 */
package com.ibm.it.rome.slm.access.library;

public class InconsistentConfigException extends Exception {

    public InconsistentConfigException() {
        super();
    }

    public InconsistentConfigException(String message) {
        super(message);
    }

}
