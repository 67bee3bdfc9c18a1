/*
 * Bundle base names chosen by message type in SlmMessage: error and warning each get their own,
 * and any other type gets the information name.
 */
package com.ibm.license.mgmt.message;

/** 
 * This interface defines the 3 types of resources.
 */
public interface SlmMessageResources {
    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    public static final String ERROR_RESOURCE = "errorMessages";
    public static final String WARNING_RESOURCE = "warningMessages";
    public static final String INFORMATION_RESOURCE = "informationMessages";
}
