/*
 * LDAP-backed user library whose account operations do nothing and whose password check always
 * returns false, so passwords are not managed through it.
 */
package com.ibm.it.rome.slm.access.library;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

public class LdapUserLibrary extends UserLibrary {

    static {
        tracer =
            new TraceHandler.TraceFeeder(
                LdapUserLibrary.class);
    }
    
    public LdapUserLibrary(Object opaque) {
        super(opaque);
    }

    /**
     * Read by UserLibraryFactory.initialize when the LDAP saver module is selected, making the
     * factory report passwords as not editable.
     */
    public static boolean isPasswordEditable(){
        return false;
    }
    
    public void setAccount(String username, String dn, String password) throws SlmException {
    }

    public void removeAccount() throws SlmException {
    }

    public boolean checkPassword(String username, String password) throws SlmException {
        return false;
    }

    public void createAccount(String username, String password) throws SlmException {
    }

}
