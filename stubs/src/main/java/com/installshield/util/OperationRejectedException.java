// Stand-in for the installer engine (a host that cannot be had): an operation that the object refuses (such as a cancel).
package com.installshield.util;

public class OperationRejectedException extends Exception {
    public OperationRejectedException() {
    }

    public OperationRejectedException(String message) {
        super(message);
    }
}
