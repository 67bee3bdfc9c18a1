/*
 * Abstract base for the prerequisite-detection wizard actions. It holds the properties they share:
 * install location, search path, version, major version and drive. logResults writes an INFO
 * message built from the product name, version and install location. build registers the two
 * registry services and the concrete class with the wizard builder. execute only adds start and
 * stop log entries around the base processing, and getService passes straight through to the base
 * class.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.prerequisites;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.util.Log;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public abstract class PrerequisiteInfo extends WizardAction implements MessagesInterface{
	
	//Common fields
	private String installLocation = null;
	/**
	 * Subclasses treat the value "No" as a switch that turns off the search, so it must be set
	 * before their execute runs.
	 */
	private String searchPath = null;
	private String version = null;
	private String majorVersion = null;
	private String drive = null;

	/**
	 * Passes three message arguments in a fixed order: product name, version, install location.
	 */
	protected void logResults(String prodName) {
	    String [] args = {prodName, getVersion(), getInstallLocation()};
	    InstallLog.getInstance().logMessage(Level.INFO, this, "logResults", "userMessages.prerequisiteFound", args);
	}

	public void execute(WizardBeanEvent event) {
	    
	    logEvent(this, Log.MSG2, "Start execute()");
	    super.execute(event);
	    logEvent(this, Log.MSG2, "Stop execute()");
	}
	
	public void build(WizardBuilderSupport builder) {
		
		// Any exception from registration is logged through the builder and not rethrown, so the
		// build goes on without this class.
		try {
			builder.putRequiredService("win32RegistryService");
			// Uses the runtime class name, so the concrete subclass is the one registered rather
			// than this abstract type.
			builder.putClass(this.getClass().getName());
			builder.putRequiredService("registryService");
		}catch (Exception e) {
			builder.logEvent(this, Log.ERROR, 
					"Unable to build " + this.getClass().getName());
		}

	}
	
	public Service getService(String name) throws ServiceException {
		Service service = super.getService(name);
		return service;
	}
	
	public String getInstallLocation() {
		return installLocation;
	}
	
	public String getMajorVersion() {
		return majorVersion;
	}
	
	public String getVersion() {
		return version;
	}
	
	public void setInstallLocation(String string) {
		installLocation = string;
	}
	
	public void setMajorVersion(String string) {
		majorVersion = string;
	}
	
	public void setVersion(String string) {
		version = string;
	}
	
	public String getSearchPath() {
		return searchPath;
	}
	
	public void setSearchPath(String string) {
		searchPath = string;
	}
	
	public String getDrive() {
		return drive;
	}
	public void setDrive(String drive) {
		this.drive = drive;
	}
}
