/*
 * Installer wizard action that checks whether the product's root bean is already recorded in the
 * install registry. execute takes the root bean from BeanProvider and records its version and
 * default location. If the registry holds an instance with the same UID, it switches the install
 * location to that instance's location and stores the result of comparing the installed version
 * against the installing one. The getters expose these values after execute.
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

public class RootBean extends WizardAction implements MessagesInterface{
	
	private String rootBeanID = null;
	private GenericSoftwareObject root = null;
	private String installLocation = null;
	private boolean alreadyInstalled = false;
	private String installedVersion = null;
	private String installingVersion = null;
	/**
	 * Keeps -100 when no installed instance was found or execute has not run; isAlreadyInstalled
	 * tells this apart from a real comparison.
	 */
	private int comparedVersion = -100;
	
	 /**
     * @see WizardAction#execute(WizardBeanEvent)
     **/
	public void execute(WizardBeanEvent event) {
		
		logEvent(this, "msg2", "Start execute()");
		
		try {
			
			root = (GenericSoftwareObject)BeanProvider.getRoot();
			rootBeanID = root.getBeanId();
			com.installshield.product.SoftwareVersion installingVersionSoftwareObject = root.getKey().getVersion();
			installingVersion = getFullVersion(installingVersionSoftwareObject);
			// Default location taken from the bean; it is replaced below by the registry's
			// location when an installed instance exists.
			installLocation = root.getAbsoluteInstallLocation();
			
			//Check if the root bean has already been installed
			SoftwareObject[] sos = ServiceProvider.getRegistryService().getSoftwareObjects(root.getKey().getUID());
			
			int instancecount = sos.length;
			
			if (instancecount > 0){
				
				alreadyInstalled = true;
				
				//Set the installLocation
				SoftwareObject aSoftwareObject = sos[0];
				// The first registry instance is used if several share the UID; its location is
				// also written to the root bean's installLocation property in /product.xml.
				installLocation = aSoftwareObject.getInstallLocation();
				ServiceProvider.getProductService().setProductBeanProperty("/product.xml",
						rootBeanID,"installLocation",installLocation );
				
				com.installshield.product.SoftwareVersion installedVersionSoftwareObject = sos[0].getKey().getVersion();
				installedVersion = this.getFullVersion(installedVersionSoftwareObject);
				// Negative means the installed copy is older, positive newer and zero equal at
				// update depth; for example, installed 2.1.0 against installing 2.2.0 is negative.
				comparedVersion = installedVersionSoftwareObject.compareTo(installingVersionSoftwareObject, SoftwareVersion.COMPARISON_DEPTH_UPDATE);
				
			}
			
			logEvent(this, "msg1", "root bean " + rootBeanID +" installing version: " + installingVersion);
			logEvent(this, "msg1", "root bean " + rootBeanID +" already installed: " + alreadyInstalled);
			
			if (alreadyInstalled){
				
				logEvent(this, "msg1", "root bean " + rootBeanID +" installed version: " + installedVersion);
				logEvent(this, "msg1", "root bean " + rootBeanID +" compare version: " + comparedVersion +
						" (< 0 This version is higher than the installed; > 0 This version is lower than the installed; == 0 This version is equal to than the installed) ");
			}
			
		} catch (ServiceException se) {
			// Service failures are only logged, so the fields keep whatever values were set before
			// the failure.
			logEvent(this, "err", "Exception " + se);
		}
		
		logEvent(this, "msg2", "Stop execute()");
		
	}

	/**
     * @param ver the version to format
     * @return String in the form major.minor.maintenance
     */
    private String getFullVersion(com.installshield.product.SoftwareVersion ver){
    	
	    String versionStr = (new StringBuffer())
	    .append(ver.getMajor())
	    .append(".")
	    .append(ver.getMinor())
	    .append(".")
	    .append(ver.getMaintenance())
	    .toString();
	    return versionStr;
	}
    
	public boolean isAlreadyInstalled() {
		return alreadyInstalled;
	}
	
	//0 corresponds to exactly the same version(version and maintenance)
	public int getComparedVersion() {
		return comparedVersion;
	}
	
	public String getInstalledVersion() {
		return installedVersion;
	}
	
	public String getInstallingVersion() {
		return installingVersion;
	}


}
