/*
 * Wizard bean that queues a file copy: execute resolves and canonizes the configured source and
 * target paths, wraps them in a copy consumable and adds it to the shared ConsumerStore after the
 * entry stored before it. build registers the names of the consumable and action classes with the
 * builder support.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeCopyFile;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/**
 * Creates the consumable that copies the source file to the target
 */


public class CopyFileProducer extends CommonWizardProducer {
	
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	/**
	 * Both paths start as null and are set through the setters; they may contain wizard variables,
	 * which are resolved only when execute runs.
	 */
	private String target = null;
	private String source = null;

	public void execute(WizardBeanEvent event) {
		String lastBeanId = null;
		consumable = new ConsumeCopyFile(FileUtils.canonizePath(resolveString(source)),FileUtils.canonizePath(resolveString(target)));

		// Reading the last key before adding this bean chains the entries in the order the beans
		// execute; with an empty store the new entry gets no dependency.
		if(ConsumerStore.getSize()>0) {
			lastBeanId = ConsumerStore.getLastKey();
		}

		//add to consumerStore
		addToConsumerStore();

		if (lastBeanId != null){
			ConsumerStore.addToItemDependFrom(getBeanId(),lastBeanId);
		}
	}

	static
	private Class consumableClass;

	static
	private Class actionClass;

	public void build(WizardBuilderSupport support) {
		try
		{
			super.build(support);

			// Cached in a static field after the first lookup, so all instances share it and later
			// builds skip Class.forName.
			if (consumableClass == null) {
				try {
					consumableClass = Class.forName("com.ibm.it.rome.slm.install.product.consumables.ConsumeCopyFile");
				}catch (ClassNotFoundException t) {
					throw new NoClassDefFoundError(t.getMessage());
				}
			}
			support.putClass(consumableClass.getName());

			if(actionClass == null) {
				try {
					actionClass = Class.forName("com.ibm.it.rome.slm.install.product.actions.CopyFileProductAction");
				}catch (ClassNotFoundException t) {
					throw new NoClassDefFoundError(t.getMessage());
				}
			}
			support.putClass(actionClass.getName());
		}
		catch (Exception e) {
			// Exceptions from super.build are only logged, but the NoClassDefFoundError thrown
			// above is an Error and passes through this catch.
			logEvent(this,"err",e.toString());
		}
	}


	public String getSource() {
		return source;
	}

	public String getTarget() {
		return target;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
