/*
 * Queues a native-to-ASCII conversion of a properties file. `execute` builds a
 * `ConsumeNative2AsciiConverter` from the resolved, canonized input and output paths and adds it
 * to `ConsumerStore`, chained after the item that was last before it. `build` registers the
 * consumable and product action classes, caching them in static fields.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeNative2AsciiConverter;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/**
 *
 * The Native2AsciiConverter bean is used to convert non-ASCII
 * characters in a properties file to ASCII.
 *
 */
public class Native2AsciiConverterProducer extends CommonWizardProducer {
	public static final String				CR								= "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Shared by every instance and filled by the first `build`, so later builds skip the lookups.
	 */
	static Class							consumableClass;
	static Class							actionClass;

	private String							inputFile;
	private String							outputFile;

	public void execute(WizardBeanEvent event) {
		consumable = new ConsumeNative2AsciiConverter(getRealInputName(), getRealAsciiName());

		// Captured before `addToConsumerStore` so the new item depends on the previous last entry;
		// an empty store leaves it independent.
		String lastKey = null;
		if (ConsumerStore.getSize() > 0) lastKey = ConsumerStore.getLastKey();
		addToConsumerStore();
		if (lastKey != null) ConsumerStore.addToItemDependFrom(getBeanId(), lastKey);
	}
	
	private String getRealInputName() {
		// A null or blank input path gives "". Otherwise `$`-variables are resolved and the path
		// is canonized; the blank test uses the trimmed value but the untrimmed value is resolved.
		return ((inputFile != null && inputFile.trim().length() > 0) ? (FileUtils.canonizePath(resolveString(inputFile))) : "");
	}
	
	private String getRealAsciiName() {
		// A null or blank output falls back to the resolved input path, so input and output name
		// the same file.
		return ((outputFile != null && outputFile.trim().length() > 0) ? (FileUtils.canonizePath(resolveString(outputFile))) : getRealInputName());
	}

	public void build(WizardBuilderSupport builder) {
		try {
			super.build(builder);
			Class c = consumableClass;
			if (c == null) {
				try {
					c = Class.forName("com.ibm.it.rome.slm.install.product.consumables.ConsumeNative2AsciiConverter");
				}
				catch (ClassNotFoundException ex) {
					// `NoClassDefFoundError` is not an `Exception`, so the catch below does not
					// log it and it leaves `build`.
					throw new NoClassDefFoundError(ex.getMessage());
				}
				consumableClass = c;
			}
			builder.putClass(c.getName());
			c = actionClass;
			if (c == null) {
				try {
					c = Class.forName("com.ibm.it.rome.slm.install.product.actions.Native2AsciiConverterProductAction");
				}
				catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				actionClass = c;
			}
			builder.putClass(c.getName());
		}
		catch (Exception e) {
			logEvent(this, "err", e.toString());
		}
	}

	public String getInputFile() {
		return inputFile;
	}

	public void setInputFile(String inputFile) {
		this.inputFile = inputFile;
	}

	public String getOutputFile() {
		return outputFile;
	}

	public void setOutputFile(String outputFile) {
		this.outputFile = outputFile;
	}

}
