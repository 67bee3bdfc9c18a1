/*
 * Turns the bean's wizard properties into a ConsumeSilentInstall consumable for a silent install
 * run. execute resolves each property with resolveString, canonizes the path-valued ones, builds
 * the consumable and adds it to the shared ConsumerStore, chained after whatever entry was last
 * there. getOptionsTemplateEntries emits the single options-file line that lets the installer
 * directory be supplied on the command line, and build packs the consumable and action classes
 * into the installer.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.SilentInstallProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeSilentInstall;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.installshield.util.FileUtils;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/** 
 * Creates and setup consumable for Silent Install action
 */
public class SilentInstallProducer extends CommonWizardProducer {

	/** Copyright message. */
	public static final String CR =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";

	private String installerDir = null;
	private String responseFile = null;
	private String logoFilePath = null;
	/**
	 * Compared raw against fixed product codes in getOptionsTemplateEntries but passed through
	 * resolveString in execute.
	 */
	private String what2Install = "DB2";
	private String description = null;
	

	public SilentInstallProducer() {
	}


	/**
	 * Returns the options file entry for the installer directory.
	 * 
	 * @param pass
	 *            1 to show the template value, otherwise the resolved installer directory is shown
	 * @return OptionsTemplateEntry[]
	 */
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int pass) {
		OptionsTemplateEntry ret[] = new OptionsTemplateEntry[1];
		String imageType = "";
				
		
		String templateValue = this.getOptionsFileTemplateValueStr();

		// The DB2 label is the fallback; each later match overrides it. The value is compared
		// unresolved, so a wizard variable or any unknown code keeps the DB2 label.
		imageType = ConsumeTLMNLSResources.getSTRString("recordDB2.images");
		if ("WASBASEV6".equals(this.getWhat2Install())) {
			imageType = ConsumeTLMNLSResources.getSTRString("recordWAS.images");
		}
		if ("HTTPSRVV6".equals(this.getWhat2Install())) {
			imageType = ConsumeTLMNLSResources.getSTRString("recordISH.images");
		}
		if ("WPLUGINV6".equals(this.getWhat2Install())) {
			imageType = ConsumeTLMNLSResources.getSTRString("recordPLG.images");
		}		
		
		// Pass 1 shows the template value; any other pass shows the resolved, canonized directory.
		// With bean id "inst" and directory /opt/img the entry reads -W
		// inst.installerDir="/opt/img".
		String displayedInstaller = pass == 1 ? templateValue : getRealInstallerDir();
		ret[0] = new OptionsTemplateEntry(" ", imageType, new StringBuilder().append("-W ").append(getBeanId()).append(".installerDir=").append('\"').append(displayedInstaller).append('\"').toString());
		
		return(ret);
	}


	public void execute(WizardBeanEvent evt) {

		String lastConsumer = null;
		consumable = new ConsumeSilentInstall(getRealDescription(), getRealResponseFile(), getRealWhatToInstall(),
				getRealInstallerDir());

		// The previous last key must be read before addToConsumerStore, or the new entry would
		// become the last key and depend on itself; with an empty store no dependency is recorded.
		if (ConsumerStore.getSize() > 0) {
			lastConsumer = ConsumerStore.getLastKey();
		}
		addToConsumerStore();
		if (lastConsumer != null) {
			ConsumerStore.addToItemDependFrom(getBeanId(), lastConsumer);
		}

	}

	private String getRealWhatToInstall() {
		// A null property yields an empty string instead of being passed to resolveString.
		return what2Install != null ? resolveString(what2Install) : "";
	}

	private String getRealDescription() {
		return description != null ? resolveString(description) : "";
	}

	private String getRealInstallerDir() {

		return this.installerDir != null ? FileUtils.canonizePath(resolveString(installerDir)) : "";
	}

	private String getRealResponseFile() {
		return this.responseFile != null ? FileUtils.canonizePath(resolveString(responseFile)) : "";
	}

	/**
	 * Called by build process to allow bean to place classes. Place any class files needed by this bean at runtime in
	 * the installer or uninstaller.
	 * 
	 * @param support
	 *            A WizardBuilderSupport instance.
	 */
	public void build(WizardBuilderSupport support) {
		
		try {
			// Any exception is logged, not rethrown, so a failure here skips packing the classes
			// listed after it.
			super.build(support);
			support.putClass(ConsumeSilentInstall.class.getName());
			support.putClass(SilentInstallProductAction.class.getName());
		} catch (Exception e) {
			logEvent(this, "err", e.toString());
		} 
	}


	public String getInstallerDir() {
		return installerDir;
	}


	public String getLogoFilePath() {
		return logoFilePath;
	}


	public String getResponseFile() {
		return responseFile;
	}


	public String getWhat2Install() {
		return what2Install;
	}


	public void setInstallerDir(String string) {
		installerDir = string;
	}


	public void setLogoFilePath(String string) {
		logoFilePath = string;
	}


	public void setResponseFile(String string) {
		responseFile = string;
	}


	public void setWhat2Install(String string) {
		what2Install = string;
	}


	/**
	 * @return String
	 */
	public String getDescription() {
		return description;
	}


	/**
	 * Sets the description.
	 * 
	 * @param description
	 *            The description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}


}
