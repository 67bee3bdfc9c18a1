/*
 * Stand-in for the intranet sign-in service client (swat.cwa). The sign-in service is not
 * rebuilt: no directory server is reachable from here, so every authentication is refused.
 */
package swat;

public class cwa {

    /** Code returned when the sign-in service cannot be reached. */
    public static final int SERVICE_UNAVAILABLE = -1;

    public static ReturnCode authenticate(String ldapServer, String userId, String password) {
        return new ReturnCode(SERVICE_UNAVAILABLE);
    }
}
