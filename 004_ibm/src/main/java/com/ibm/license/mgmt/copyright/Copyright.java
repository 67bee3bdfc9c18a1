package com.ibm.license.mgmt.copyright;

/**
 * This class has the string for the copyright notice.
 */
public class Copyright {

    /**
     * The copyright string.
     */
    public static final String COPYRIGHT = 
        "(C) Copyright Example Vendor Inc. 2001,2008. All rights reserved.";

    /**
     * The copyright string.
     */
    public static String COPYRIGHT_2001 = 
        "(C) Copyright Example Vendor Inc. 2001,2008. All rights reserved.";

    /**
     * The copyright string.
     */
    public static String COPYRIGHT_2005 = 
        "(C) Copyright Example Vendor Inc. 2001,2008. All rights reserved.";

    /**
     * The copyright string.
     */
    public static String COPYRIGHT_2006 = 
        "(C) Copyright Example Vendor Inc. 2001,2008. All rights reserved.";

    /**
     * The copyright string.
     */
    public static String COPYRIGHT_2007 = 
        "(C) Copyright Example Vendor Inc. 2001,2008. All rights reserved.";

}
