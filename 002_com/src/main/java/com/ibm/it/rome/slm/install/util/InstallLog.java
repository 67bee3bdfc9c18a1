package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.wizardx.actions.ITLMLogListener;
import com.ibm.log.Level;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBean;

import java.util.List;
import java.util.Vector;

/**
 * Lazily created singleton that logs through two channels and collects errors and warnings for the
 * summary panel.
 */
public class InstallLog
{
	private static InstallLog instance = null;

	private Vector summaryPanelMessages = null;
	private WizardBean logger = null;
	private boolean isError = false;
	/**
	 * Lock only for creating the instance; logging calls are not synchronized.
	 */
	private static final Object synchronizer = new Object();
	private String message = null;
	private String ismpLevel = null;
	/**
	 * Returns the installLog class instance, creating it if it has not already been created.
	 * 
	 * @return instance InstallLog.
	 */

	public static InstallLog getInstance()
	{
		// Double-checked creation; instance is not volatile, so only the inner check under the
		// lock is reliable.
		if (instance == null)
			synchronized (synchronizer)
			{
				if (instance == null)
				{
					instance = new InstallLog();
				}
			}
		return instance;
	}

	// create a private constructor
	private InstallLog()
	{
		summaryPanelMessages = new Vector();
		logger = ServiceProvider.getLogger();
	}

	/** Logs a message to a localized string file using the toolkit Wizard Logger.
	 * 
	 * @param messageLevel
	 * @param source
	 * @param catalog
	 * @param key Message key to retrieve it from the catalog / localized string files
	 * @param variables variables and values to be resolved into the localized string
	 */
	public void logMessage(
		Level messageLevel,
		Object source,
		String catalog,
		String key,
		String[] variables)
	{
		ITLMLogListener.getMessageLogger().message(
			messageLevel,
			source,
			catalog,
			key,
			variables);

		// Resolved against the MSG bundle whatever catalog is passed; the catalog goes only to the
		// listener.
		message =
			LocalizedStringResolver.resolve(
				ConsumeTLMNLSResources.MSG,
				key,
				variables);
		logger.logEvent(source, getISMPLevel(messageLevel), message);
		// Errors and warnings are queued for the summary and set isError, which stays set until
		// setError clears it.
		if (messageLevel.equals(Level.ERROR) || messageLevel.equals(Level.WARN))
		{
			summaryPanelMessages.add(message);
			isError = true;
		}
	}

	/** Logs a message to a localized string file using the toolkit Wizard Logger.
	 * 
	 * @param messageLevel
	 * @param source
	 * @param catalog
	 * @param key Message key to retrieve it from the catalog / localized string files
	 * 
	 */
	public void logMessage(
		Level messageLevel,
		Object source,
		String catalog,
		String key)
	{
		logMessage(messageLevel, source, catalog, key, (String [])null);
	}

	/** Logs a message to a localized string file using the toolkit Wizard Logger.
	 * 
	 * @param messageLevel
	 * @param source
	 * @param catalog
	 * @param key Message key to retrieve it from the catalog / localized string files
	 * @param variablevarstring variable and value to be resolved into the localized string
	 */
	public void logMessage(
		Level messageLevel,
		Object source,
		String catalog,
		String key,
		String variablevarstring)
	{
		logMessage(messageLevel, source, catalog, key, new String[]{variablevarstring});
	}

	

	/**
	 * Maps ERROR and WARN to "err" and "wrn", and every other level to "msg1".
	 */
	private String getISMPLevel(Level messageLevel)
	{
		if (messageLevel.equals(Level.ERROR))
			ismpLevel = "err";
		else if (messageLevel.equals(Level.WARN))
			ismpLevel = "wrn";
		else
			ismpLevel = "msg1";
		return ismpLevel;
	}

	/**
	 * Returns the live Vector, not a copy, so callers see and can change later additions.
	 */
	public List getStack()
	{
		return summaryPanelMessages;
	}

	public boolean isError()
	{
		return isError;
	}

	public void setError(boolean isError)
	{
		this.isError = isError;
	}
}
