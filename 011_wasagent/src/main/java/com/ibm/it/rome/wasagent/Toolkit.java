package com.ibm.it.rome.wasagent;

import com.ibm.it.rome.agent.communication.WasPathsResponse;
import com.ibm.it.rome.xslm.Exceptions.ITLMException;
import com.ibm.it.rome.xslm.Exceptions.ITLMInternalError;
import com.ibm.it.rome.xslm.Exceptions.ITLMInvalidParameterException;
import com.ibm.it.rome.xslm.Exceptions.ITLMNoValidLicenseException;
import com.ibm.it.rome.xslm.Exceptions.ITLMNotEnoughCapacityException;
import com.ibm.it.rome.xslm.Exceptions.ITLMServerNotRespondingException;
import com.ibm.it.rome.xslm.ITLMApplicationLicense;
import com.ibm.log.mgr.LogManager;

import java.security.PublicKey;

/**
 * Toolkit interface definition. This interface allows to call the Toolkit
 * methods.
 * 
 */
public interface Toolkit
{
	/**
	 * Request a Basiclicense for given <code>ApplicationName</code> and given
	 * <code>ApplicationPublicKey</code>
	 * 
	 * @param ApplicationName
	 *            App full name
	 * @param ApplicationPublicKey
	 *            App public key
	 * @return a <code>licenseBasic</code> instance
	 * @throws ITLMException
	 *             TLM Server parameters are not set
	 * @throws ITLMInvalidParameterException
	 *             at least a parameter wasn't good formed
	 * @throws ITLMNoValidLicenseException
	 *             there is not valid license
	 * @throws ITLMNotEnoughCapacityException
	 *             there are not enough tokens
	 * @throws ITLMServerNotRespondingException
	 *             TLMServer not accessible
	 */
	public ITLMApplicationLicense requestBasicLicense(String ApplicationName, PublicKey ApplicationPublicKey) throws ITLMInvalidParameterException, ITLMNoValidLicenseException,
			ITLMNotEnoughCapacityException, ITLMServerNotRespondingException, ITLMException;

	/**
	 * Returns the WAS installation paths as a WasPathsResponse. ITLMInternalError and
	 * ITLMException are declared so that an implementation can report an internal failure
	 * separately from a general toolkit error. Callers must handle both, because the declaration
	 * gives no other signal that the lookup failed.
	 */
	public WasPathsResponse getWasInstances() throws ITLMInternalError, ITLMException;

	/**
	 * Get an implementation of the Logger
	 * 
	 * @return a <code>LogManager</code>
	 */
	public LogManager getLogManager();
}
