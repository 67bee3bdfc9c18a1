package com.ibm.tlcm.actions.server;

import com.ibm.it.rome.itam.configuration.business.impl.SystemConfigurationManagerDelegate;
import com.ibm.it.rome.itam.configuration.exceptions.ConfigurationException;
import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

/**
 * This action sets the value of a system configuration parameter.
 */
public class SetServerConfAction extends AbstractServerAction {

	public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * The name of the system configuration parameter to be changed.
	 */
	private String keyName = null;

	/**
	 * The value of the system configuration parameter to be set.
	 */
	private String keyValue = null;

	/**
	 * Sets the parameter value through the system configuration manager.
	 */
	protected void doAction() throws SlmException {
		try {
			SystemConfigurationManagerDelegate delegate = new SystemConfigurationManagerDelegate();
			delegate.setParameterValue(keyName, keyValue);
		} catch (ConfigurationException confE) {
			// Keeps the configuration error code and its text parameters, so the caller can show
			// the original message.
			throw new SlmException(confE.getErrorCode(), confE
					.getTextParameters());

		}

	}

	/**
	 * @param keyName
	 *            the keyName to set
	 */
	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	/**
	 * @param keyValue
	 *            the keyValue to set
	 */
	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}

}
