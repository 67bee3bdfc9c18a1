/*
 * Defines four int multi-instance modes, 0 to 3, and MULTI_INSTANCE lists all four in ascending
 * order.
 */
package com.ibm.it.rome.slm.system;

public interface MultiInstance {

    public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

    public static final int DISABLED = 0;
    public static final int SAME_USER = 1;
    public static final int SAME_GROUP = 2;
    public static final int SAME_NODE = 3;

    public static final int[] MULTI_INSTANCE = { DISABLED, SAME_USER, SAME_GROUP, SAME_NODE };
}
