package com.installshield.wizardx.conditions;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

public class AlreadyInstalledCondition extends WizardBeanCondition {
    private String checkVersion = "0";
    /**
     * The bean ID is used twice: in the $P(<id>.key.UID) lookup and to find the bean in
     * /product.xml, so both must name the same product bean.
     */
    private String beanID = "SLMRoot";

    /**
     * Prepares builder to assist in creating wizard bean instance.  These methods
     * should be called automatically when the wizard bean is added to a product tree.
     * @param support the builder assistant to be prepared
     */
    public void build(WizardBuilderSupport support) {
        support.putRequiredService("registryService");
        support.putRequiredService("productService");
    }

    /**
     * Gets the default name for this bean, which will be the name of this bean instance
     * the first time it is dragged into any tree.
     * @return the default name for this bean
     */
    public String defaultName() {
        return "Already Installed/Upgrade Condition";
    }

    /**
     * Describes how the wizard bean instance is configured.  This method should be
     * overridden to display valuable information about the bean's current state.
     * <p>
     * This is the text that will appear in the textbox below the bean tree.
     * @return a description of how the bean is configured
     */
    public String describe() {
        return "Returns true if the current product is already installed or if is a Upgrade.";
    }

    /**
     * Invoked to determine whether or not the condition should be true.  If all of
     * the wizard bean's conditions are true, the wizard bean will be displayed.
     * @return whether the condition is true
     */
    public boolean evaluateTrueCondition() {
        boolean result = false;
        SoftwareVersion version;

        try {
            WizardServices services = getWizardBean().getWizard().getServices();
            RegistryService registry = (RegistryService)services.getService("registryService");

            // The UID is resolved from the product bean property, so the registry is searched for
            // installs of this product only.
            SoftwareObject[] objects = registry.getSoftwareObjects(services.resolveString("$P(" + beanID + ".key.UID)"));

            // No registry entries means the product is not installed, and the result stays false.
            if ( objects.length > 0) {
                // A checkVersion of "0" turns off the version comparison, and any installed copy
                // then counts as true.
                if (!checkVersion.equals("0")) {
                    // Only the first registry entry is compared, so when several copies are
                    // installed the first one decides.
                    version = objects[0].getKey().getVersion();
                    // The installed version is published as a system property, and it is set even
                    // when the comparison below gives false.
                    System.setProperty("installedVersion", version.getFormatted());
                    ProductService productService = (ProductService)services.getService("productService");

                    SoftwareObject productObj = (SoftwareObject)productService.getSoftwareObjectTree("/product.xml").getBean(beanID);

                    // true when the product being installed is newer than the installed one
                    if (productObj.getKey().getVersion().compareTo(version) > 0)
                        result = true;
                }
                else {
                    result = true;
                }
            }
        }
        catch (ServiceException sx) {
            // A service failure is printed and the result stays false.
            sx.printStackTrace();
        }

        return result;
    }

    public String getBeanID() {
        return beanID;
    }

    public String getCheckVersion() {
        return checkVersion;
    }

    public void setBeanID(String newBeanID) {
        beanID = newBeanID;
    }

    public void setCheckVersion(String newCheckVersion) {
        checkVersion = newCheckVersion;
    }
}
