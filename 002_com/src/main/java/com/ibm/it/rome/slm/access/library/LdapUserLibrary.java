package com.ibm.it.rome.slm.access.library;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

public class LdapUserLibrary extends UserLibrary {

    static Class ldapUserLibraryClass;

    static {
        tracer =
            new TraceHandler.TraceFeeder(
                ldapUserLibraryClass == null
                    ? (ldapUserLibraryClass =
                        classForName(
                            "com.ibm.it.rome.slm.access.library.LdapUserLibrary"))
                    : ldapUserLibraryClass);
    }
    
    public LdapUserLibrary(Object opaque) {
        super(opaque);
    }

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

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError( e.getMessage());
        }
    }

}
