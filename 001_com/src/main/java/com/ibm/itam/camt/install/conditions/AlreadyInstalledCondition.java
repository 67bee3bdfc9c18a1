/*
 * Decides whether the product named by beanID is already registered with the installer and,
 * optionally, whether this install is an upgrade. evaluateTrueCondition resolves the bean's UID,
 * asks the registry service for the newest registered copy and returns true if one exists. When
 * checkVersion is "1", it instead returns true only if the version in /product.xml is newer, and
 * publishes that outcome in the version_mismatch system property. The version fields are filled by
 * the two get*VersionInfo methods and then read for the comparison.
 */
package com.ibm.itam.camt.install.conditions;

import java.math.BigInteger;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.product.SoftwareObject;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

public class AlreadyInstalledCondition extends WizardBeanCondition {

	private static final String	CR					= CopyRight.COPYRIGHT;
	/**
	 * Only the exact string "1" turns on the version comparison; with the default "0" or any other
	 * value, a found install is enough on its own.
	 */
	private String				checkVersion		= "0";
	private String				beanID				= "tlmt";
	String						productVersion		= "";							// installed
																						// version
	String						productFormatted	= "";
	String						productMajorVersion	= "";
	String						productMinorVersion	= "";
	String						currentVersion		= "";							// version
																						// currently
																						// installing
	String						currentFormatted	= "";
	String						currentMajorVersion	= "";
	String						currentMinorVersion	= "";
	private RegistryService		registryService;
	private SoftwareObject		installedSoftwareObject;
	private SoftwareObject		installingSoftwareObject;
	private WizardServices		wizardServices;

	/**
	 * Needs installedSoftwareObject to be set first, as evaluateTrueCondition does; copies the
	 * full, formatted, major and minor forms of its key version into the product fields and logs
	 * each.
	 */
	public void getInstalledVersionInfo() {
		this.productVersion = installedSoftwareObject.getKey().getVersion().toString();
		logEvent(this, "dbg", "Installed productVersion=" + productVersion);
		this.productFormatted = installedSoftwareObject.getKey().getVersion().getFormatted();
		logEvent(this, "dbg", "Installed productFormatted=" + productFormatted);
		this.productMajorVersion = installedSoftwareObject.getKey().getVersion().getMajor();
		logEvent(this, "dbg", "Installed productMajorVersion=" + productMajorVersion);
		this.productMinorVersion = installedSoftwareObject.getKey().getVersion().getMinor();
		logEvent(this, "dbg", "Installed productMinorVersion=" + productMinorVersion);
	}

	/**
	 * Mirrors getInstalledVersionInfo for installingSoftwareObject, filling the current fields;
	 * currentVersion is the one compared.
	 */
	public void getInstallingVersionInfo() {
		this.currentVersion = installingSoftwareObject.getKey().getVersion().toString();
		logEvent(this, "dbg", "Installing currentVersion=" + currentVersion);
		this.currentFormatted = installingSoftwareObject.getKey().getVersion().getFormatted();
		logEvent(this, "dbg", "Installing currentFormatted=" + currentFormatted);
		this.currentMajorVersion = installingSoftwareObject.getKey().getVersion().getMajor();
		logEvent(this, "dbg", "Installing currentMajorVersion=" + currentMajorVersion);
		this.currentMinorVersion = installingSoftwareObject.getKey().getVersion().getMinor();
		logEvent(this, "dbg", "Installing currentMinorVersion=" + currentMinorVersion);
	}

	public boolean evaluateTrueCondition() {
		logEvent(this, "dbg", "Start evaluateTrueCondition()");
		// Stays false when no installed copy is found or a ServiceException is thrown.
		boolean conditionValue = false;

		try {
			Wizard wizard = getWizardBean().getWizard();
			this.wizardServices = wizard.getServices();
			this.registryService = (RegistryService) wizardServices.getService("registryService");

			// With the default beanID this resolves "$P(tlmt.key.UID)", the UID property of that
			// bean's key.
			String uid = wizardServices.resolveString("$P(" + beanID + ".key.UID)");
			logEvent(this, "dbg", "uid=" + uid);

			// Null when nothing is registered under this UID; the condition then stays false and
			// version_mismatch is left as it was.
			installedSoftwareObject = registryService.getNewestSoftwareObject(uid);

			if (installedSoftwareObject != null) {
				getInstalledVersionInfo();
				logEvent(this, "dbg", "checkVersion=" + checkVersion);
				if (checkVersion.equals("1")) {
					// check whether the version being installed is newer than
					// what's already installed.
					ProductService productService = (ProductService) wizardServices
							.getService("productService");

					// Get current version from product.xml
					SoftwareObject softwareObject = (SoftwareObject) productService
							.getSoftwareObjectTree("/product.xml", new String[] {
									"key"
							}).getBean(beanID);
					this.installingSoftwareObject = softwareObject;
					getInstallingVersionInfo();
					// Dotted parts are compared numerically where both are digits, so "10.0"
					// is seen as newer than "9.0".
					conditionValue = compareVersions(this.currentVersion, this.productVersion) > 0;
					logEvent(this, "dbg", "versionMismatched =" + (conditionValue ? "true" : "false"));

					if (conditionValue) {
						// property is read by InstalledVersionMismatch
						System.setProperty("version_mismatch", "true");
					} else {
						// Writing "false" explicitly replaces any "true" left by an earlier
						// evaluation in the same JVM.
						System.setProperty("version_mismatch", "false");
					}

				} else {
					// default...
					conditionValue = true;
				}
			}
			logEvent(this, "dbg", this.beanID + " is installed = " + conditionValue);

		} catch (ServiceException se) {
			// The exception is only logged and printed, so the wizard gets false rather than an
			// error.
			logEvent(this, "err", "Exception " + se);
			se.printStackTrace();
		}

		logEvent(this, "dbg", "Stop evaluateTrueCondition()");

		return conditionValue;

	}

	/**
	 * Walks both dotted strings pairwise, padding the shorter with "0" parts, and returns the
	 * first nonzero result; digit-only pairs use BigInteger so long parts cannot overflow, other
	 * pairs use String.compareTo. Example: "1.2" against "1.2.0" ends on "0" vs "0" and returns 0.
	 */
	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i] : "0";
			String q = i < y.length ? y[i] : "0";
			int c = (p.matches("\\d+") && q.matches("\\d+"))
					? new BigInteger(p).compareTo(new BigInteger(q)) : p.compareTo(q);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	public String defaultName() {
		return "Already Installed/Upgrade Condition";
	}

	public String describe() {
		return "Returns true if the current product is already installed or if is a Upgrade.";
	}

	/**
	 * Registers both service names that evaluateTrueCondition fetches as required services.
	 */
	public void build( WizardBuilderSupport support ) {
		support.putRequiredService( "registryService" );
		support.putRequiredService( "productService" );
	}

	/**
	 * @return Returns the checkVersion.
	 */
	public String getCheckVersion() {
		return checkVersion;
	}

	/**
	 * @param checkVersion
	 *            The checkVersion to set.
	 */
	public void setCheckVersion(String checkVersion) {
		// evaluateTrueCondition calls equals on this value, so it must not be null.
		this.checkVersion = checkVersion;
	}

	/**
	 * @return Returns the beanID.
	 */
	public String getBeanID() {
		return beanID;
	}

	/**
	 * @param beanID
	 *            The beanID to set.
	 */
	public void setBeanID(String beanID) {
		// Changes both the bean whose key.UID is resolved and the bean read from /product.xml.
		this.beanID = beanID;
	}
	
	
}
