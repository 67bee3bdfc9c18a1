package com.ibm.it.rome.slm.catalogmanager.trace;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.LogConfig;
import com.ibm.it.rome.slm.access.MessageGenerator;

/**
 * Il tipo <strong>CatMgrTraceHandler</strong> inizializza la tracciatura delle esecuzioni
 * e la generazione dei messaggi del Catalog Manager.
 */

public class CatMgrTraceHandler extends TraceHandler
{
	/**
	 * Private, so instances come only through the static setup below.
	 */
	private CatMgrTraceHandler( 	String appPath, 
								 	String messagePath, 
									String messageLang,
									int trcSize,     // trace file size
									int trcNumber,   // number of trace files
									int msgSize,     // message log size
									int msgNumber,   // number of message log files
									int debugSize,   // debug log size
									int debugNumber, // number of debug log files
									boolean doDebug)
	{
		super(appPath,messagePath,messageLang,trcSize,trcNumber,
				msgSize,msgNumber,debugSize,debugNumber,doDebug);
	}
	
	public static void createInstance(String configPath, String trcPath, String messagePath)
	{
		// reading configuration properties
		LogConfig.createInstance(configPath);
		// Trace, message and debug logs all share one path, with size 1024 and 10 files for each,
		// and debug turned off.
		TraceHandler.createInstance(trcPath, trcPath, trcPath, 1024, 10, 1024, 10, 1024, 10, false);
		
		MessageGenerator.createInstance(messagePath, 2);		
	}
}
