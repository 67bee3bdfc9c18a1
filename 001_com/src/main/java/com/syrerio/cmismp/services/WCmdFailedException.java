package com.syrerio.cmismp.services;

/**
 * Thrown when a WebSphere or wsadmin command fails.
 */
public class WCmdFailedException extends Exception {

    public static final String COPYRIGHT = 
        "Licensed Materials - Property of IBM\n"+
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"+
        "US Government Users Restricted Rights - Use, duplication or\n"+
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

/**
 * @param exCode the exit code of the failed command
 */
    public WCmdFailedException(int exCode) {
        this(exCode, "");
	}
    
/**
 * @param exCode the exit code of the failed command
 * @param message the error message
 */
    public WCmdFailedException(int exCode, String message) {
        super(message);
        exitCode = exCode;
	}
    
    /**
     * The services in this package pass the command's nonzero exit code, or 1 when the WAS home is
     * not set.
     */
    public int getExitCode() {
        return exitCode;
    }
    
	private int exitCode;
}
