/*
 * Builds the preview text as a single string: the product summary that the product service reads
 * from /product.xml, then a localized notice, two HTML line breaks, and the step list that
 * InstallStepsProvider builds from the wizard tree's "postInstall" bean. A failed summary lookup
 * is logged and becomes an empty string, so the notice and steps still appear.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.common.provider.InstallStepsProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;

import java.util.Properties;

/**
 *  Preview panel showing the product summary and the installation steps.
 */
public class ExtendedPreviewPanel extends WizardPanel implements MessagesInterface {

	private String productType = "html";
	private final static int TYPE = 1;
	private final static String PRODUCT_URL = "/product.xml";

	public String retrieveFullMessage() {

		StringBuffer fullMessage = new StringBuffer();
		String template = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "unableToCancel");

		// The summary goes first, so an empty summary leaves the notice at the top.
		fullMessage.append(getISMPPreviewMsg());
		fullMessage.append(template);
		fullMessage.append("<br>");
		fullMessage.append("<br>");

		InstallStepsProvider stepsProvider = InstallStepsProvider.getInstance();	
		// The steps come from the "postInstall" bean, looked up by that ID in the wizard tree.
		String runtimeStep = stepsProvider.getStepsMessage( getWizardTree().getBean("postInstall"));			
		fullMessage.append(runtimeStep);

		return fullMessage.toString();
	}

	private String getISMPPreviewMsg() {
		Properties productInfo = null;
		
		try {
			productInfo = ServiceProvider.getProductService().getProductSummary(
				PRODUCT_URL, TYPE, productType);
		} catch (ServiceException e) {
			logEvent(this, "err", e);
		}
		
		// If getProductSummary threw, productInfo is still null here and no summary is
		// shown.
		if (productInfo == null) {
			return "";
		}
		String descr = productInfo.getProperty("summary.msg");

		// The summary text is passed through resolveString, which expands the wizard expressions
		// it contains.
		return resolveString(descr);
	}
}
