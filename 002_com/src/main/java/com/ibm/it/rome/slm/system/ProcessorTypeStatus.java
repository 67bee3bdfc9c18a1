/*
 * Shared processor type status constants: three label strings and three integer selection ids,
 * where -1 is unknown, 0 is the default and 1 is not calculated.
 */
package com.ibm.it.rome.slm.system;

/**
 *Check status of Processor.
 */
public interface ProcessorTypeStatus {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";

    public static final String OTHER_OTHER = "Other Other";

    public static final String NOT_MATCHED_WITH_PVU = "Not matched with PVU";

    public static final String NOT_CALCULATED = "NOT_CALCULATED";

    public static final int UNKNOWN_SEL_ID = -1;

    public static final int DEFAULT_SEL_ID = 0;

    public static final int NOT_CALCULATED_SEL_ID = 1;
    
}
