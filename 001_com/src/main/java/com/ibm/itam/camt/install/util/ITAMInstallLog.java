/*
 * Logs installer messages to two places and keeps a record of problems. Each logMessage call
 * passes the raw key and arguments to the listener's message logger. It then resolves the key
 * against the InstallMessageEWI resource bundle into display text and writes that text to the
 * wizard logger, at a level string chosen by getISMPLevel. Error and warning texts are also added
 * to the list that getStack returns, and they raise a flag that stays set until setError clears
 * it. The shared instance is created on the first getInstance call.
 */
package com.ibm.itam.camt.install.util;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.itam.camt.install.client.wizardx.actions.ITAMLogListener;
import com.ibm.log.Level;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBean;

import java.util.List;
import java.util.Vector;

public class ITAMInstallLog { 
	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized ITAMInstallLog getInstance(){
		if (instance == null) {
			instance = new ITAMInstallLog();
		}
		return instance;
	}
	
	private ITAMInstallLog(){
		summaryPanelMessages = new Vector();
		logger=ServiceProvider.getLogger();
	}
	
	public void logMessage(Level level, Object source, String category, String message, String[] args) {
		
		ITAMLogListener.getMessageLogger().message(level, source, category, message, args);
		
		// The resolved text goes into a field shared by all calls, so it holds only the most
		// recent message.
		this.message=LocalizedStringResolver.resolve("com.ibm.itam.camt.install.resources.client.InstallMessageEWI",message,args);
		logger.logEvent(source, getISMPLevel(level), this.message);
		// Only ERROR and WARN reach the summary list; any other level is logged but not listed.
		if(level.equals(level.ERROR)||level.equals(level.WARN))
		{
			summaryPanelMessages.add(this.message);
			isError= true;
		}	
	}
	
	public void logMessage(Level level, Object source, String category, String message) {
		this.logMessage(level, source, category, message, (String[]) null);
	}
	
	/**
	 * The single argument is wrapped in a one-element array so the full overload can resolve it.
	 */
	public void logMessage(Level level, Object source, String category, String message, String args) {
		this.logMessage(level, source, category, message, new String[]{args});
	}
	
	/**
	 * Maps ERROR to "err", WARN to "wrn" and every other level to "msg1".
	 */
	private String getISMPLevel(Level level)
	{
		if(level.equals(level.ERROR))
		{
			ismpLevel="err";
		}
		else if(level.equals(level.WARN))
		{
			ismpLevel="wrn";
		}else
		{
			ismpLevel="msg1";
		}
		return ismpLevel;
	}
	
	public List getStack()
	{
		return summaryPanelMessages;
	}
	public boolean isError()
	{
		return isError;
	}
	public void setError(boolean b) {
		isError=b;
	}
	private static ITAMInstallLog instance = null;
	private Vector summaryPanelMessages = null;
	private WizardBean logger=null;
	private boolean isError=false;
	private final static Object synchronizer = new Object();
	private String message=null;
	private String ismpLevel=null;

}
