package com.ibm.it.rome.slm.cli.tshell;

/**
 * A shell command failed; its message has already been printed.
 */
public class TShellException extends Exception {

    static final String COPYRIGHT = "(C) Copyright Acme Software 2010. All rights reserved.";

    public TShellException() {
        super();
    }
}
