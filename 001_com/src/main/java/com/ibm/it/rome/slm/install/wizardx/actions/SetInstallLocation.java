package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.SoftwareObject;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

/**
 * Sets the install location of the product bean to the location
 * of the already registered product, if any.
 */

public class SetInstallLocation extends WizardAction implements MessagesInterface
{
	private String beanID = "SLMRoot";
		
	public SetInstallLocation()
	{
		super();
	}
	
	public void execute(WizardBeanEvent event)
	{
		setInstallLocation();
	}
	
	private void setInstallLocation()
	{
		logEvent(this,"msg2","Start setInstallLocation()");
		
		try{
			WizardServices wizardsvcs  = getWizard().getServices();
			
			RegistryService regService = (RegistryService)wizardsvcs.getService("registryService");
			
			// Registered software objects are looked up by the UID key of the configured bean,
			// SLMRoot by default.
			SoftwareObject[] regSofObj = regService.getSoftwareObjects(wizardsvcs.resolveString("$P(" + beanID + ".key.UID)"));
    		
			// With no registered product the bean keeps its current install location; when several
			// match, only the first one's location is used.
			if (regSofObj.length>0){
				String installedLocation = regSofObj[0].getInstallLocation();
				logEvent(this,"msg1","Product install location: " + installedLocation);
			
				ProductService prdsvcs = (ProductService)wizardsvcs.getService("productService");
			
				// Set install location
				prdsvcs.setProductBeanProperty("/product.xml",beanID,"installLocation",installedLocation);						
			}
			logEvent(this,"msg2","Stop setInstallLocation()");			
			
        }catch(ServiceException se){
			logEvent(this,"err","Exception" + se);
        }		
	}

	/**
	 * Puts the required services in the jar file. These parts are needed for the runtime.
	 */
	public void build(WizardBuilderSupport support )
	{
		// Both services are used by execute at run time, so they must be put into the built
		// installer.
		support.putRequiredService( "registryService" );
		support.putRequiredService( "productService" );
	}
	
	/**
	 * Get the value of beanID.
	 * @return Value of beanID.
	 */
	public String getBeanID()
	{
		return beanID;
	}
	
	/**
	 * Set the value of beanID.
	 * @param v  Value to assign to beanID.
	 */
	public void setBeanID(String  v)
	{
		this.beanID = v;
	}
	
}
