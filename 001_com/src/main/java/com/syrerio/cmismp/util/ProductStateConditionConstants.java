/*
 * Holds the integer codes and names for the four comparison results IGNORED, GREATER, LESSER and
 * EQUAL. VALUES groups each name with its code for lookups, and the private constructor stops
 * instances from being made.
 */
package com.syrerio.cmismp.util;

/**
 * Utility class providing special comparison operators used to inform about
 * comparison results
 */
public class ProductStateConditionConstants {
    
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    
    public static final String DELIMITER = "'";
    public static final String SEPARATOR = ".";
    
    /**
     * The codes run from 1 to 4 and are all distinct, so a result can be identified by its int
     * alone.
     */
    public static final int IGNORED = 1 ;
    public static final int GREATER = 2 ;
    public static final int LESSER = 3 ;
    public static final int EQUAL = 4 ;
    
    public static final String IGNORED_STR = "IGNORED";
    public static final String GREATER_STR = "GREATER";
    public static final String LESSER_STR = "LESSER";
    public static final String EQUAL_STR = "EQUAL";
    
    /**
     * Flat table in groups of three: the name, its code as an Integer, and an empty String. The
     * trailing comma adds no element, so the length is 12, and entry k starts at index 3k; for
     * example, indexes 3 and 4 hold "GREATER" and 2.
     */
    public static final Object[] VALUES = {

        IGNORED_STR, new Integer(IGNORED), "",
        GREATER_STR, new Integer(GREATER), "",
        LESSER_STR, new Integer(LESSER), "",
        EQUAL_STR, new Integer(EQUAL), "",

    };
    
    /** Enforce utility class */
    private ProductStateConditionConstants() {}
    
}
