package com.ibm.it.rome.slm.cli.tshellextension.util;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.log.Level;

/**
 * This class will host some methods used by ITLMServerCLI while purging data from the DB
 */
public class ITLMServerDBTools implements ITLMServerCLIDefs {

	static final String COPYRIGHT = "(C) Copyright Example Corp 2005. All rights reserved."; //$NON-NLS-1$

	/** message printed when the cryptographic algorithm cannot be initialized */
	static final String ERROR_CRYPTO_INITIALIZATION = "errorCryptoInitialization"; //$NON-NLS-1$
	
	/** Limits the db connection number*/
	static final int MAX_DB_CONNECTION = 2;
	/** trace object */
	private TraceHandler.TraceFeeder trace;
	private boolean dbInitialized = false;
	
	/**
	 * Purges the historical data older than the given number of days.
	 * 
	 * @param pDaysBefore the number of days of data to keep
	 * @param pCleanType the kind of clean to perform
	 * @return the return code of the purge
	 * 
	 */
	public int db2PurgeHistoricalData (int pDaysBefore, int pCleanType) {
		
		// DB pooler initialization
		int retCode = 0;
		trace = new TraceHandler.TraceFeeder(ITLMServerDBTools.class);
		retCode = initDBPooler();

		if (dbInitialized == true && retCode != 11) {
			AdminDBPurgeManager adminDBPurgeManager = new AdminDBPurgeManager(pDaysBefore);
			adminDBPurgeManager.setCleanType(pCleanType);
			retCode = adminDBPurgeManager.cleanDB();	
			terminateDBPooler();
		} else {
			CmdMessagePrinter.printMessage("dataexp.errorDbInitialization", this, "db2PurgeHistoricalData"); //$NON-NLS-1$ //$NON-NLS-2$
			trace.jlog("db2PurgeHistoricalData","Problems during SlmPoolerFactory initialization"); //$NON-NLS-1$ //$NON-NLS-2$

		}
		return retCode;
	}
	/**
	 * initializes the SlmPoolerFactory
	 * @return 11 if the pooler initialization failed, 8 otherwise
	 */
	private int initDBPooler() {
    	int retCode = 8;
    	if (!dbInitialized)
    	{
			try {
		        /* Initializes the cryptographic algorithm */
				try {
		        	EncryptionAlgorithm.init(Boolean.valueOf(SlmSystem.getInstance().getProperty("fipsEnabled"))); //$NON-NLS-1$
		        } catch (Exception e) {
		        	EdiBundle.printMessage(ERROR_CRYPTO_INITIALIZATION, null,
		   				 		      Level.ERROR, "DBHome", "initialize"); //$NON-NLS-1$ //$NON-NLS-2$
		        }
	        	SlmPoolerFactory.initialize(MAX_DB_CONNECTION);
	        	dbInitialized = true;
			} catch (SlmException e) {
				trace.jerror("initDBPooler", e);
				retCode = 11;
			}
    	}
    	return retCode;
    }// end of initDBPooler()
    
	/**
     * De-initializes the SlmPoolerFactory on Databases
     */
    synchronized void terminateDBPooler(){
    	if (dbInitialized) {
        	SlmPoolerFactory.terminate();
        	dbInitialized = false;
        }
		return;
    }// end of terminateDBPooler()

}
