/*
 * Shows or hides features of the /product.xml tree according to the setup type chosen on the panel
 * named by setupTypePanelId. It walks the root's direct ProductFeature children: for the admin and
 * runtime components it sets visible on each of their direct children, and for the agent on the
 * agent itself. An exception from the product service is logged and ends the walk, leaving earlier
 * changes in place.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.util.Properties;

public class SetFeaturesVisibility extends WizardAction implements
		MessagesInterface {
	
	// NB: In case the hierarchy in product.xml contains new levels all
	// features, between the root and the base components, must be listed
	// to make them visible (case typical setup)
	
	private static final String ADM_COMP_NAME = "adminComponent";
	private static final String RTM_COMP_NAME = "runtimeComponent";
	private static final String AGT_COMP_NAME = "agent";

	// Class data members - java property
	private String setupTypePanelId = "";

	// Class data members - xml property
	String operation = "set";

	public void execute(WizardBeanEvent ev) {

		logEvent(this, "msg2", "Start execute()");

		// setupTypePanelId must be set first; with the default empty id the expression names no
		// panel.
		String setupType = resolveString("$W(" + setupTypePanelId
				+ ".selectedSetupTypeId)");

		// typical with operation set hides the component children and the agent; full shows both;
		// any other combination shows the component children and hides the agent.
		String compVisible = "true";
		String agtVisible = "false";

		if (setupType.equalsIgnoreCase("typical")
				&& operation.equalsIgnoreCase("set")) {
			compVisible = "false";
		} else if (setupType.equalsIgnoreCase("full")) {
			agtVisible = "true";
		}

		try {

			ProductService ps = (ProductService) getService("productService");

			String xmlFilePath = "/product.xml";

			ProductTree tree = ps.getSoftwareObjectTree(xmlFilePath);

			String beanId = ps.getProductTreeRoot(xmlFilePath);

			String[] propertyNames = new String[] { "beanId", "displayName" };

			Properties filterProperties = new Properties();
			// The ProductFeature class is loaded once and cached in productFeatureClass; the
			// filter limits the child query to beans of that class.
			filterProperties.put("filter.class",
					((productFeatureClass == null) ? (productFeatureClass = 
		com.ibm.it.rome.slm.install.wizardx.actions.SetFeaturesVisibility.classForName(
		"com.installshield.product.ProductFeature")) : productFeatureClass)
					.getName());

			Properties[] childProduct = ps.getProductBeanChildren(xmlFilePath,
					beanId, propertyNames, filterProperties);

			for (int i = 0; i < childProduct.length; i++) {

				beanId = childProduct[i].getProperty("beanId");

				ProductFeature feat = (ProductFeature) tree.getBean(beanId);

				String benn = feat.getBeanId();

				// childFeat is fetched for every top-level feature but used only for the two
				// components.
				Properties[] childFeat = ps.getProductBeanChildren(xmlFilePath,
						feat.getBeanId(), propertyNames, filterProperties);

				// Process any features nested below this feature.
				if (benn.equalsIgnoreCase(RTM_COMP_NAME)
					|| benn.equalsIgnoreCase(ADM_COMP_NAME)) // "runtimeComponent"
				{
					for (int j = 0; j < childFeat.length; j++) {
						// Update nested feature.
						beanId = childFeat[j].getProperty("beanId");
						ProductFeature nestedFeat = (ProductFeature) tree
								.getBean(beanId);

						ps.setProductBeanProperty(xmlFilePath, nestedFeat
								.getBeanId(), "visible", compVisible);
					}
				} else if (benn.equalsIgnoreCase(AGT_COMP_NAME)) { 
					// "agent"
					ps.setProductBeanProperty(xmlFilePath, feat.getBeanId(),
							"visible", agtVisible);
				}

			}
		} catch (Exception exc) {
			logEvent(this, "err", "Exception" + exc);
		}

		logEvent(this, "msg2", "Stop execute()");

	}

	public String getSetupTypePanelId() {
		return setupTypePanelId;
	}

	public void setSetupTypePanelId(String theApplicationAppName) {
		setupTypePanelId = theApplicationAppName;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}
	
	static Class productFeatureClass;
	
	/**
	 * A missing class becomes NoClassDefFoundError, an Error, so the catch (Exception) in execute
	 * lets it through.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
