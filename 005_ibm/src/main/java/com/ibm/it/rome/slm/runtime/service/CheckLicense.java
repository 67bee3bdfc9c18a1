/*
 * Checks licenses for a batch of transactions and collects the status of each failing one. Callers
 * set the check period and the parallel id arrays, call execute, then read getReturnCode and
 * getCheckResults. execute traces the inputs and delegates to executeService, which asks
 * LicenseManager about each component and transaction pair.
 */
package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.license.LicStatus;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for checking license
 */
public class CheckLicense {
	
	private TraceHandler.TraceFeeder feeder = new TraceHandler.TraceFeeder(this); 
	private LicenseManager licMan = LicenseManager.getInstance();
	
	/**
	 * Passed unchanged to LicenseManager.checkLicense; the setter names it a number of days.
	 */
	private long checkPeriod;
    //Lists of resources
	private long[] componentIDs;
	/**
	 * Parallel to componentIDs and multiInstances by index. Its length drives the loop, so it must
	 * be non-null, and componentIDs must be at least as long, as must multiInstances when set.
	 */
	private long[] transactionIDs;
	private int[] multiInstances;
	
	//The check results and the result code
	private List checkResults = new ArrayList();
	/**
	 * 0 when every transaction passed, -13 when at least one failed.
	 */
	private int 	returnCode;
/*
 * Initialize check period
 */
	public void setCheckPeriod(long numDays) {
		this.checkPeriod = numDays;
	}
/*
 * Set the components list
 */
	public void setComponentIDs(long[] componentIDs) {
		this.componentIDs = componentIDs;
	}
/*
 * Set the transactions list
 */
	public void setTransactionIDs(long[] transactionIDs) {
		this.transactionIDs = transactionIDs;
	}
/*
 * Set the multi-instances list
 */
	public void setMultiInstances(int[] multiInstances) {
		this.multiInstances = multiInstances;
	}
/*
 * Return the check result
 */
	public int getReturnCode(){
		return returnCode;
	}
	
	public List getCheckResults(){
		return checkResults;
	}
	
/*
 * Execute command
 */
	public boolean execute() {
		feeder.entry("execute");
		feeder.trace("Starting license check service");
		
		// The joined strings are built only at trace level 8. For example, component ids {3, 5}
		// trace as "[3, 5]".
		if (feeder.isTraceable(8)) {
				String componentStr = "";
				if ( (componentIDs != null) && (componentIDs.length > 0) ) {
					componentStr += componentIDs[0];
					for ( int i=1; i<componentIDs.length; i++ ) 
						componentStr +=  ", " + componentIDs[i];
				}
				
				String transactionStr = "";
				if ( (transactionIDs != null) && (transactionIDs.length > 0) ) {
					transactionStr += transactionIDs[0];
					for ( int i=1; i<transactionIDs.length; i++ ) 
						transactionStr +=  ", " + transactionIDs[i];
				}
				
				String multiInstStr = "";
				if ( (multiInstances != null) && (multiInstances.length > 0) ) {
					multiInstStr += multiInstances[0];
					for ( int i=1; i<multiInstances.length; i++ ) 
						multiInstStr +=  ", " + multiInstances[i];
				}
	
				feeder.data ("Check period specified: {0}", checkPeriod); 
				feeder.data ("Components specified: [{0}]", componentStr);
				feeder.data ("Transactions specified: [{0}]", transactionStr);
				feeder.data ("Multi-instances specified: [{0}]", multiInstStr);
			
		}
		boolean returnService = executeService();

		feeder.exit("execute");
		return returnService;
	}
/*
 * Execute method
 */
	private boolean executeService() {
		LicStatus licStat;
		boolean isLicExpired;
		int multiInst;
		// The code is reset on each run, but checkResults is not cleared, so repeated runs
		// accumulate entries.
		returnCode = 0;
		
		for ( int i=0; i<transactionIDs.length; i++ ) {
			long compID = componentIDs[i];
			long tranID = transactionIDs[i];
			
			feeder.data("Checking license for transaction {0}", tranID);
			licStat = licMan.checkLicense(compID, tranID, checkPeriod);
			feeder.data(licStat.getErrMsg());
			
			isLicExpired = !licStat.isOK();
			multiInst = licStat.getMultiInstance();

			// When multiInstances is null, only the license status is checked; otherwise a
			// multi-instance value that differs from the one requested also counts as a failure.
			if ( isLicExpired || 
			     ( (multiInstances != null) && (multiInst != multiInstances[i])) ) {
				
				// The transaction cannot be checked or
				// the multi-instance parameter has changed
				if (isLicExpired) {
					feeder.data("Cannot check transaction {0}", tranID);
				} else {
					feeder.data("Multi-instance changed {0}", tranID);					
				}
				checkResults.add(licStat);
				returnCode = -13;
			}
		}

		// Always true; failures are reported only through returnCode and checkResults.
		return true;
	}
}
