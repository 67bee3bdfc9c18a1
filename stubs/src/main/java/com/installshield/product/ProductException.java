// Stand-in for the installer engine (a host that cannot be had): a failure of a product action, with its error code.
package com.installshield.product;

public class ProductException extends Exception {
    private int errorCode;
    private String type;
    private Object data;

    public ProductException() {
    }

    public ProductException(String message) {
        super(message);
    }

    public ProductException(Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
    }

    public ProductException(int errorCode) {
        this.errorCode = errorCode;
    }

    public ProductException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ProductException(int errorCode, String type, Object data) {
        super(data == null ? type : data.toString(), data instanceof Throwable ? (Throwable) data : null);
        this.errorCode = errorCode;
        this.type = type;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
