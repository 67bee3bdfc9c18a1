package com.ibm.it.rome.xslm;

import com.ibm.it.rome.agent.communication.CommunicationChannel;
import com.ibm.it.rome.agent.communication.RequestResponse;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

/**
 * 
 * Administration class that refers to existing license
 * handles within the distributed TLM server.
 * 
 * A license handle represent a License request already
 * succesfully done within the Rome TLM environment.
 * 
 * A license can be either valid or not,
 * depending its usage 
 * within the Rome configuration.
 * 
 * See the relative javadoc for ITLMApplication
 * @see ITLMApplication
 *
 */
public class ITLMApplicationLicense {
	
	/**
	 * The channel to communicate with the 
	 * TLM
	 */
	private CommunicationChannel communicationChannel;
	
	private PDLogger logger;
	
	/**
	 * The relative license data returned
	 * from the TLM
	 */
	private RequestResponse licenseData;
	
	/**
	 * The status returned from the TLM
	 * for this license handle
	 */
	private int status;
	
	/**
	 * Creates a new handle onto a license
	 * 
	 * @param cc the channel to communicate with the TLM
	 * 
	 * @param rr the requested data for the license
	 * 
	 * @param log the logger to use
	 */
	ITLMApplicationLicense(CommunicationChannel cc, RequestResponse rr,
		PDLogger log) {
	  	if (log.isLoggable(Level.DEBUG_MID)) {
	  	  	Object[] tmp = new Object[3];
	  	  	tmp[0] = cc;
	  	  	tmp[1] = rr;
	  	  	tmp[2] = log;
			log.entry(Level.DEBUG_MID, this, "ITLMApplicationLicense", tmp);
		}
	  	licenseData = rr;
	  	// Status is copied once at creation and is not refreshed by later checks or by release.
	  	status = rr.getStatus();
		communicationChannel = cc;
		logger = log;
	  }
	
	/**
	 * Release the license and renders it unusable.
	 * All the calls to an unusable license will have
	 * no effect.
	 * 
	 * Every time a license has been requested to
	 * a valid resource with success, 
	 * the release methods will eliminate 
	 * any reference between this
	 * class and the TLM.
	 */
	public void release() {
		try {
			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.entry(Level.DEBUG_MID, this, "release");
			}
			// A null licenseData marks a released license, making repeated release calls
			// (including the one from finalize) do nothing.
			if (licenseData == null) {
		    	if (logger.isLoggable(Level.DEBUG_MID)) {
		    	  logger.text(Level.DEBUG_MID, this, "release", "license already released");
		    	}
				return;
			}
			// licenseData is cleared only after the channel call returns; if releaseLicense
			// throws, the error is logged and the license stays unreleased, so a later call
			// retries.
			communicationChannel.releaseLicense(licenseData);
			licenseData = null;
	    	if (logger.isLoggable(Level.DEBUG_MID)) {
	    	  logger.text(Level.DEBUG_MID, this, "release", "license released");
	    	}
		}
		catch (Throwable t) {
    	  if (logger.isLoggable(Level.ERROR)) {
    	    logger.exception(Level.ERROR, this, "release", t);
    	  }
		}
	}
	
	/**
	 * The TLM returns the result
	 * of this request.
	 * 
	 * @return the status of the requested license
	 * 
	 */
	public int getStatus() {
		return status;
	}
	
	/**
	 * After release licenseData is null, so this call then throws NullPointerException.
	 */
	public String getAppName() {
		return licenseData.getAppName();
	}
	protected void finalize() throws Throwable {
		// Releases on garbage collection a license the caller never released; release catches
		// every Throwable, so finalization does not fail.
		release();
	}

}
