/*
 * Suffixes put after a dot to form resource keys, so an id X gives X.txt, X.exp and X.act.
 */
package com.ibm.license.mgmt.message;

/** 
 * This interface defines message components.
 */
public interface SlmMessageComponents {
    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    public static final String TEXT = "txt";
    public static final String EXPLANATION = "exp";
    public static final String ACTION = "act";
}
