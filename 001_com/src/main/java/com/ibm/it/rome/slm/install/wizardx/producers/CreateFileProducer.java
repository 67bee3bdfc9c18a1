/*
 * Wizard bean that queues the creation of a single file. execute resolves and canonizes the
 * configured name, wraps it in a create-file consumable and adds it to the shared ConsumerStore,
 * depending on the entry stored before it. build registers the names of the consumable and action
 * classes with the builder support.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeCreateFile;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/**
 *	Creates the consumable that creates the given file
 */
public class CreateFileProducer extends CommonWizardProducer {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";


	/**
	 * Name of the file to create, read and written through getPropertiesFile and
	 * setPropertiesFile; it defaults to empty and may contain wizard variables.
	 */
	private String fileName = "";

	public void execute(WizardBeanEvent event) {
		String lastBeanId = null;
		consumable = new ConsumeCreateFile(getRealFileName());

		// The previous last key is captured before this bean adds itself, so the dependency refers
		// to the entry before it rather than to this bean.
		if(ConsumerStore.getSize()>0) {
			lastBeanId = ConsumerStore.getLastKey();
		}

		//add to consumerStore
		addToConsumerStore();

		if (lastBeanId != null){
			ConsumerStore.addToItemDependFrom(getBeanId(), lastBeanId);
		}
	}

	static
	private Class consumableClass;

	static
	private Class actionClass;

	public void build(WizardBuilderSupport support) {
		try{
			super.build(support);

			// Looked up once and kept in static fields for all instances; a missing class raises
			// NoClassDefFoundError, which escapes the catch of Exception.
			if(consumableClass == null) {
				try {
					consumableClass = Class.forName("com.ibm.it.rome.slm.install.product.consumables.ConsumeCreateFile");
				} catch (ClassNotFoundException t) {
					throw new NoClassDefFoundError(t.getMessage());
				}
			}
			support.putClass(consumableClass.getName());

			if(actionClass == null) {
				try {
					actionClass = Class.forName("com.ibm.it.rome.slm.install.product.actions.CreateFileProductAction");
				} catch (ClassNotFoundException t) {
					throw new NoClassDefFoundError(t.getMessage());
				}
			}
			support.putClass(actionClass.getName());
		}catch (Exception e){
			logEvent(this,"err",e.toString());
		}
	}

	private String getRealFileName() {
		return FileUtils.canonizePath(resolveString(fileName));
	}

	public String getPropertiesFile() {
		return fileName;
	}
	
	public void setPropertiesFile(String fileName) {
		this.fileName = fileName;
	}

}
