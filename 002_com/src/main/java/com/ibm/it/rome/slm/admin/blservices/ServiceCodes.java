/*
 * Integer codes that identify each administration service; a service passes its code to the
 * BlService constructor, and ServiceNoDataloss also uses it as the service id for storing the last
 * packet id.
 */
package com.ibm.it.rome.slm.admin.blservices;

/**
 * Interface containing the service codes of all the Administration Module services
 */

public interface ServiceCodes {

	int SERVER_PLUGIN =0;
	int UPDATE_AGENT_INVENTORY=1;
	int UPDATE_AGENT_INFO=2;
	int DOWNLOAD_TOPOLOGY=3;
	int AGENT_INACTIVE_WARNING=4;
	int DOWNLOAD_PARAMETERS=5;
	int DOWNLOAD_ENTITLEMENT=6;
	int UPDATE_USAGE_INFORMATION=7;
	int UPDATE_UNKNOWN_FILES=8;
	int DOWNLOAD_CATALOG=9;
	/**
	 * The values skip 11, so the codes are not contiguous and should not be used as dense array
	 * indexes.
	 */
	int VM_UPDATE=10;
	int UPDATE_MEASURE_SERVER=12;
	int UPDATE_MEASURE_INFORMATION=13;
	int RETRIEVE_UNSYNCHED_AGENTS=14;
	int UPDATE_AGENT_STATUS_AND_INFO=15;
	int UPDATE_COMBO_INFO=16;
	int DOWNLOAD_CATALOG_TMR=17;
	int AGENT_INFO_TMR=18;
	int DIVISION_INFO_TMR=19;
	int UPDATE_MESSAGE=20;
	int UPDATE_CATALOG_VERSION=21;
	int UPDATE_REGISTRY_SCAN=22;
}
