/*
 * Stand-in for the return code of the intranet sign-in service client (swat): the service is
 * not available here, so codes come only from the cwa stand-in.
 */
package swat;

public class ReturnCode {

    private final int code;

    public ReturnCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
