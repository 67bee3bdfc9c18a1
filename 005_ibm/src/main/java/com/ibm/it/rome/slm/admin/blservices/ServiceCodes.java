/*
 * Numbers the service operations as integer codes, which ServersWakeUp reads as inherited
 * constants by implementing this interface.
 */
package com.ibm.it.rome.slm.admin.blservices;

/**
 * This interface contains definition for internal/external service codes.
 */
public interface ServiceCodes { 
	
	int SERVER_PLUGIN = 0;
	int UPDATE_AGENT_INVENTORY = 1;
	int UPDATE_AGENT_INFO = 2;
	int DOWNLOAD_TOPOLOGY = 3;
	int AGENT_INACTIVE_WARNING = 4;
	int DOWNLOAD_PARAMETERS = 5;
	/**
	 * ServersWakeUp passes this code, with the last wake-up time, to pick servers to wake when
	 * full mode is off.
	 */
	int DOWNLOAD_ENTITLEMENT = 6;
	int UPDATE_USAGE_INFORMATION = 7;
	int UPDATE_UNKNOWN_FILES = 8;
	int DOWNLOAD_CATALOG = 9;
}
