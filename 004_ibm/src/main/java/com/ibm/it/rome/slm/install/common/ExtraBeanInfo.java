package com.ibm.it.rome.slm.install.common;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.LegacySoftwareObject;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareVersion;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * ExtraBeanInfo is able to give informations about the installation/upgrade it will execute:
 * - if it's already installed
 * - the version of the existing installation
 * - if it's doing an upgrade
 * - if it's doing a refresh
 * - if it's doing a downgrade
 * - the version of  the feature currently installing
 * 
 */

public class ExtraBeanInfo extends WizardAction implements MessagesInterface {
    public static final String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";

    // beanId current feature
    private String beanId = null;
    private GenericSoftwareObject bean = null;


    private String installLocation = null;
    private int comparedVersion = 0;

    // already installed on this machine
    private boolean alreadyInstalled = false;
    // if we are currently upgrading
    private boolean upgrade = false;
    // if the installed version can be upgraded
    private boolean upgradable = false;
    // if we are currently refreshing
    private boolean refresh = false;
    // if we are currently downgrading
    private boolean downgrade = false;
    
    private String legacyInstallLocation = null;
    
    // Installed version (for the product.xml current bean)
    private String installedVersion = null;
    // Installing version (for the product.xml current bean)
    private String installingVersion = null;
    
    private String installedFormattedVersion = null;
    private String installingFormattedVersion = null;

    private final static String PRODUCT_XML_21_LOCATION = "$P(SLMRoot.installLocation)/product.xml";
    // minimum FP level of the installed product required to upgrade it
    private final static int FP_LEVEL_22_REQUIRED = 1;
    
    private static final String PRODUCT_XML_LOCATION= "/product.xml";
    private static final String BEAN_PROP_INSTALL_LOCATION = "installLocation";
    private static final String BEAN_PROP_FALSE_FLAG = "false";
    private static final String BEAN_PROP_UPGRADE = "upgrade";
    private static final String BEAN_PROP_ALREADY_INSTALLED = "alreadyInstalled";

    public void execute(WizardBeanEvent evt) {
        logEvent(this,"msg2","Start execute()");

        try {
            beanId = getBeanId();
            
            bean = (GenericSoftwareObject) BeanProvider.getProductBean(beanId);

            // If the corresponding product bean hasn't been found, exit.
            if (bean == null) {
                logEvent(this,"err","Could not found the Product Bean: " + beanId);
                return;
            }

            /* Get version informations for the current bean */

            SoftwareVersion versionBean = bean.getKey().getVersion();
            installingVersion = getFullVersion(versionBean);
            installingFormattedVersion = versionBean.getFormatted();
            // An empty result means no installed bean with this UID exists in the registry.
            SoftwareObject[] installedBean = ServiceProvider.getRegistryService().getSoftwareObjects(
                    bean.getKey().getUID());
            // installedBean is empty if there isn't an installed bean with the same
            // UID, not empty otherwise
            if (installedBean.length > 0) {
                    // found an already installed bean
                    alreadyInstalled = true;
                    // overwrite previous installation path
                    
                    installLocation = installedBean[0].getInstallLocation();
                    // Stores the installed location in the product bean, so this install goes to
                    // the existing location.
                    ServiceProvider.getProductService().setProductBeanProperty("/product.xml", beanId, BEAN_PROP_INSTALL_LOCATION, installLocation);
                    
                    FileService fsIS23 = ServiceProvider.getFileService();
                    logEvent(this,"msg2", "Try if previous installations install dir exist");
                    try{
                        // If the registered directory no longer exists, the install is treated as
                        // new and that is saved in the product bean; the version flags are then
                        // left unset.
                        if (!fsIS23.fileExists(installLocation)) {
                            logEvent(this, "err", "Path " + installLocation + " could not be found. Install path indicated in vpd.propeties does not exist any more");
                            logEvent(this, "msg2", "Set alreadyInstalled to false - previous installation has been removed manually: " + beanId);
                            alreadyInstalled = false;
                            ServiceProvider.getProductService().setProductBeanProperty("/product.xml", beanId, BEAN_PROP_ALREADY_INSTALLED, BEAN_PROP_FALSE_FLAG);
                        }
                        else
                        {	
    
                            SoftwareVersion installedVersion = installedBean[0].getKey().getVersion();
    
                            // Get version for the installedBeans
                            this.installedVersion = getFullVersion(installedVersion);
                            installedFormattedVersion = installedVersion.getFormatted();
    
                            // Compares down to the update level; a negative result means the
                            // installed version is older than the one being installed.
                            comparedVersion = installedVersion.compareTo(versionBean,
                                    SoftwareVersion.COMPARISON_DEPTH_UPDATE);
    
                            if (comparedVersion == 0){
                                this.refresh = true;
                            } else if (comparedVersion < 0){
                                    this.upgrade = true;
                                    // We determine which FP level is installed:
                                    // If it's lower than the minimum required, LMT 2.1 cannot be updated
                                    upgradable = determineUpgradable22();  
                                }
                                else if (comparedVersion > 0) 	this.downgrade = true;
                            
                        }
                    } catch (ServiceException se) {
                        logEvent(this,"err", "Service exception occured");
                    }
            }
        } catch (ServiceException se) {
            logEvent(this,"err", "Exception in extracting info from registryService" + se);
        }
        
        /* Look also in the legacy registry */
        
        try {
            // The bean is looked up again so this block still runs when the first one failed; any
            // legacy entry found here overwrites the version data and flags set above, but flags
            // already set to true are never cleared.
            beanId = getBeanId();
                      
            bean = (GenericSoftwareObject) BeanProvider.getProductBean(beanId);

            // If the corresponding product bean hasn't been found, exit.
            if (bean == null) {
                logEvent(this,"err","Could not found the Product Bean: " + beanId);
                return;
            }

            /* Get version informations for the current bean */

            SoftwareVersion versionBean = bean.getKey().getVersion();
            installingVersion = getFullVersion(versionBean);
            installingFormattedVersion = versionBean.getFormatted();
            
            LegacySoftwareObject[] installedLegacyBeans = ServiceProvider.getLegacyRegistryService().getSoftwareObjects(
                    bean.getKey().getUID());
            // installedLegacyBeans is empty if there isn't an installed bean with the same
            // UID, not empty otherwise
            if (installedLegacyBeans.length > 0) {

                // found an already installed bean
                alreadyInstalled = true;
                // overwrite previous installation path
                
                legacyInstallLocation = installedLegacyBeans[0].getInstallLocation();
                
                ServiceProvider.getProductService().setProductBeanProperty("/product.xml", beanId, BEAN_PROP_INSTALL_LOCATION, legacyInstallLocation);
                
                SoftwareVersion lsoVersion = installedLegacyBeans[0].getKey().getVersion();
                
                // Get version for the installedBeans
                this.installedVersion = getFullVersion(lsoVersion);
                installedFormattedVersion = lsoVersion.getFormatted();
                
                comparedVersion = lsoVersion.compareTo(versionBean,
                        SoftwareVersion.COMPARISON_DEPTH_UPDATE);

                if (comparedVersion == 0){
                    this.refresh = true;
                } else if (comparedVersion < 0){
                        this.upgrade = true;
                        upgradable = determineUpgradable23();  
                    }
                    else if (comparedVersion > 0) 	this.downgrade = true;
            }
                
        } catch (ServiceException se) {
            logEvent(this,"err", "Exception in extracting info from LegacyRegistryService" + se);
        }
        /* End of the legacy info extraction */
        if (legacyInstallLocation == null)
        	legacyInstallLocation = installLocation;
        
        logEvent(this,"msg1", "Feature " + beanId + " installing version: " + installingVersion);
        logEvent(this,"msg1", "Feature " + beanId + " already installed: " + alreadyInstalled);
        logEvent(this,"msg1", "Feature " + beanId + " upgrade: " + upgrade);
        logEvent(this,"msg1", "Feature " + beanId + " refresh: " + refresh);
        logEvent(this,"msg1", "Feature " + beanId + " downgrade: " + downgrade);
        logEvent(this,"msg1", "Feature " + beanId + " installing formatted version: " + installingFormattedVersion);
        if (alreadyInstalled) {
            logEvent(this,"msg1", "Feature " + beanId + " installed version: " + installedVersion);
            logEvent(this,"msg1", "Feature " + beanId + " installed formatted version: " + installedFormattedVersion);
        }
        // An upgrade of the root needs the uninstaller of the old version
        if ((upgrade) && (beanId.equals("SLMRoot"))) {
            FileService fsIS23 = ServiceProvider.getFileService();
            String uninstallDirIS23 = resolveString("$N(" + legacyInstallLocation + "/_uninst)");
            try{
                 if (!fsIS23.fileExists(uninstallDirIS23)) {
                     logEvent(this, "err", "Path " + uninstallDirIS23 + " could not be found. Install path indicated in vpd.propeties for the old version does not exist any more");
                     logEvent(this, "msg2", "Set upgrade to false - previous installation has been removed manually: " + beanId);
                     alreadyInstalled = false;
                     upgrade = false;
                     ServiceProvider.getProductService().setProductBeanProperty(PRODUCT_XML_LOCATION, beanId, BEAN_PROP_UPGRADE, BEAN_PROP_FALSE_FLAG);                     
                 }
             } catch (ServiceException se) {
                 logEvent(this,"err", "Service exception occured");
             }
        }
        logEvent(this,"msg2","Stop execute()");
    }

    public boolean isAlreadyInstalled() {
        return this.alreadyInstalled;
    }

    public String getInstalledVersion() {
        return this.installedVersion;
    }

    public String getInstallingVersion() {
        return this.installingVersion;
    }

    public boolean isRefresh() {
        return this.refresh;
    }

    public boolean isUpgrade() {
        return this.upgrade;
    }
    
    public boolean isUpgradable() {
        return this.upgradable;
    }

    public boolean isDowngrade() {
        return this.downgrade;
    }

    public String getInstalledFormattedVersion() {
        return this.installedFormattedVersion;
    }

    public String getInstallingFormattedVersion() {
        return this.installingFormattedVersion;
    }
    
    public String getLegacyInstallLocation() {
    	return this.legacyInstallLocation;
    	
    }
    
    /*
     * parse product.xml in old installation path to check FP level;
     * returns false if it is not available or the FP level is too low
     */
    private boolean determineUpgradable22(){
    	String productXmlPath = resolveString("$N("+PRODUCT_XML_21_LOCATION+")");
    	ProductXml productXml = null;
    	
        try {
            productXml = ProductXml.getInstance(productXmlPath);
        } catch (ParserConfigurationException e) {
        	logEvent(this, "msg1", "Product xml cannot be found in this location " 
        			+ productXmlPath);
        	logEvent(this, "err", "FileNotFoundException looking for product.xml "
    		 + e);
        } catch (SAXException e) {
        	logEvent(this, "msg1", "Product xml retrieved from this location " 
        			+ productXmlPath);
        	logEvent(this, "err", "SAXException getting product xml "
        			+ e + " could be corrupted");
        } catch (IOException e) {
        	logEvent(this, "msg1", "Product xml not got from this location " 
        			+ productXmlPath);
        	logEvent(this, "err", "IOException getting product xml "
        			+ e);
        }
        // Reached when any of the parse errors above occurred; in that case no upgrade is allowed.
        if (productXml == null) {
        	logEvent(this, "msg1", "Product xml cannot be found in this location " 
        			+ productXmlPath);
        	logEvent(this, "msg1", "No FP installed over ITLM 2.1");
        	return false;
        }
        
    	String installed_version = productXml.getProductVersion();
    	logEvent(this, "msg1", "Product version as from product xml " + installed_version);
    	StringTokenizer st = new StringTokenizer(installed_version, ".");
    	int tokens = st.countTokens();
    	if ( tokens != 4 ) {
        	logEvent(this, "wrn", "Product xml didn't contain info about FP level!");
    		return false;
    	}
    	String level = null;
    	while (st.hasMoreTokens()) {
    		level = st.nextToken();
    	}
    	logEvent(this, "msg1", "Product FP level detected: " + level);
    	// A non-numeric last field throws NumberFormatException, which is not caught here.
    	if (Integer.parseInt(level) < FP_LEVEL_22_REQUIRED) {
        	logEvent(this, "msg1", "FP level ("+level+") is lower than required ("+FP_LEVEL_22_REQUIRED+")" );
    		return false;
    	} else {
    		return true;
    	}
    	
    }
    
    /*
     * Presently always returns true
     */
    
    private boolean determineUpgradable23(){
    	return true;
    }

	/*
	 * This methods returns a string containing the full 4 levels version available in the Softwarversion object 
	 */
    private String getFullVersion(SoftwareVersion version){
    	return version.getMajor() + "." + version.getMinor() + "." + version.getMaintenance() + "." + version.getUpdate();
    }

}
