/*
 * Wizard action that reads the product's root bean, records its installing version and install
 * location, and looks in the registry for an installed copy with the same UID. If one is found, it
 * takes over that copy's install location, writes it into the root bean's installLocation property
 * in /product.xml, and compares the two versions; the getters expose the results. A
 * ServiceException ends the check partway, leaving the fields as they were set up to that point
 * and only logging the error.
 */
package com.ibm.it.rome.slm.install.common;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareVersion;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

/**
 * RootBean is able to give informations about the installation/upgrade it will
 * execute: - if it's already installed - the version of the existing
 * installation
 * 
 */
public class RootBean extends WizardAction implements MessagesInterface {

	// beanId current feature
	private String rootBeanID = null;
	private GenericSoftwareObject root = null;

	private String installLocation = null;
	private boolean alreadyInstalled = false;
	private String installedVersion = null;
	private String installingVersion = null;
	/**
	 * Stays -100 when no installed copy is found or the lookup fails before the comparison, so
	 * callers can tell that case apart from a real compareTo result.
	 */
	private int comparedVersion = -100;

	public void execute(WizardBeanEvent evt) {
		logEvent(this, "msg2", "Start execute()");
		try {
			root = (GenericSoftwareObject) BeanProvider.getRoot();
			rootBeanID = root.getBeanId();
			SoftwareVersion rootVersion = root.getKey().getVersion();

			installingVersion = getFullVersion(rootVersion);
			installLocation = root.getAbsoluteInstallLocation();

			SoftwareObject[] installedRoot = ServiceProvider
					.getRegistryService().getSoftwareObjects(
							root.getKey().getUID());
			
			// When several registry entries share the UID, only the first is used.
			if (installedRoot.length > 0) {
				alreadyInstalled = true;
				
				// overwrite with the previous installation path
				installLocation = installedRoot[0].getInstallLocation();
				ServiceProvider.getProductService().setProductBeanProperty(
						"/product.xml", rootBeanID, "installLocation",
						installLocation);
				
				SoftwareVersion installedRootVersion = installedRoot[0].getKey()
						.getVersion();
				installedVersion = getFullVersion(installedRootVersion);
				// A result below 0 means the installed copy is older than the one being installed,
				// above 0 means it is newer, and 0 means they match down to update depth.
				comparedVersion = installedRootVersion
						.compareTo(rootVersion,
								SoftwareVersion.COMPARISON_DEPTH_UPDATE);
			}

			logEvent(this, "msg1", "root bean " + rootBeanID
					+ " installing version: " + installingVersion);
			logEvent(this, "msg1", "root bean " + rootBeanID
					+ " already installed: " + alreadyInstalled);
			if (alreadyInstalled) {
				logEvent(this, "msg1", "root bean " + rootBeanID
						+ " installed version: " + installedVersion);
				logEvent(
						this,
						"msg1",
						"root bean "
								+ rootBeanID
								+ " compare version: "
								+ comparedVersion
								+ " (< 0 This version is higher than the installed; > 0 This version is lower than the installed; == 0 This version is equal to than the installed) ");
			}

		} catch (ServiceException e) {
			logEvent(this, "err", "Exception " + e);
		}
		logEvent(this, "msg2", "Stop execute()");
	}

	/*
	 * This methods returns a string containing the first 3 levels of the
	 * version available in the Softwarversion object
	 */
	private String getFullVersion(SoftwareVersion version) {
		// Joins only major, minor and maintenance, e.g. 2.3.0, so two versions that differ only in
		// update print alike.
		return version.getMajor() + "." + version.getMinor() + "."
				+ version.getMaintenance();
	}

	public boolean isAlreadyInstalled() {
		return this.alreadyInstalled;
	}

	public int getComparedVersion() {
		return this.comparedVersion;
	}

	public String getInstalledVersion() {
		return this.installedVersion;
	}

	public String getInstallingVersion() {
		return this.installingVersion;
	}
}
