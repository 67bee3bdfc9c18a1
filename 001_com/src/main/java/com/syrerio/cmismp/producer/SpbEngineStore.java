/*
 * Holds static, process-wide state for the SPB producer code: the install and process info
 * objects, which are set and read through plain accessors, and a log target. The fields start
 * null, so setProcessInfo must run before code such as SpSinglePanelSwingImpl calls
 * getProcessInfo() and dereferences the result. Log calls go through doLog and are dropped until
 * setLoggingHandle supplies a bean. Two flags gate info and detail messages, while errors always
 * pass.
 */
package com.syrerio.cmismp.producer;

import com.installshield.util.Log;
import com.installshield.wizard.WizardBean;

/**
 * This class contains the static references to two object instances
 * containing the install and process state information for the SPB
 * installations.
 */
public class SpbEngineStore
{
	public static final String COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n"+
        "5724-C06\n"+
        "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n"+
        "US Government Users Restricted Rights - Use, duplication or\n"+
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	// Store semantics...

	private SpbEngineStore() { }


	public static SpbInstallInfo installInfo = null;
	public static SpbProcessInfo processInfo = null;

	public static Log logGate = null;

	private static boolean logInfo = true;
	private static boolean logDeps = true;
	
	/**
	 * The wizard bean itself serves as the Log target.
	 */
	public static void setLoggingHandle(WizardBean hdl, boolean liinfo, boolean lideps) {

		logGate = hdl;
		
		logInfo = liinfo;		
		logDeps = lideps;
	}

	public static void setInstallInfo(SpbInstallInfo iinfo)
	{
		installInfo = iinfo;
	}
	
	public static SpbInstallInfo getInstallInfo() {
		return installInfo;
	}

	public static void setProcessInfo(SpbProcessInfo pinfo)
	{
		processInfo = pinfo;
	}
	
	public static SpbProcessInfo getProcessInfo() {
		return processInfo;
	}


	// Semantics for commonly used logging functions
	
	public static void logDetails(String mesg) {
		// Gated by logDeps rather than logInfo; the literal "String" is passed as the event
		// source.
		if(logDeps) { doLog("String", "dbg", "EngineSpbStore: " + mesg); }
	}

	public static void logInfo(Object paybed, String mesg) {
		if(logInfo) { doLog(paybed, "dbg", mesg); }
	}
	
	public static void logError(Object paybed, String mesg) {
		doLog(paybed, "err", mesg);
	}

	private static void doLog(Object paybed, String lvl, String mesg) {
		if(logGate != null) { logGate.logEvent(paybed, lvl, mesg); }
	}

} // end of SpbEngineStore.java
