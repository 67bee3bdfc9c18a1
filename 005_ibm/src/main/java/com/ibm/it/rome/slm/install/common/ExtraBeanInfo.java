/*
 * Gathers version facts about one product bean so that later wizard steps can read them through
 * the getters once execute() has run. execute() finds the bean by its id and builds an installing
 * version string. It then checks the registry for software already installed under the same UID.
 * When a match exists, it copies that install location into the product bean, records the
 * installed version, and sets exactly one of refresh, upgrade or downgrade. Until execute()
 * finishes, every getter returns its field's default value.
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

public class ExtraBeanInfo extends WizardAction implements MessagesInterface {

    private String beanId = null;
    private GenericSoftwareObject bean = null;
    private String installLocation = null;
    private int comparedVersion = 0;
    private boolean alreadyInstalled = false;
    private boolean upgrade=false;
    private boolean refresh=false;
    private boolean downgrade=false;
    private String installedVersion = null;
    private String installingVersion = null;
  
    public ExtraBeanInfo(){
    
    }

    public void execute(WizardBeanEvent event){
      logEvent(this,"msg2","Start execute()") ;
      try{
        // Get the bean id from the wizard
        beanId=getBeanId();
        // If the provider returns an object that is not a GenericSoftwareObject, this cast throws
        // ClassCastException, which the ServiceException catch below does not handle.
        bean=(GenericSoftwareObject)BeanProvider.getProductBean(beanId) ; 
        // Got bean ?
        if (bean==null){
          logEvent(this,"err","Could not found the Product Bean: " + beanId) ;
          // With no bean, every result field keeps its default (false or null), and the closing
          // "Stop execute()" log line is skipped.
          return;
        } // end if
        // Fetch the version...
        SoftwareVersion inst=(bean.getKey().getVersion());
        installingVersion=getFullVersion(inst);
        installingFormattedVersion=inst.getFormatted();
        // Is already installed?
        SoftwareObject[] reg=ServiceProvider.getRegistryService().getSoftwareObjects(bean.getKey().getUID());
        // A non-empty result means some version of this UID is already registered; only the first
        // entry, reg[0], is used when there are several.
        if (reg.length>0){
          alreadyInstalled=true;
          installLocation=reg[0].getInstallLocation() ;
          // Writes the found location back into the product bean, so the new install targets the
          // directory of the existing copy.
          ServiceProvider.getProductService().setProductBeanProperty("/product.xml",beanId,"installLocation",installLocation);
          SoftwareVersion already=(reg[0].getKey().getVersion());
          installedVersion=getFullVersion(already);
          installedFormattedVersion=already.getFormatted();
          // The comparison goes only as deep as the update level. A positive result means the
          // installing version is newer, zero means the same, and negative means older; the three
          // checks below therefore set exactly one flag.
          comparedVersion = inst.compareTo(already,SoftwareVersion.COMPARISON_DEPTH_UPDATE);
          if (comparedVersion == 0) refresh=true;
          if (comparedVersion > 0) upgrade=true;
          if (comparedVersion < 0) downgrade=true;
        } // end if
        logEvent(this,"msg1","Feature " + beanId + " installing version: " + installingVersion);
        logEvent(this,"msg1","Feature " + beanId + " already installed: " + alreadyInstalled);
        logEvent(this,"msg1","Feature " + beanId + " upgrade: " + upgrade);
        logEvent(this,"msg1","Feature " + beanId + " refresh: " + refresh);
        logEvent(this,"msg1","Feature " + beanId + " downgrade: " + downgrade);
        logEvent(this,"msg1","Feature " + beanId + " installing formatted version: " + installingFormattedVersion);
        if (alreadyInstalled){
          logEvent(this,"msg1","Feature " + beanId + " installed version: " + installedVersion);
          logEvent(this,"msg1","Feature " + beanId + " installed formatted version: " + installedFormattedVersion);
        } // end if
        
      }catch (ServiceException e){
        logEvent(this,"err","Exception " + e);
      } // end try
      logEvent(this,"msg2","Stop execute()") ;
    } // end execute()
    
    /**
     * Joins major, minor and maintenance with dots; for example 4, 2 and 1 give "4.2.1". Any finer
     * version parts are left out.
     */
    private String getFullVersion(SoftwareVersion inst){
        StringBuffer full=new StringBuffer();
        full.append(inst.getMajor());
        full.append(".");
        full.append(inst.getMinor());
        full.append(".");
        full.append(inst.getMaintenance());  
        return full.toString();        
    } // end getFullVersion()

    public boolean isAlreadyInstalled(){
        return(alreadyInstalled);
    } // end isAlreadyInstalled()

    public String getInstalledVersion(){
        return(installedVersion);
    } // end getInstalledVersion()

    public String getInstallingVersion(){
        return(installingVersion);
    } // end getInstallingVersion()

    public boolean isRefresh(){
        return(refresh);
    } // end isRefresh()

    public boolean isUpgrade(){
        return(upgrade);
    } // end isUpgrade()

    public boolean isDowngrade(){
        return(downgrade);
    } // end isDowngrade()

    private String installedFormattedVersion=null;
    private String installingFormattedVersion=null;

    public String getInstalledFormattedVersion(){
        return(installedFormattedVersion);
    } // end getInstalledFormattedVersion()

    public String getInstallingFormattedVersion(){
        return(installingFormattedVersion);
    } // end getInstallingFormattedVersion()

}
