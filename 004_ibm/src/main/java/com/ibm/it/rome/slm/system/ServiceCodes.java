package com.ibm.it.rome.slm.system;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Communication service codes
 */
public interface ServiceCodes {

	/**
	 * Service codes have gaps: 11 and 14 to 19 are unused, so do not assume the codes are
	 * contiguous.
	 */
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

	/**
	 * Plugin service
	 */
	public static final int SERVER_PLUGIN = 0;

	/**
	 * Catalog update service
	 */
	public static final int UPDATE_AGENT_INVENTORY = 1;

	/**
	 * Agent information update service (presence)
	 */
	public static final int UPDATE_AGENT_INFO = 2;

	/**
	 * Topology to Activate service
	 */
	public static final int DOWNLOAD_TOPOLOGY = 3;

	/**
	 * Agent inactive warning service
	 */
	public static final int AGENT_INACTIVE_WARNING = 4;

	/**
	 * Download to be activate parameters service
	 */
	public static final int DOWNLOAD_PARAMETERS = 5;

	/**
	 * Download Entitlement service
	 */
	public static final int DOWNLOAD_ENTITLEMENT = 6;

	/**
	 * Update Usage Information service
	 */
	public static final int UPDATE_USAGE_INFORMATION = 7;

	/**
	 * Update Unknown Files service
	 */
	public static final int UPDATE_UNKNOWN_FILES = 8;
        
    /**
     * Download Catalog service
     */
    public static final int DOWNLOAD_CATALOG = 9;

    /**
     * VM Update service
     */
    public static final int VM_UPDATE = 10;
    
    /**
     * Update Measure Server
     */
    public static final int UPDATE_MEASURE_SERVER = 12;

    /**
     * Update Measure Information
     */
    public static final int UPDATE_MEASURE_INFORMATION = 13;

    /**
     * Update Message
     */
    public static final int UPDATE_MESSAGE = 20;
}
