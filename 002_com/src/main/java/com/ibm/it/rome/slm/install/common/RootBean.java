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
 * Flags whether the component is already installed and which version is.
 *
 *
 */
public class RootBean extends WizardAction implements MessagesInterface
{

    /**
     * root bean id.
     */
    private String rootBeanID = null;
    /**
     * root bean.
     */
    private GenericSoftwareObject root = null;
    /**
     * Install location.
     */
    private String installLocation = null;
    /**
     * already installed flag.
     */
    private boolean alreadyInstalled = false;
    /**
     * version of the feature/component already installed.
     */
    private String installedVersion = null;
    /**
     * version of the feature/component being installed.
     */
    private String installingVersion = null;
    /**
     * compare version
     */
    private int comparedVersion = -100;

    /**
     * Unlike ExtraBeanInfo, this works on the root bean and only records the raw comparison. It
     * sets no refresh, upgrade or downgrade flags.
     */
    public void execute(WizardBeanEvent evt)
    {
        logEvent(this,"msg2","Start execute()");

        try
        {
            root = (GenericSoftwareObject)BeanProvider.getRoot();
            rootBeanID = root.getBeanId();
            SoftwareVersion ver = root.getKey().getVersion();
            installingVersion = getFullVersion( ver );
            // This starts from the bean's absolute location. When a registry entry exists, it is
            // replaced by that entry's location.
            installLocation = root.getAbsoluteInstallLocation();
            SoftwareObject objects[] = ServiceProvider.getRegistryService().getSoftwareObjects(root.getKey().getUID());
            // When several registry entries share the UID, only the first one is used.
            if (objects.length > 0)
            {
                alreadyInstalled = true;
                // get the installLocation of the feature/component reading the registry
                installLocation = objects[0].getInstallLocation();
                // Set the installLocation in the bean so it will be visible in the next action
                ServiceProvider.getProductService().setProductBeanProperty("/product.xml",rootBeanID,"installLocation",installLocation);
                
                // get the version of the feature/component
                SoftwareVersion ssv = objects[0].getKey().getVersion();
                installedVersion = getFullVersion( ssv );
                // compare the 2
                comparedVersion = ssv.compareTo(ver, SoftwareVersion.COMPARISON_DEPTH_UPDATE);
            }
            logEvent(this,"msg1","root bean "+rootBeanID+" installing version: "+installingVersion);
            logEvent(this,"msg1","root bean "+rootBeanID+" already installed: "+alreadyInstalled);
            if (alreadyInstalled)
            {
                logEvent(this,"msg1","root bean "+rootBeanID+" installed version: "+installedVersion);
                logEvent(this,"msg1","root bean "+rootBeanID+" compare version: "+comparedVersion+" (< 0 This version is higher than the installed; "
                + "> 0 This version is lower than the installed; == 0 This version is equal to than the installed) ");
            }
        }
        catch(ServiceException sex)
        {
            // A service failure is only logged. Fields set before it keep their values.
            logEvent(this,"err","Exception "+sex);
        }
        logEvent(this,"msg2","Stop execute()");
    }

   /**
     * Gets the string representation of a SoftwareVersion.
     * @param softwareVersion the software version thats needs to be represented as a string
     * @return String the version string composed of the major minor maintenance separated by dots
     */
    private String getFullVersion(SoftwareVersion softwareVersion)
    {
        return "" + softwareVersion.getMajor() + "." + softwareVersion.getMinor() + "."
            + softwareVersion.getMaintenance();
    }
    
    /**
     * Returns if the component is already installed.
     * @return true if already installed.
     */
    public boolean isAlreadyInstalled()
    {
        return alreadyInstalled;
    }
    
    /**
     * Returns the comparation result of the component/feature
     * @return as int
     */
    public int getComparedVersion()
    {
        // Stays -100 when nothing is installed or execute has not run. Otherwise it holds the
        // update-depth comparison, where a negative value means the installing version is newer.
        return comparedVersion;
    }

    /**
     * Returns the installed version of the component/feature.
     * @return version as string
     */
    public String getInstalledVersion()
    {
        return installedVersion;
    }
    
    /**
     * Returns the installing version of the component/feature.
     * @return version as string
     */
    public String getInstallingVersion()
    {
        return installingVersion;
    }

}
