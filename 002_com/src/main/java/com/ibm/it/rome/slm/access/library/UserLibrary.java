/*
 * Abstract base for user libraries that wraps one administrator object, either the runtime kind or
 * the admin kind depending on the system mode, and declares the account operations that subclasses
 * implement.
 */
package com.ibm.it.rome.slm.access.library;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Administrator;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

public abstract class UserLibrary {

    /**
     * Shared by all subclasses; each subclass static block assigns it, so the last subclass
     * initialized sets its value.
     */
    protected static TraceHandler.TraceFeeder tracer = null;
    
    protected Administrator admA = null;
    protected com.ibm.it.rome.slm.runtime.data.Administrator admR = null;

    //whether the system is configured on runtime
    protected boolean isRuntime = SlmSystem.getInstance().isRuntime();
    
    /**
     * isRuntime is already set here, because field initializers run before the constructor body;
     * an object of the wrong type raises ClassCastException.
     */
    public UserLibrary(Object opaque) {
        setOpaque(opaque);
    }

    public void setOpaque(Object opaque) {
        if (isRuntime)
            this.admR = (com.ibm.it.rome.slm.runtime.data.Administrator) opaque;
        else
            this.admA = (Administrator) opaque;
    }

    public abstract void createAccount(String username, String dn) throws SlmException ;
    
    public abstract void setAccount(String username, String dn, String password) throws SlmException;

    public abstract void removeAccount() throws SlmException;

    public abstract boolean checkPassword(String username, String password) throws SlmException;

}
