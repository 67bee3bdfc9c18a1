/*
 * Sets active to false on every top-level feature of /product.xml except the admin component,
 * runtime component and agent, leaving those three and all nested features untouched. The children
 * are read through the wizard's productService, while each write goes through
 * ServiceProvider.getProductService.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.util.Properties;

public class UnsetFlagFeatures extends WizardAction implements MessagesInterface {
	
	private static final String ADM_COMP_NAME = "adminComponent";
	private static final String RTM_COMP_NAME = "runtimeComponent";
	private static final String AGT_COMP_NAME = "agent";
	
	public void execute(WizardBeanEvent ev) {
		logEvent(this, "msg2", "Start execute()");

		try {
			ProductService ps = (ProductService) getService("productService");

			String xmlFilePath = "/product.xml";

			ProductTree tree = ps.getSoftwareObjectTree(xmlFilePath);

			String beanId = ps.getProductTreeRoot(xmlFilePath);

			String[] propertyNames = new String[] { "beanId", "displayName" };

			Properties filterProperties = new Properties();
			// The feature class is loaded once and cached in productFeatureClass, so the child
			// query lists only ProductFeature beans.
			filterProperties.put("filter.class",
					((productFeatureClass == null) ? (productFeatureClass = classForName(
					"com.installshield.product.ProductFeature"))
							: productFeatureClass).getName());

			Properties[] childProduct = ps.getProductBeanChildren(xmlFilePath,
					beanId, propertyNames, filterProperties);

			for (int i = 0; i < childProduct.length; i++) {

				beanId = childProduct[i].getProperty("beanId");

				ProductFeature feat = (ProductFeature) tree.getBean(beanId);

				String benn = feat.getBeanId();

				// Deactivate every top-level feature except the base components
				if (!(benn.equalsIgnoreCase(ADM_COMP_NAME) // "adminComponent"
						|| benn.equalsIgnoreCase(RTM_COMP_NAME) // "runtimeComponent"
						|| benn.equalsIgnoreCase(AGT_COMP_NAME))) { // "agent"
					// Names are compared ignoring case; an exception from either service ends the
					// loop, and features already deactivated stay so.
					logEvent(this, "dbg", "Unset feature " + benn);

					ProductService prS = ServiceProvider.getProductService();
					// The value is a Boolean object, whereas SetFeaturesVisibility passes visible
					// as text.
					prS.setProductBeanProperty("/product.xml",
							benn, "active", new Boolean(false));
				}
			}

		} catch (Exception exc) {
			logEvent(this, "err", "Exception" + exc);
		}

		logEvent(this, "msg2", "Stop execute()");
	}
	
	// Loads a class by name
	static Class classForName(String s) {
		// A missing class raises NoClassDefFoundError, an Error that the catch in execute does not
		// intercept.
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Shared by all instances and filled on the first execute.
	 */
	static Class productFeatureClass;

}
