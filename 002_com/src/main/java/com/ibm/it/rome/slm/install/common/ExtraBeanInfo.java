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

/**
 * This inserts the extra information (version of already installed feature, etc)
 * into existing Beans. If it was not found, it reports so.
 *
 *
 */
public class ExtraBeanInfo extends WizardAction implements MessagesInterface
{
    public static final String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";

    /**
     * Bean id where extra info shall be appended.
     */
    private String beanId = null;
    /**
     * Bean.
     */
    private GenericSoftwareObject bean = null;
    /**
     * Install location.
     */
    private String installLocation = null;
    /**
     * compare version
     */
    private int comparedVersion = 0; // not yet known
    /**
     * already installed flag.
     */
    private boolean alreadyInstalled = false;
    /**
     * is installing as upgrade
     */
    private boolean upgrade = false;
    /**
     * installing version is upgradable
     */
    private boolean upgradable = false;
    /**
     * is installing same version
     */
    private boolean refresh = false;
    /**
     * is installing as a lower version
     */
    private boolean downgrade = false;
    /**
     * version of the feature/component already installed.
     */
    private String installedVersion = null;
    /**
     * version of the feature/component being installed.
     */
    private String installingVersion = null;
    /**
     * formated version of the feature/component already installed
     */
    private String installedFormattedVersion = null;
    /**
     * formated version of the feature/component being installed
     */
    private String installingFormattedVersion = null;
    
    /**
     * product.xml location in installed ITLM version 2.1
     */
    private static final String PRODUCT_XML_21_LOCATION = "$P(SLMRoot.installLocation)/product.xml";
    /**
     * FP level required to accept the upgrade
     */
    private static final int FP_LEVEL_22_REQUIRED = 1;
    
    /**
     * Executes the action.
     * @param evt event.
     */
    public void execute(WizardBeanEvent evt)
    {
        // Resolves the product bean for beanId and looks for an installed copy in the registry.
        // When a copy is found, exactly one of refresh, upgrade or downgrade is set. None of the
        // flags are ever reset, so running this again on the same instance keeps earlier true
        // values.
        logEvent(this,"msg2","Start execute()");

        try
        {
            beanId = getBeanId();
            bean = (GenericSoftwareObject) BeanProvider.getProductBean(beanId);
            // With no bean the method returns early, leaving every flag false and every version
            // null.
            if (bean == null)
            {
                logEvent(this,"err","Could not found the Product Bean: "+beanId);        
                return;
            }
            else
            {
                SoftwareVersion ver = bean.getKey().getVersion();
                installingVersion = getFullVersion( ver );
                installingFormattedVersion = ver.getFormatted();
                // When several registry entries share the UID, only the first one is used.
                SoftwareObject objects[] = ServiceProvider.getRegistryService().getSoftwareObjects(bean.getKey().getUID());
                if (objects.length > 0)
                {
                    // The registry location overrides the bean's own and is written back to the
                    // product bean, so later actions read it.
                    alreadyInstalled = true;
                    // get the installLocation of the feature/component reading the registry
                    installLocation = objects[0].getInstallLocation();
                    // Set the installLocation in the bean so it will be visible in the next action
                    ServiceProvider.getProductService().setProductBeanProperty("/product.xml",beanId,"installLocation",installLocation);

                    // get the version of the feature/component
                    SoftwareVersion ssv = objects[0].getKey().getVersion();
                    installedVersion = getFullVersion( ssv );
                    installedFormattedVersion = ssv.getFormatted();
                    // compare the 2
                    comparedVersion = ssv.compareTo(ver, SoftwareVersion.COMPARISON_DEPTH_UPDATE);
                    // The comparison goes to update depth. Negative means the installed copy is
                    // older (upgrade), zero means the same (refresh), positive means newer
                    // (downgrade).
                    if (comparedVersion == 0)
                    { 
                        refresh = true;
                    }
                    else if (comparedVersion < 0)
                    {
                        // Upgradability is checked only for upgrades. In every other case
                        // upgradable stays false.
                        upgrade = true;
                        // check whether installed version is allowed to be upgraded
                        upgradable = determineUpgradable22();
                    }
                    else if (comparedVersion > 0)
                    {
                        downgrade = true;
                    }
                }
                logEvent(this,"msg1","Feature "+beanId+" installing version: "+installingVersion);
                logEvent(this,"msg1","Feature "+beanId+" already installed: "+alreadyInstalled);
                logEvent(this,"msg1","Feature "+beanId+" upgrade: "+upgrade);
                logEvent(this,"msg1","Feature "+beanId+" refresh: "+refresh);
                logEvent(this,"msg1","Feature "+beanId+" downgrade: "+downgrade);
                logEvent(this,"msg1","Feature "+beanId+" installing formatted version: "+installingFormattedVersion);

                if (alreadyInstalled)
                {
                    logEvent(this,"msg1","Feature "+beanId+" installed version: "+installedVersion);
                    logEvent(this,"msg1","Feature "+beanId+" installed formatted version: "+installedFormattedVersion);
                }
            }
        }
        catch(ServiceException sex)
        {
            // A service failure is only logged. Fields set before the failure keep their values,
            // and later ones stay at their defaults.
            logEvent(this,"err","Exception "+sex);
        }

        logEvent(this,"msg2","Stop execute()");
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
        
    /**
     * Returns whether installing version is identical to installed one of the component/feature.
     * @return whether refresh or not
     */
    public boolean isRefresh()
    {
        return refresh;
    }
    
    /**
     * Returns whether installing version identical to an higher one of the one already installed of the component/feature.
     * @return whether upgrade or not
     */
    public boolean isUpgrade()
    {
        return upgrade;
    }
    
    /**
     * Returns whether installing version is admitted to be upgraded to the one already installed. 
     * It takes in account upgrade rules defined for that component/feature.
     * @return whether upgradable to or not
     */
    public boolean isUpgradable()
    {
        return upgradable;
    }  
    
    /**
     * Returns whether installing version identical to an lower one of the one already installed of the component/feature.
     * @return whether downgrade or not
     */
    public boolean isDowngrade()
    {
        return downgrade;
    }
    
    /**
     * Returns the installed formatted version of the component/feature.
     * @return version as string
     */
    public String getInstalledFormattedVersion()
    {
        return installedFormattedVersion;
    }
    
    /**
     * Returns the installing formatted version of the component/feature.
     * @return version as string
     */
    public String getInstallingFormattedVersion()
    {
        return installingFormattedVersion;
    }
    
    /**
     * Reads the current product.xml and verifies if the current version is allowed to be upgraded by
     * this installer.
     * We check the FP level by reading it from the product version
     * @return whether installing version is admitted to be upgraded to the one already installed. 
     */
    private boolean determineUpgradable22()
    {
        // The placeholder path is expanded by the wizard's string resolver before the file is
        // loaded.
        String productXmlLocation = resolveString("$N("+PRODUCT_XML_21_LOCATION+")");
        ProductXml productXml = null;

        try
        {
           productXml = ProductXml.getInstance(productXmlLocation);
        }
        catch(ParserConfigurationException pce)
        {
           logEvent(this,"msg1","Product xml cannot be found in this location "+productXmlLocation);
           logEvent(this,"err","FileNotFoundException looking for product.xml "+pce);
        }
        catch(SAXException se)
        {
           logEvent(this,"msg1","Product xml retrieved from this location "+productXmlLocation);
           logEvent(this,"err","SAXException getting product xml "+se+" could be corrupted");
        }
        catch(IOException ioe)
        {
           logEvent(this,"msg1","Product xml not got from this location "+productXmlLocation);
           logEvent(this,"err","IOException getting product xml "+ioe);
        }
        
        // Any of the three load failures leaves productXml null, so the result is false.
        if (productXml == null)
        {
            logEvent(this,"msg1","Product xml cannot be found in this location "+productXmlLocation);
            logEvent(this,"msg1","No FP installed over ITLM 2.1");
            return false;
        }
        

        // get the product version from the XML
        String fullVer = productXml.getProductVersion();
        logEvent(this,"msg1","Product version as from product xml "+fullVer);
               
        // decode the FP level
        StringTokenizer st = new StringTokenizer(fullVer,".");
        if (st.countTokens() != 4)
        {
            logEvent(this,"wrn","Product xml didn't contain info about FP level!");
            return false;
        }
        
        String fpDecodedStr = null;
        while(st.hasMoreTokens())
        {
            fpDecodedStr = st.nextToken();
        }
         
        logEvent(this,"msg1","Product FP level detected: "+fpDecodedStr);
        
        // A non-numeric last part throws NumberFormatException, which is not caught here.
        int fullVer4Detected = Integer.parseInt(fpDecodedStr);
        // An FP level below 1 refuses the upgrade. With 0 the result is false, and with 1 or
        // higher it is true.
        if (fullVer4Detected < FP_LEVEL_22_REQUIRED)
        {
            logEvent(this,"msg1","FP level ("+fpDecodedStr+") is lower than required ("+FP_LEVEL_22_REQUIRED+")");
            return false;
        }
                
        return true;
    }

   /**
     * Gets the string representation of a SoftwareVersion.
     * @param softwareVersion the software version thats needs to be represented as a string
     * @return String the version string composed of the major minor maintenance separated by dots
     */
    private String getFullVersion(SoftwareVersion softwareVersion)
    {
        // Only major, minor and maintenance are joined, giving for example "2.1.0". Any deeper
        // level is omitted.
        return "" + softwareVersion.getMajor() + "." + softwareVersion.getMinor() + "."
            + softwareVersion.getMaintenance();
    }
   
}
