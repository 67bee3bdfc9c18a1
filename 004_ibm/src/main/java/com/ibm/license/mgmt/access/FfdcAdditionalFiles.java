package com.ibm.license.mgmt.access;

import com.ibm.license.mgmt.copyright.Copyright;

/**
*	This interface contains the list of configuration files that are collected for
* First Failure Data Capture.
*/
public interface FfdcAdditionalFiles {

	/**
	 * The names are relative to the configuration folder; entries with "/" point into its
	 * subfolders.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	/**
	*	The list of configuration files for admin component.
	*/
	public static final String[] ADMIN_CONFIG_FILES = {
		"CM_Conf.properties",
		"db.properties",
		"edi.properties",
		"event.log.properties",
		"ITLMADE020100.SYS",
		"log.properties",
		"passwd.properties",
		"DB2ServerWIN_82_response.txt",
		"DB2ServerUnix_82_response.txt",
		"scpServices.xml",
		"system.properties",
		"WAS_60_response.txt",
		"WAS60_IHS60_Plugin_response.txt",
		"IBMHttpServer_60_response.txt",
		"users/psw.dtd",
		"users/psw.xml"
	};

	/**
	*	The list of configuration files for message handler component.
	*/
	public static final String[] MSG_HANDLER_CONFIG_FILES = {
		"agent_install.properties",
		"communication.properties",
		"db.properties",
		"edi.properties",
		"event.log.properties",
		"ITLMRTE020100.SYS",
		"log.properties",
		"passwd.properties",
		"DB2ServerWIN_82_response.txt",
		"DB2ServerUnix_82_response.txt",
		"scpServices.xml",
		"system.properties",
		"WAS_60_response.txt",
		"WAS60_IHS60_Plugin_response.txt",
		"IBMHttpServer_60_response.txt",
		"aix/agent_install.properties",
		"hpux/agent_install.properties",
		"linux/agent_install.properties",
		"linux21/agent_install.properties",
		"linux390/agent_install.properties",
		"linuxppc/agent_install.properties",
		"sun32/agent_install.properties",
		"sun64/agent_install.properties",
		"win32/agent_install.properties",
		"users/psw.dtd",
		"users/psw.xml"
	};

}
