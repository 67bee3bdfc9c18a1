package com.ibm.it.rome.slm.install.common.provider;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;

/**
 * Wizard action that gives static access to the other needed services.
 *
 */
public class ServiceProvider extends WizardAction implements MessagesInterface {


	/**
	 * Static fields are filled only by execute; until it runs every getter returns null.
	 */
	private static ProductService productService = null;
	private static FileService fileService = null;
	private static RegistryService registryService = null;
	private static SecurityService securityService = null;

	private static WizardBean logger = null;


	/**
	 * Declares the services required by this action
	 *
	 * @param support builder support
	 */
	public void build(WizardBuilderSupport support) {
		// Names declared here are the ones execute later looks up, so both lists must match.
		support.putRequiredService("productService");
		support.putRequiredService("fileService");
		support.putRequiredService("registryService");
		support.putRequiredService("securityService");
	}




	/**
	 * Looks up the services and stores this bean as the logger
	 *
	 * @param evt the wizard bean event
	 */
	public void execute(WizardBeanEvent evt) {
		logEvent( this, "msg2", "Start execute()");
		// This bean becomes the shared logger for other classes, such as InstallStepsProvider.
		logger = (WizardBean)this;
		try {
			productService = (ProductService) this.getService("productService");
			fileService = (FileService) this.getService("fileService");
			registryService = (RegistryService)this.getService( "registryService" );
			securityService = (SecurityService)this.getService("securityService");

		} catch (ServiceException se) {
			// A lookup failure is only logged, so services looked up before the failure stay set
			// and the rest stay null.
			logEvent( this, "err",LocalizedStringResolver.resolve( "com.installshield.product.i18n.ProductResources", "errorOccured" ) + se);
		}
		logEvent( this, "msg2", "Stop execute()");
	}



	/**
	 * Gets the fileService attribute of the ServiceProvider object
	 *
	 * @return    The fileService value
	 */
	public static FileService getFileService() {
		return fileService;
	}



	/**
	 * Gets the productService attribute of the ServiceProvider object
	 *
	 * @return    The productService value
	 */
	public static ProductService getProductService() {
		return productService;
	}




	/**
	 * Get the RegistryService
	 *
	 * @return registryService
	 */
	public static RegistryService getRegistryService(){
		return registryService;
	}


	/**
	 * Get the Security Service
	 *
	 * @return securityService
	 */
	public static SecurityService getSecurityService(){
		return securityService;
	}


	/**
	 * Gets the bean used for logging
	 *
	 * @return    Wizard Bean object for logging purpose only
	 */
	public static WizardBean getLogger() {
		return logger;
	}

}
