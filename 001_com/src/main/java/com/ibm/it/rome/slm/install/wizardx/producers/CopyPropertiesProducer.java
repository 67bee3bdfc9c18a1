/*
 * Wizard bean that queues copying properties from one file into another. execute resolves both
 * configured names, logs them, builds a copy-properties consumable and adds it to the shared
 * ConsumerStore with a dependency on the entry stored before it. build registers the names of the
 * consumable and action classes so the builder includes them.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeCopyProperties;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/**
 *	Creates the consumable that copies properties from the source file
 *	into the properties file
 */
public class CopyPropertiesProducer extends CommonWizardProducer {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";


	/**
	 * Both names default to empty and may contain wizard variables; they are resolved only through
	 * the getReal methods.
	 */
	private String sourceFile = "";
	private String propertiesFile = "";

	public void execute(WizardBeanEvent event) {
		String lastBeanId = null;
		
		
		// The getReal methods resolve and canonize on every call, so each name is computed twice
		// here: once for the log and once for the consumable.
		logEvent(this,"msg1","Source File "+getRealSourceFileName());
		logEvent(this,"msg1","Property File "+getRealPropertiesFileName());
		
		consumable = new ConsumeCopyProperties(getRealSourceFileName(), getRealPropertiesFileName());
		
		// Taking the last key before adding this bean chains the new consumable after the previous
		// one; with an empty store it gets no dependency.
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

			// Class lookups are cached in static fields shared by all instances. A missing class
			// raises NoClassDefFoundError, which the catch of Exception below does not catch.
			if(consumableClass == null) {
				try {
					consumableClass = Class.forName("com.ibm.it.rome.slm.install.product.consumables.ConsumeCopyProperties");
				} catch (ClassNotFoundException t) {
					throw new NoClassDefFoundError(t.getMessage());
				}
			}
			support.putClass(consumableClass.getName());

			if(actionClass == null) {
				try {
					actionClass = Class.forName("com.ibm.it.rome.slm.install.product.actions.CopyPropertiesProductAction");
				} catch (ClassNotFoundException t) {
					throw new NoClassDefFoundError(t.getMessage());
				}
			}
			support.putClass(actionClass.getName());
		}catch (Exception e){
			logEvent(this,"err",e.toString());
		}
	}

	/**
	 * Wizard variables are resolved before the path is canonized, so a variable that expands to a
	 * path is normalized as well.
	 */
	private String getRealPropertiesFileName() {
		return FileUtils.canonizePath(resolveString(propertiesFile));
	}

	private String getRealSourceFileName() {
		return FileUtils.canonizePath(resolveString(sourceFile));
	}

	public String getSourceFile() {
		return sourceFile;
	}
	
	public String getPropertiesFile() {
		return propertiesFile;
	}
	public void setSourceFile(String value) {
		sourceFile = value;
	}
	public void setPropertiesFile(String propertiesFile) {
		this.propertiesFile = propertiesFile;
	}

}
