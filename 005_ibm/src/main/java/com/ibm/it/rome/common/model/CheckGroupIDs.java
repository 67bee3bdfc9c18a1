/*
 * Lists string identifiers for check groups; a CheckGroup keeps the id passed to its constructor
 * as widgetId, which its trace messages report when a position is out of range or the id array is
 * null.
 */
package com.ibm.it.rome.common.model;

/**
 * Interface defining the check group identifiers.
 *
 *
 */
public interface CheckGroupIDs
{
    /**
     * Copyright.
     */
	public final static String COPYRIGHT                = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    public final static String CONFIDENCE_LEVEL         = "confidenceLevel";
    public final static String SSL_COMMUNICATION        = "sslCommunication";
    public final static String REPORT_ALL_DIVISIONS     = "reportAllDivisions";
    public final static String INCLUDE_NEVER_USED_PRODUCTS	= "includeNeverUsedProducts";
}
