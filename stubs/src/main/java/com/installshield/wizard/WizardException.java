// Stand-in for the installer engine (a host that cannot be had): a failure of a wizard bean, with its error code.
package com.installshield.wizard;

public class WizardException extends Exception {
    private int errorCode;

    public WizardException() {
    }

    public WizardException(String message) {
        super(message);
    }

    public WizardException(int errorCode) {
        this.errorCode = errorCode;
    }

    public WizardException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public WizardException(int errorCode, Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
