/*
 * Marks product beans active or inactive for an upgrade according to whether they are already
 * registered. execute splits the comma-separated beans string into bean ids and passes each to
 * setActiveforUpgrade, which looks up the registry by the bean's resolved key UID and writes the
 * result to the bean's active property in /product.xml.
 */
package com.installshield.wizardx.actions;

import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

public class UpgradeInstalledFeature extends WizardAction{
	private String features[] = null;
	private String beans = null;
	public void build(WizardBuilderSupport support) {
				
		// Declared at build time so both services can be fetched by name in setActiveforUpgrade.
		support.putRequiredService("registryService");
		support.putRequiredService("productService");
	
	}

	public void execute(WizardBeanEvent ev) {
		super.execute(ev);
		features = StringToArrayTokenizer.convert(beans, ",");
		for(int i=0; i < features.length; i++) {
			setActiveforUpgrade(features[i]);
		}
	}
	public String getBeans() {
		return beans;
	}
	private void setActiveforUpgrade(String entry) {
		WizardServices services;
		RegistryService registryService;
	
		ProductService ps = null;
		boolean shouldBeActive = false;
		try {
			services = getWizard().getServices();
			registryService = (RegistryService) services.getService("registryService");
			// the feature is active for upgrade if it is already registered
			if(registryService.getSoftwareObjects( services.resolveString("$P("+entry+".key.UID)")).length > 0)
				shouldBeActive = true;
			ps = (ProductService)services.getService( "productService" );
			ps.setProductBeanProperty("/product.xml", entry,"active"
				, new Boolean(shouldBeActive));
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}
	public void setBeans(String string) {
		beans = string;
	}

}
