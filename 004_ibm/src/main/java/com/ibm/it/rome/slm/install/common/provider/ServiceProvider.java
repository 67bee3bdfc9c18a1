/*
 * Gathers the wizard framework services that other install classes need into static fields,
 * reachable through static getters. build declares the five services as required, and execute
 * looks them up and stores this action as the shared logger. Until execute runs, every getter
 * returns null. If one lookup throws, the lookups after it are skipped, those services stay null,
 * and a localized error is logged.
 */
package com.ibm.it.rome.slm.install.common.provider;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.service.legacyregistry.LegacyRegistryService;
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

public class ServiceProvider extends WizardAction implements MessagesInterface {

	private static ProductService productService = null;
	private static FileService fileService = null;
	private static RegistryService registryService = null;
	private static SecurityService securityService = null;
	private static LegacyRegistryService legacyRegistryService = null;	
	private static WizardBean logger;
	
	public void build(WizardBuilderSupport support) {
		support.putRequiredService("productService");
		support.putRequiredService("fileService");
		support.putRequiredService("registryService");
		support.putRequiredService("securityService");		
		// The key is all lowercase, "legacyregistryService", and the lookup in execute uses the
		// same string.
		support.putRequiredService("legacyregistryService");
	}	
		
	public void execute(WizardBeanEvent event) {

		logEvent(this, "msg2", "Start execute()");
				
		// Set before the lookups, so getLogger works even when a service lookup fails.
		logger = this;	
		try {
			productService = (ProductService)getService("productService");
			fileService = (FileService)getService("fileService");
			registryService = (RegistryService)getService("registryService");
			securityService = (SecurityService)getService("securityService");
			legacyRegistryService = (LegacyRegistryService)getService("legacyregistryService");
		} catch (ServiceException ex)
		{			
			logEvent(this, "err", LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "errorOccured") + ex);			
		}
		
		logEvent(this, "msg2", "Stop execute()");
	}
		
	public static FileService getFileService(){
		return fileService;
	}
	
	public static ProductService getProductService(){
		return productService;
	}
	
	public static RegistryService getRegistryService(){
		return registryService;
	}
	
	public static SecurityService getSecurityService(){
		return securityService;
	}
	
	public static LegacyRegistryService getLegacyRegistryService(){
		return legacyRegistryService;
	}
	
	public static WizardBean getLogger(){
		return logger;
	}
}
