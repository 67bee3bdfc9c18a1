/*
 * Checked exception that carries a warn flag beside the usual message, so a caller can use
 * isWarning to tell a warning-level initialization problem from a failure.
 */
package com.ibm.it.rome.slm.access;

public class InitializationException extends Exception {
    
    static final String  COPYRIGHT          = "(C) Copyright Northwind Labs 2010. All rights reserved.";
    
    /**
     * Stays false unless one of the constructors that take a boolean sets it.
     */
    private boolean warn = false;
    
    public InitializationException () {
        super();
    }
    
    public InitializationException (boolean warn) {
        this.warn = warn;
    }
    
    public InitializationException (String msg, boolean warn) {
        super(msg);
        this.warn = warn;
    }
    
    public InitializationException (String msg) {
        super(msg);
    }

    public boolean isWarning() {
        return warn;
    }

}
