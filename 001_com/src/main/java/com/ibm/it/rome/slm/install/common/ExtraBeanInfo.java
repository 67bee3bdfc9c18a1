/*
 * Installer wizard action that works out how a product feature relates to any copy already
 * recorded in the install registry. execute finds the feature bean by its bean id, reads the
 * version being installed and queries the registry by the bean's UID. When an instance exists, it
 * copies that instance's install location onto the product bean and compares the two versions to
 * raise one of the refresh, upgrade or downgrade flags. For an upgrade, determineUpgradable22
 * reads the installed product.xml to check its fix pack level. The getters expose the results and
 * return their defaults until execute has run.
 */
package com.ibm.it.rome.slm.install.common;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareVersion;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ExtraBeanInfo extends WizardAction implements MessagesInterface {
	
	public static final String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";

	private String beanId = null;				//The feature beanId
	private GenericSoftwareObject bean = null; //The feature product bean
	private String installLocation = null;		//The current feature installation location
	/**
	 * Result of installed.compareTo(installing) at update depth: negative means the installed copy
	 * is older, positive newer, zero equal.
	 */
	private int comparedVersion = 0;
	private boolean alreadyInstalled = false;
	private boolean upgrade = false;
	private boolean upgradable = false;
	private boolean refresh = false;
	private boolean downgrade = false;
	private String installedVersion = null;
	private String installingVersion = null;
	private String installedFormattedVersion = null;
	private String installingFormattedVersion = null;
	
	/**
	 * Path that still holds an unresolved install-location variable; determineUpgradable22 passes
	 * it through resolveString before reading the file.
	 */
	private static final String PRODUCT_XML_21_LOCATION = "$P(SLMRoot.installLocation)/product.xml";
	/**
	 * Lowest value that the last version segment in product.xml may have for the upgrade to be
	 * allowed.
	 */
	private static final int FP_LEVEL_22_REQUIRED = 1;

	 /**
     * @see WizardAction#execute(WizardBeanEvent)
     **/
	public void execute(WizardBeanEvent event) {
		
		logEvent(this, "msg2", "Start execute()");
		
		try {
			
			beanId = getBeanId();
			bean = (GenericSoftwareObject) BeanProvider.getProductBean(beanId);
			
			// Without a product bean, execute returns before the registry query, leaving every
			// flag false and every version null.
			if (bean==null){
				logEvent(this, "err", "Could not found the Product Bean: " + beanId);
				return;
			}
			
			com.installshield.product.SoftwareVersion installingVersionSoftwareObject = bean.getKey().getVersion();
			installingVersion = this.getFullVersion(installingVersionSoftwareObject);
			installingFormattedVersion = installingVersionSoftwareObject.getFormatted();
			
			//get Registry instance, and perform query 
			SoftwareObject[] sos = ServiceProvider.getRegistryService().getSoftwareObjects(bean.getKey().getUID());
			
			// Zero instances means a fresh install: no flag is set and the installed version
			// fields stay null.
			int instancecount = sos.length;
			
			if (instancecount > 0){
				
				//Well, the product has been found
				alreadyInstalled = true;
				
				//Set the installLocation
				SoftwareObject aSoftwareObject = sos[0];
				// Only the first registry instance is used when several are recorded; its location
				// replaces the bean's installLocation property in /product.xml.
				installLocation = aSoftwareObject.getInstallLocation();
				ServiceProvider.getProductService().setProductBeanProperty("/product.xml",
						beanId,"installLocation",installLocation );
				
				com.installshield.product.SoftwareVersion installedVersionSoftwareObject = sos[0].getKey().getVersion();
				installedVersion = this.getFullVersion(installedVersionSoftwareObject);
				installedFormattedVersion = installedVersionSoftwareObject.getFormatted();
				
				// Example: an installed 2.1.0 against an installing 2.2.0 gives a negative result,
				// so the upgrade branch runs.
				comparedVersion = installedVersionSoftwareObject.compareTo(
						installingVersionSoftwareObject, SoftwareVersion.COMPARISON_DEPTH_UPDATE);
				
				if (comparedVersion == 0 ){
					
					/*
					 * Manage the refresh case:
					 * 	- Set the refresh flag
					 */
					refresh = true;
					
				}else if (comparedVersion < 0 ){
					
					/*
					 * Manage the upgrade case:
					 * 	- Set the upgrade flag
					 */
					upgrade = true;
					
					/* 
					 * 'upgradable' depends on the fix pack level of the installed product
					 */
					upgradable = determineUpgradable22();
					
					
				}else if (comparedVersion > 0 ){
					
					/*
					 * Manage the downgrade case:
					 * 	- Set the downgrade flag
					 */
					downgrade = true;
					
				}
				
			}
			
			// The installed versions are logged only when a registry instance was found.
			logEvent(this, "msg1", "Feature " + beanId + " installing version: " + installingVersion);
			logEvent(this, "msg1", "Feature " + beanId + " already installed: " + alreadyInstalled);
			logEvent(this, "msg1", "Feature " + beanId + " upgrade: " + upgrade);
			logEvent(this, "msg1", "Feature " + beanId + " refresh: " + refresh);
			logEvent(this, "msg1", "Feature " + beanId + " downgrade: " + downgrade);
			logEvent(this, "msg1", "Feature " + beanId + " installing formatted version: " + installingFormattedVersion);
			
			if (alreadyInstalled){
				logEvent(this, "msg1", "Feature " + beanId + " installed version: " + installedVersion);
				logEvent(this, "msg1", "Feature " + beanId + " installed formatted version: " + installedFormattedVersion);
			}
			
		} catch (ServiceException se) {
			// A registry or product service failure is only logged; flags set before the failure
			// keep their values.
			logEvent(this, "err", "Exception " + se);
		}
		
		logEvent(this, "msg2", "Stop execute()");
		
	}
	
	public boolean isAlreadyInstalled() {
		return alreadyInstalled;
	}
	
	public String getInstalledVersion() {
		return installedVersion;
	}
	
	public String getInstallingVersion() {
		return installingVersion;
	}
	
	public boolean isRefresh() {
		return refresh;
	}
	
	public boolean isUpgrade() {
		return upgrade;
	}
	
	/**
	 * Can be true only when upgrade is also true, since it is computed in the upgrade branch
	 * alone.
	 */
	public boolean isUpgradable() {
		return upgradable;
	}
	
	public boolean isDowngrade() {
		return downgrade;
	}
	
	public String getInstalledFormattedVersion() {
		return installedFormattedVersion;
	}
	
	public String getInstallingFormattedVersion() {
		return installingFormattedVersion;
	}
		
	/**
	 * @return true if the installed product.xml reports at least the required fix pack level
	 */
	private boolean determineUpgradable22() {
		
		boolean result = false;
		// The wizard's resolveString expands the variable expression before the file is read.
		String productXMLlocation = resolveString("$N(" + PRODUCT_XML_21_LOCATION + ")");
		
		ProductXml productXml = null;
		try {
			
			productXml = ProductXml.getInstance(productXMLlocation);
			
		} catch (javax.xml.parsers.ParserConfigurationException fnfe) {
			// Not Parseable
			// if (productXml = null) at this point => not Upgradable
			logEvent(this, "msg1", "Product xml cannot be found in this location " + productXMLlocation);
			logEvent(this, "err", "FileNotFoundException looking for product.xml " + fnfe);
			
		} catch (SAXException se) {
			// Not Parseable
			// if (productXml = null) at this point => not Upgradable
			logEvent(this, "msg1", "Product xml retrieved from this location " + productXMLlocation);
			logEvent(this, "err", "SAXException getting product xml " + se + " could be corrupted");
			
		} catch (IOException ioe) {
			// Not Parseable
			// if (productXml = null) at this point => not Upgradable
			logEvent(this, "msg1", "Product xml not got from this location " + productXMLlocation);
			logEvent(this, "err", "IOException getting product xml " + ioe);
			
		}
		
		// Any load failure above leaves productXml null, so the product is reported as not
		// upgradable.
		if (productXml == null) {
			
			logEvent(this, "msg1", "Product xml cannot be found in this location " + productXMLlocation );
			logEvent(this, "msg1", "No FP installed over ITLM 2.1");
			return result;
		}

		String productVersion = productXml.getProductVersion();
		logEvent(this, "msg1", "Product version as from product xml " + productVersion);
		
		StringTokenizer versionTokenizer = new StringTokenizer(productVersion, ".");
		// The version needs exactly four dot-separated parts, the last being the fix pack level;
		// 2.1.0 has three and yields false.
		if (versionTokenizer.countTokens() != 4) {
			logEvent(this, "wrn", "Product xml didn't contain info about FP level!");
			return result;

		}
		
		String FPlevel = null;
		// The loop leaves FPlevel holding the last token, for example 3 for 2.1.0.3.
		while (versionTokenizer.hasMoreTokens()) {
			
			FPlevel = versionTokenizer.nextToken();
			
		}

		logEvent(this, "msg1", "Product FP level detected: " + FPlevel);

		if (Integer.parseInt(FPlevel) < FP_LEVEL_22_REQUIRED ) {
			
			logEvent(this, "msg1", "FP level (" + FPlevel + ") is lower than required (" + FP_LEVEL_22_REQUIRED + ")" );
			return result;
		}
		
		result = true;

	    return result;
	    
	}

	/**
     * @param ver the version to format
     * @return String in the form major.minor.maintenance
     */
    private String getFullVersion(com.installshield.product.SoftwareVersion ver){
    	
	    // Joins major, minor and maintenance with dots, for example 2, 1 and 0 give 2.1.0.
	    String versionStr = (new StringBuffer())
	    .append(ver.getMajor())
	    .append(".")
	    .append(ver.getMinor())
	    .append(".")
	    .append(ver.getMaintenance())
	    .toString();
	    return versionStr;
	}

}
