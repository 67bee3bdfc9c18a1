package com.ibm.license.mgmt.ui.processors;

/**
 * Shared names for the Processors panel. Column constants are element IDs in the panel definition,
 * and the KEY_ constants are resource bundle keys built from the panel and table names.
 */
public interface ProcessorsElement {

    /** Placeholder for copyrights. */

    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    /** This holds the name of the auiml wov file connected to the panel. */

    public static final String AUIML_FILE = "com.ibm.license.mgmt.ui.processors.Processors";

    /** This holds the name of the main panel in the file. */

    public static final String MAIN_PANEL = "PanelMain";

    /** This holds the name of the table in the panel. */

    public static final String TABLE_NAME = ".TableProcessors";

    /** This holds the name of the Bundle with strings located in the application. */

    public static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.processors.Processors";

    /** This holds the name of the processor type column in the table */

    public static final String COLUMN_PROCESSOR_TYPE = "ColumnProcessorType";

    /** This holds the name of the processor vendor column in the table */

    public static final String COLUMN_PROCESSOR_VENDOR = "ColumnProcessorVendor";

    /** This holds the name of the processor brand column in the table */
    public static final String COLUMN_PROCESSOR_BRAND = "ColumnProcessorBrand";

    /** This holds the name of the PVU column in the table */

    public static final String COLUMN_PVU = "ColumnPVU";
    
    /** This holds the name of the Default PVU column in the table */

    public static final String COLUMN_DEFAULT_PVU = "ColumnDefaultPVU";

    /** This holds the name of the Agent network address column in the table */

    public static final String COLUMN_AGENT_NETWORK_ADDRESS = "ColumnAgentNetworkAddress";

    /** This holds the name of the server-side number of processors column in the table */

    public static final String COLUMN_NUMBER_OF_PROCESSORS_SRV = "ColumnNoProcessorsSrv";

    /** This holds the name of the agent-side number of processors column in the table */

    public static final String COLUMN_NUMBER_OF_PROCESSORS_AGT = "ColumnNoProcessorsAgt";

    /** This holds the name of the Server id column in the table */

    public static final String COLUMN_SERVER_ID = "ColumnServerID";

    /* This holds the key of the localized string for the Processor type column header in the table */
    public static final String KEY_COLUMN_PROCESSOR_TYPE = MAIN_PANEL + TABLE_NAME + ".ColumnProcessorType.TEXT";

    /** This holds the key of the localized string for the Processor vendor column header in the table */
    public static final String KEY_COLUMN_PROCESSOR_VENDOR = MAIN_PANEL + TABLE_NAME + ".ColumnProcessorVendor.TEXT";

    /** This holds the key of the localized string for the Processor brand column header in the table */
    public static final String KEY_COLUMN_PROCESSOR_BRAND = MAIN_PANEL + TABLE_NAME + ".ColumnProcessorBrand.TEXT";

    /** This holds the key of the localized string for the PVU column header in the table */
    public static final String KEY_COLUMN_PVU = MAIN_PANEL + TABLE_NAME + ".ColumnPVU.TEXT";
    
    /** This holds the key of the localized string for the Default PVU column header in the table */
    public static final String KEY_COLUMN_DEFAULT_PVU = MAIN_PANEL + TABLE_NAME + ".ColumnDefaultPVU.TEXT";
    
    /**
     * This holds the key of the localized string for the Agent network address column header in the table
     */
    public static final String KEY_COLUMN_AGENT_NETWORK_ADDRESS = MAIN_PANEL + TABLE_NAME + ".ColumnAgentNetworkAddress.TEXT";

    /**
     * This holds the key of the localized string for the server-side number of processors column header in the table
     */
    public static final String KEY_COLUMN_NUMBER_OF_PROCESSORS_SRV = MAIN_PANEL + TABLE_NAME + ".ColumnNoProcessorsSrv.TEXT";

    /**
     * This holds the key of the localized string for the agent-side number of processors column header in the table
     */
    public static final String KEY_COLUMN_NUMBER_OF_PROCESSORS_AGT = MAIN_PANEL + TABLE_NAME + ".ColumnNoProcessorsAgt.TEXT";

    /**
     * This holds the key of the localized string for the Server id column header in the table
     */
    public static final String KEY_COLUMN_SERVER_ID = MAIN_PANEL + TABLE_NAME + ".ColumnServerID.TEXT";
    
    /**
     * This holds the key of the localized string with text for the DefaultPvu column for value 0
     */
    
    public static final String KEY_DEFAULT_PVU_NO = MAIN_PANEL + TABLE_NAME + ".DefaultPvu.No";
    /**
     * This holds the key of the localized string with text for the DefaultPvu column for value 1
     */
    
    public static final String KEY_DEFAULT_PVU_YES = MAIN_PANEL + TABLE_NAME + ".DefaultPvu.Yes";
    
    /**
     * This constant holds the number of columns in the table
     */
    public static final int COLUMN_COUNT = 9;
}
