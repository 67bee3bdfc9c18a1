// Stand-in for the installer engine (a host that cannot be had): a failure of a wizard service, with its error code.
package com.installshield.wizard.service;

public class ServiceException extends Exception {
    public static final int OPERATION_FAILED = 1;
    private int errorCode;
    private Object data;

    public ServiceException() {
    }

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(int errorCode) {
        this.errorCode = errorCode;
    }

    public ServiceException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ServiceException(int errorCode, Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
        this.errorCode = errorCode;
    }

    public ServiceException(Throwable cause) {
        this(OPERATION_FAILED, cause);
    }

    public ServiceException(int errorCode, String message, Object data) {
        super(message);
        this.errorCode = errorCode;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getData() {
        return data;
    }

    public static String getErrorMsg(int errorCode) {
        return "service error " + errorCode;
    }
}
