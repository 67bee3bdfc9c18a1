/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** Thrown when a value the user entered is not accepted. */
public class IllegalUserDataException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public IllegalUserDataException() {
    }

    public IllegalUserDataException(String message) {
        super(message);
    }
}
