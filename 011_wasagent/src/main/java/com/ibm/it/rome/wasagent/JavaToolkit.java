/*
 * Wraps an ITLMApplicationToolkit as the Toolkit implementation, passing license and instance
 * queries through to it and tracing their entry and exit at DEBUG_MID. The constructor builds the
 * wrapped toolkit from the two agent log file paths and registers this object with WASAgentLogger
 * before any call is made.
 */
package com.ibm.it.rome.wasagent;

import com.ibm.it.rome.agent.communication.WasPathsResponse;
import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.it.rome.xslm.Exceptions.ITLMException;
import com.ibm.it.rome.xslm.Exceptions.ITLMInternalError;
import com.ibm.it.rome.xslm.Exceptions.ITLMInvalidParameterException;
import com.ibm.it.rome.xslm.Exceptions.ITLMNoValidLicenseException;
import com.ibm.it.rome.xslm.Exceptions.ITLMNotEnoughCapacityException;
import com.ibm.it.rome.xslm.Exceptions.ITLMServerNotRespondingException;
import com.ibm.it.rome.xslm.ITLMApplicationLicense;
import com.ibm.it.rome.xslm.ITLMApplicationToolkit;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.log.mgr.LogManager;

import java.security.PublicKey;

public class JavaToolkit implements Toolkit {
	
	protected ITLMApplicationToolkit toolkit = null;
	protected PDLogger logger = null;
	
	/**
	 * Passes file paths 0 and 1 from WASAgentLogger to getInstance; any failure becomes an
	 * InitializationException that keeps only the message, not the cause.
	 */
	public JavaToolkit() throws InitializationException {
        String primary = WASAgentLogger.getWASAgentFile(0);
        String secondary = WASAgentLogger.getWASAgentFile(1);
        try {
			toolkit = ITLMApplicationToolkit.getInstance(primary, secondary, -1);
			WASAgentLogger.setJavaToolkitInstance(this);
			logger = WASAgentLogger.getTraceLogger();
		} catch (Exception e) {
			throw new InitializationException(e.getMessage());
		}
	}

	/**
	 * Traces entry, delegates, then traces exit; if the delegate throws, the exception passes
	 * straight through and no exit is logged.
	 */
	public ITLMApplicationLicense requestBasicLicense(String tag, PublicKey pk) 
	throws ITLMInvalidParameterException, ITLMNoValidLicenseException, ITLMNotEnoughCapacityException, 
	ITLMServerNotRespondingException, ITLMException {
		if (logger.isLoggable(Level.DEBUG_MID))
			logger.entry(Level.DEBUG_MID, this, "requestBasicLicense");
		ITLMApplicationLicense ret = toolkit.requestBasicLicense(tag, pk);
		if (logger.isLoggable(Level.DEBUG_MID))
			logger.exit(Level.DEBUG_MID, this, "requestBasicLicense");
		return ret;
	}
	

	/**
	 * Follows the same trace-and-delegate pattern as requestBasicLicense.
	 */
	public WasPathsResponse getWasInstances() throws ITLMInternalError, ITLMException {
		if (logger.isLoggable(Level.DEBUG_MID))
			logger.entry(Level.DEBUG_MID, this, "getWasInstances");
		WasPathsResponse ret = toolkit.getWasInstances();
		if (logger.isLoggable(Level.DEBUG_MID))
			logger.exit(Level.DEBUG_MID, this, "getWasInstances");
		return ret;
	}

	/**
	 * Delegates directly, with no tracing.
	 */
	public LogManager getLogManager() {
		return toolkit.getLogManager();
	}
}
