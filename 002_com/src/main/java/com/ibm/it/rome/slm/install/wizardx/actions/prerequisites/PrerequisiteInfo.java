/*
 * Abstract wizard action that holds what was found about a prerequisite: install location,
 * version, major version, search path and drive, all plain strings that start null and change only
 * through their setters. logResults writes the result code, version and install location to the
 * install log as one message. execute wraps the superclass execute between start and stop log
 * events. build registers the registry services and the concrete class with the wizard builder.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.prerequisites;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public abstract class PrerequisiteInfo extends WizardAction implements MessagesInterface {

	private String installLocation = null;

	private String searchPath = null;

	private String version = null;

	/**
	 * Kept apart from version; nothing here derives one from the other.
	 */
	private String majorVersion = null;

	private String drive = null;

	protected void logResults(String resultCode) {
		// The order of the parameters must match the placeholders of the prerequisiteFound
		// message; null is passed through if setVersion or setInstallLocation was never called.
		String[] messageParms = {resultCode, getVersion(), getInstallLocation()};
		InstallLog.getInstance().logMessage(Level.INFO, this, "logResults", "userMessages.prerequisiteFound", messageParms);
	}

	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
		super.execute(event);
		logEvent(this, "msg2", "Stop execute()");
	}

	public void build(WizardBuilderSupport builder) {
		try {
			// getClass gives the runtime subclass, so that class is the one registered. Any
			// exception stops the remaining registrations and is only logged, not rethrown.
			builder.putRequiredService("win32RegistryService");
			builder.putClass(this.getClass().getName());
			builder.putRequiredService("registryService");
		} catch( Exception e ) {
			builder.logEvent(this, "err", "Unable to build " + this.getClass().getName());
		}
	}

	/**
	 * Passes the call straight to the superclass.
	 */
	public Service getService(String serviceName) throws ServiceException {
		return super.getService( serviceName );
	}

	public String getInstallLocation() {
		return installLocation;
	}

	/**
	 * @return Returns the majorVersion.
	 */
	public String getMajorVersion() {
		return majorVersion;
	}

	public String getVersion() {
		return version;
	}

	public void setInstallLocation(String value) {
		installLocation = value;
	}

	/**
	 * @param majorVersion The majorVersion to set.
	 */
	public void setMajorVersion(String majorVersion) {
		this.majorVersion = majorVersion;
	}

	public void setVersion(String value) {
		version = value;
	}

	/**
	 * @return Returns the searchPath.
	 */
	public String getSearchPath() {
		return searchPath;
	}
	/**
	 * @param searchPath The searchPath to set.
	 */
	public void setSearchPath(String searchPath) {
		this.searchPath = searchPath;
	}

	/**
	 * @return Returns the drive.
	 */
	public String getDrive() {
		return drive;
	}
	/**
	 * @param drive The drive to set.
	 */
	public void setDrive(String drive) {
		this.drive = drive;
	}
}
