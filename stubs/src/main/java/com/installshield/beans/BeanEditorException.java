// Stand-in for the installer engine's build tool (a host that cannot be had): a failure of the bean editor, with its error code.
package com.installshield.beans;

public class BeanEditorException extends Exception {
    private final int errorCode;

    public BeanEditorException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
