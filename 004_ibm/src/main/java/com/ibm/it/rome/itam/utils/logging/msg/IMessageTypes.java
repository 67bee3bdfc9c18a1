package com.ibm.it.rome.itam.utils.logging.msg;

/**
 * Defines the messages types.
 * In ID, the messages are postfixed by a character:
 * <ul>
 * <li>E for errors</li>
 * <li>W for warnings</li>
 * <li>I for informations</li>
 * </ul>
 */
public interface IMessageTypes
{
    /**
     * ITAM copyright
     */
    final public static String COPYRIGHT =
    	"(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
    /**
     * Errors
     */
    final public static int ERROR = 0;
    /**
     * Warnings
     */
    final public static int WARNING = 1;
    /**
     * Informations
     */
    final public static int INFORMATION = 2;
    /**
     * Types
     */
    final public static String[] types = {"E","W","I"};
}
