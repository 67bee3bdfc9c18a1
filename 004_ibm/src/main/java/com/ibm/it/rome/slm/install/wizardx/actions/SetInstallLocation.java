/*
 * Copies a product's recorded install location into the installLocation property of a product
 * bean. At run time it reads the bean's key.UID property and asks the registry service for
 * software objects with that UID. It then writes the first match's location into the bean in
 * "/product.xml" through the product service. build declares both services as required.
 */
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
 * <p>
 * Questa classe imposta il valore della proprieta' installLocation del bean.
 * </p> 
 * 
 */
public class SetInstallLocation extends WizardAction implements MessagesInterface {

	/**
	 * Bean whose key.UID is looked up and whose installLocation is set; "SLMRoot" unless
	 * configured.
	 */
	private String beanID = "SLMRoot";

	public void execute(WizardBeanEvent event) {
		setInstallLocation();
	}

	private void setInstallLocation() {
		
		logEvent(this, "msg2", "Start setInstallLocation()");
		
		try {

			WizardServices services = getWizard().getServices();

			RegistryService registryService = (RegistryService) services.getService(
					"registryService");

			SoftwareObject[] objects;
			
			// The "$P(...)" expression reads the UID property of the bean named by beanID. For
			// example, the default reads SLMRoot.key.UID.
			objects = registryService.getSoftwareObjects(services.resolveString("$P(" + beanID + ".key.UID)"));

			// With no registered object nothing is written, and the bean keeps its current
			// installLocation. When there are several, only the first is used.
			if (objects.length > 0) {
				String installLocation = objects[0].getInstallLocation();
				logEvent(this, "msg1", "Product install location: " + installLocation);

				ProductService productService = (ProductService) services.getService(
						"productService");
				productService.setProductBeanProperty("/product.xml", 
						beanID,
						"installLocation",
						installLocation);
			}

			logEvent(this, "msg2", "Stop setInstallLocation()");

		} catch (ServiceException e) {
			// Service failures are only logged, so the action finishes without setting the
			// property.
			logEvent(this, "err", "Exception" + e);
		}
	}

	public void build(WizardBuilderSupport support) {
		support.putRequiredService("registryService");
		support.putRequiredService("productService");
	}
	/**
	 * @return Returns the beanID.
	 */
	public String getBeanID() {
		return this.beanID;
	}
	/**
	 * @param beanID The beanID to set.
	 */
	public void setBeanID(String beanID) {
		this.beanID = beanID;
	}
}
