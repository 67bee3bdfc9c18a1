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

/**
 * True when software with the UID of beanID is found in the registry and, if checkVersion is set,
 * when the product's version is newer than the installed one.
 */
public class AlreadyInstalledCondition extends WizardBeanCondition implements MessagesInterface {

    private String checkVersion = "0"; // anything but "0" to check the version
    private String beanID = "SLMRoot"; // the root bean
    
    /*
	 * Default constructor
	 */
	public AlreadyInstalledCondition() {
	}

    /*
	 * Method that checks for software already installed with the UID
	 * of the bean beanID.
	 * Could check if the installed version is older than the product one.
	 *
	 *
	 * @returns true if installed (and, when checkVersion is not "0", if the
	 * 			installed version is older), false otherwise
	 */
    public boolean evaluateTrueCondition() {
        String METHOD = "evaluateTrueCondition()";
        logEvent(this, "msg2", "Start " + METHOD);
        int count = 0;
        boolean installFlag = false;
        try {
            // Retrieve the services
			WizardServices ws = super.getWizardBean().getWizard().getServices();
            RegistryService rs = (RegistryService) ws.getService("registryService");
            /* Get Identifier informations */
            String uidStr = ws.resolveString("$P(" + this.beanID + ".key.UID)");
            // An empty result leaves installFlag false. Only the first match is used for the
            // version check.
            SoftwareObject[] found = rs.getSoftwareObjects(uidStr);
            if(found.length > 0) {
                if(!checkVersion.equals("0")) {
                    /* Get Version Informations */
                    SoftwareVersion dbSV = found[0].getKey().getVersion();
                    // This records the installed version as a JVM system property before the
                    // comparison, so it is set even when the result is false.
                    System.setProperty("installedVersion", dbSV.getFormatted());

                    ProductService productSvc = (ProductService) ws.getService("productService");
                    ProductTree tree = productSvc.getSoftwareObjectTree(
                                                "/product.xml",
                                                new String[] { "key" });
                    SoftwareObject pso = (SoftwareObject)tree.getBean( this.beanID);

                    SoftwareVersion psoSV = pso.getKey().getVersion();
                    /* The installed version must be older than the product one */
                    installFlag = (psoSV.compareTo(dbSV) > 0) ? true : false;
                } else {
                    installFlag = true;
                }
            }
            logEvent(this, "msg1", this.beanID + " is installed = " + installFlag);
        } catch(ServiceException e) {
            logEvent(this, "err", "Exception " + e);
            e.printStackTrace();
        }
        logEvent(this, "msg2", "Stop " + METHOD);
        return installFlag;
    }

    public String defaultName() {
        return "Already Installed/Upgrade Condition";
    }

    public String describe () {
        return "Returns true if the current product is already installed or if is a Upgrade.";
    }

    public void build(WizardBuilderSupport support) {
        support.putRequiredService("registryService");
        support.putRequiredService("productService");
    }

    public String getCheckVersion() {
        return checkVersion;
    }

    /**
     * @param checkVersion The checkVersion to set.
     */
    public void setCheckVersion(String checkVersion) {
        this.checkVersion = checkVersion;
    }

    public String getBeanID() {
        return beanID;
    }

    /**
     * @param beanID The beanID to set.
     */
    public void setBeanID(String beanID) {
        this.beanID = beanID;
    }

}
