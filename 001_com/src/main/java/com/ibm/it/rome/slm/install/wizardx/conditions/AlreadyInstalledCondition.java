/*
 * Tells whether the product bean named by beanID is already registered on the system, and can also
 * require the version being installed to be newer than the registered one. It finds registered
 * software objects by the bean's key UID through the registry service. When checkVersion is not
 * "0", it also reads the bean's version from /product.xml through the product service and compares
 * the two.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductTree;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

public class AlreadyInstalledCondition extends WizardBeanCondition implements MessagesInterface {

	/**
	 * Any value other than "0" turns on the version comparison.
	 */
	private String checkVersion = "0";
	private String beanID = "SLMRoot";


	public AlreadyInstalledCondition() {
		super();
	}

public boolean evaluateTrueCondition() {

	logEvent(this, "msg2", "Start evaluateTrueCondition()");

	int instancecount = 0;

	boolean isInstalled = false;

	try {

		WizardServices wizardsvcs = getWizardBean().getWizard().getServices();

		// retrieve from the registry
		RegistryService regService = (RegistryService)wizardsvcs.getService("registryService");

		// The UID comes from the $P(<beanID>.key.UID) expression, so changing beanID looks up that
		// bean's registrations instead.
		SoftwareObject[] sos = regService.getSoftwareObjects(wizardsvcs.resolveString("$P("+beanID+".key.UID)"));
		instancecount = sos.length;

		if (instancecount > 0) {
			if (!checkVersion.equals("0")) {
			  // Only the first registered instance is compared, and its formatted version is
			  // stored as the JVM system property installedVersion.
			  SoftwareVersion installedVersion =  sos[0].getKey().getVersion();
			  System.setProperty("installedVersion", installedVersion.getFormatted());

			  ProductService prdsvcs = (ProductService) wizardsvcs.getService("productService");
			  ProductTree pt = prdsvcs.getSoftwareObjectTree("/product.xml", new String[] { "key" });

			  SoftwareVersion installingVersion =  ((SoftwareObject)pt.getBean(beanID)).getKey().getVersion();
			  // The installing version must be strictly newer: 1.1 over 1.0 gives true, while 1.0
			  // over 1.0 or 1.0 over 1.1 gives false.
			  isInstalled =  (installingVersion.compareTo(installedVersion) > 0);
			} else {
				isInstalled = true;
			}
		}

		logEvent(this, "msg1", new StringBuffer().append(beanID).append(" is installed = ").append(String.valueOf(isInstalled)).toString());

	} catch (ServiceException se) {
		// A registry or product service failure leaves isInstalled false.
		logEvent(this, "err", new StringBuffer().append("Exception ").append(se).toString());
		se.printStackTrace();
	}

	logEvent(this, "msg2", "Stop evaluateTrueCondition()");

	return isInstalled;
}

public String defaultName() {
	return "Already Installed/Upgrade Condition";
}

public String describe() {
	return "Returns true if the current product is already installed or if is a Upgrade.";
}

public void build(WizardBuilderSupport support) {
	support.putRequiredService("registryService");
	support.putRequiredService("productService");
}

public String getCheckVersion() {
	return checkVersion;
}

public void setCheckVersion(String checkVersion) {
	this.checkVersion = checkVersion;
}

public String getBeanID() {
	return beanID;
}

public void setBeanID(String beanID) {
	this.beanID = beanID;
}

}
