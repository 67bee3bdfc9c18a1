package com.ibm.it.rome.slm.cli.tshell;

/**
 * A shell command failed; its message has already been printed.
 */
public class TShellException extends Exception {


    /**
     * Carries no message or cause; callers learn only that the command failed.
     */
    public TShellException() {
        super();
    }
}
