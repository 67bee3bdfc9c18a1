/*
 * Message type indices and their one-letter codes; each index constant gives the position of its
 * letter in types.
 */
package com.ibm.license.mgmt.common.message;

public interface CmnMessageTypes
{
    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    public static final int ERROR = 0;

    public static final int WARNING = 1;

    public static final int INFORMATION = 2;

    public static final String[] types = {"E", "W", "I"};
}
