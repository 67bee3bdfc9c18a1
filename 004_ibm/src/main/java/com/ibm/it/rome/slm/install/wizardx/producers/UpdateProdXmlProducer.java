package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.UpdateProdXmlProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeUpdateProdXml;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/**
 * The Class UpdateProdXmlProducer.
 */
public class UpdateProdXmlProducer extends CommonWizardProducer {

	/** The Constant CR. */
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/** The installation directory. */
	public String installationDirectory = "$P(SLMRoot.installLocation)";

	/** The on fail summary message. */
	public String onFailSummaryMessage = "";

	/** The new product version. */
	public String newProductVersion = "2.2.0";

	/** The integration enabled. */
	public String integrationEnabled = "false";

	public void execute(WizardBeanEvent event) {
		// The consumable is built from the property values as they are at execution time, so
		// setters called after this point have no effect on it. Only integrationEnabled goes
		// through resolveString here.
		consumable = new ConsumeUpdateProdXml(installationDirectory, newProductVersion, onFailSummaryMessage, resolveString(integrationEnabled) );
		String lastConsumableStackBeanID = null;
		// The previous last key is read before this bean adds itself, because afterwards the last
		// key would be this bean's own ID.
		if (ConsumerStore.getSize() > 0) {
			lastConsumableStackBeanID = ConsumerStore.getLastKey();
		}
		this.addToConsumerStore();
		// The first consumable in an empty store gets no dependency. Every later one depends on
		// whichever consumable was added just before it, which chains them in execution order.
		if (lastConsumableStackBeanID != null) {
			ConsumerStore.addToItemDependFrom(getBeanId(), lastConsumableStackBeanID);
		}
	}

	/* (non-Javadoc)
	 * @see com.syrerio.cmismp.wizard.producers.CommonWizardProducer#build(com.installshield.wizard.WizardBuilderSupport)
	 */
	public void build(WizardBuilderSupport support) {
		// Any failure while registering classes is only logged, so the build goes on without these
		// classes.
		try {
			super.build(support);
			// The consumable and its product action are only named here, not referenced directly,
			// so they are put into the build explicitly.
			String className = ConsumeUpdateProdXml.class.getName();
			support.putClass(className);
			className = UpdateProdXmlProductAction.class.getName();
			support.putClass(className);
		} catch (Exception e) {
			logEvent(this, "err", e.toString());
		}
	}

	/**
	 * Gets the installation directory.
	 * 
	 * @return the installation directory
	 */
	public String getInstallationDirectory() {
		return installationDirectory;
	}

	/**
	 * Sets the installation directory.
	 * 
	 * @param installationDirectory
	 *                the new installation directory
	 */
	public void setInstallationDirectory(String installationDirectory) {
		this.installationDirectory = installationDirectory;
	}

	/**
	 * Gets the on fail summary message.
	 * 
	 * @return the on fail summary message
	 */
	public String getOnFailSummaryMessage() {
		return onFailSummaryMessage;
	}

	/**
	 * Sets the on fail summary message.
	 * 
	 * @param summarySuccessMessage
	 *                the new on fail summary message
	 */
	public void setOnFailSummaryMessage(String summarySuccessMessage) {
		this.onFailSummaryMessage = summarySuccessMessage;
	}

	/**
	 * Gets the new product version.
	 * 
	 * @return the new product version
	 */
	public String getNewProductVersion() {
		return newProductVersion;
	}

	/**
	 * Sets the new product version.
	 * 
	 * @param newProductVersion
	 *                the new new product version
	 */
	public void setNewProductVersion(String newProductVersion) {
		this.newProductVersion = newProductVersion;
	}

	/**
	 * The value is a string and is passed through resolveString in execute, so it may hold a
	 * placeholder rather than a literal "true" or "false".
	 */
	public String getIntegrationEnabled() {
		return integrationEnabled;
	}

	public void setIntegrationEnabled(String integrationEnabled) {
		this.integrationEnabled = integrationEnabled;
	}

}
