package com.ibm.it.rome.slm.system;

/**
 * The return code of some operations.
 *
 */
public interface ReturnCodes {

    //----------------------------------------------------------------
    // General and SOAP codes

    /**
     * Fine, everything went ok.
     */
    int NO_ERROR = 0;

    // Codes for scan processing

    /**
     * Indicates that a new agent has been recognized from the scanner.
     */
    int NEW_AGENT = +1;

    /**
     * Indicates that an agent was not recognized.
     */
    int UNKNOWN_AGENT = -1;
    
    /**
     * Indicates that a specified division was not found.
     */
    int UNKNOWN_DIVISION = -2;
    
    /**
     * Indicates that the node being scanned was not found.
     */
    int UNKNOWN_NODE = -3;
    
    /**
     * Indicates that the scan just parsed was obsolete, and therefore invalid.
     */
    int OBSOLETE_SCAN = -4;

    // Codes for upgrades

    /**
     * Indicates that no upgrade is needed.
     */
    int UPGRADE_NOT_NEEDED = -5;

    /**
     * Indicates that no upgrade was found.
     */
    int UPGRADE_NOT_FOUND = -6;

    // Codes for dispatching commands

    /**
     * Indicates that the specified server could not be contacted.
     */
    int UNKNOWN_SERVER = -501;
    
    /**
     * Indicates that the specified agent could not be contacted.
     */
    int UNPLUGGED_AGENT = -502;
    
    /**
     * Indicates that the specified order requires a prior series of operations 
     * in order to be performed.
     */
    int ILLEGAL_UPDATE = -503;
    
    /**
     * Indicates that the specified command is not understood by the other side.
     */
    int UNKNOWN_COMMAND = -504;

    /**
     * Indicates that the specified order would have duplicated an order already 
     * present, but it was forced.
     */
    int ORDER_FORCED = -505;

    /**
     * Indicates that all other possible responses do not apply, and that an 
     * internal error occurred.
     */
    int INTERNAL_ERROR = -999;

    /**
     * Indicates that the operation should be tried again.
     */
    int TRY_AGAIN = -506;

    /**
     * Indicates that the result was too large.
     */
    int RESULT_TOO_LARGE = -507;

    /**
     * Indicates that the user authentication has failed.
     */
    int AUTHENTICATION_FAILED = -508;

    
}
