/*
 * Lazily created singleton that sends each keyed message to two loggers. The first is the
 * listener's message logger, which takes the raw key and inserts. The second is the wizard logger,
 * which gets the text resolved from the message bundle. ERROR and WARN messages are also collected
 * for a summary list and set an error flag, which getStack and isError expose.
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.actions.ITLMLogListener;
import com.ibm.log.Level;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBean;

import java.util.List;
import java.util.Vector;

public class InstallLog {
	
	private static InstallLog instance = null;
	
	private Vector summaryPanelMessages = null;
	private WizardBean logger = null;
	private boolean isError = false;
	
	private  static final Object synchronizer = new Object();
	
	private String message = null;
	private String ismpLevel = null;
	
	public static InstallLog getInstance() {
		if (instance == null) {
			// The second null check inside the lock stops two threads that both saw null from each
			// creating an instance.
			synchronized (synchronizer) {
				if (instance == null) {
					instance = new InstallLog();
				}
			}		
		}	
		return instance;
	}
	
	private InstallLog() {
		summaryPanelMessages = new Vector();
		// The wizard logger is fetched once, here, and reused for every later message.
		logger = ServiceProvider.getLogger(); 
	}
	
	public void logMessage(Level level, Object src, String method, String key, String[] inserts) {
		ITLMLogListener.getMessageLogger().message(level, src, method, key, inserts);
	    
		// message and ismpLevel are instance fields that are overwritten on each call. Concurrent
		// callers share them.
		message = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
				key, inserts);
		//logging
		logger.logEvent(src, getISMPLevel(level), message);
		// Only ERROR and WARN reach the summary list and the flag. Other levels are only logged.
		if (level.equals(Level.ERROR) || level.equals(Level.WARN)) {
			summaryPanelMessages.add(message);
			isError = true;
		}
	}
	
	public void logMessage(Level level, Object src, String method, String key) {
		// The cast to String[] selects the array overload instead of the single-String one, so a
		// null insert array is passed on.
		logMessage(level, src, method, key, (String[])null);
	}	
	
	public void logMessage(Level level, Object src, String method, String key, String insert1) {
		String[] inserts = new String[]{insert1};
		logMessage(level, src, method, key, inserts);
	}
	
	/**
	 * Maps ERROR to "err", WARN to "wrn", and every other level to "msg1".
	 */
	private String getISMPLevel(Level jLogLevel) {
		if (jLogLevel.equals(Level.ERROR)) {
			ismpLevel = "err";
		} else if (jLogLevel.equals(Level.WARN)) {
			ismpLevel = "wrn";
		} else {
			ismpLevel = "msg1";
		}		
		return ismpLevel;
	}
	
	public List getStack() {
		// Returns the live Vector, not a copy, so a caller's changes affect later summaries.
		return (List)summaryPanelMessages;
	}
	
	public boolean isError() {
		return isError;
	}
	
	/**
	 * Clearing the flag leaves the collected summary messages in place.
	 */
	public void setError(boolean error) {
		isError = error;
	}

}
