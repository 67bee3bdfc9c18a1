package com.ibm.it.rome.itam.utils.logging.msg;

/**
 * This interface contains the list of warning codes with its associated 
 * messages. <br>
 * The message is searched in a set of message bundles depending on the last
 * character (the type) of the message ID.<br>
 * This character is used to select the message bundle (see the MessageBundle
 * class). 
 */
public interface IWarningCodes
{
    /**
     * ITAM copyright.
     */
    final public static String COPYRIGHT = 
        "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
    // Warning codes for archiving
    /**
     * "archivingendwitherrors.W" - Archiving synchronization task has
     * encountered errors.
     */
    final public static String ARCHIVING_END_WITH_ERRORS = "archivingendwitherrors.W";
}
