/*
 * Queues the setting of one property in a properties file. `execute` builds a `ConsumeSetProperty`
 * from the key, the resolved and canonized file path and the value. It adds that consumable to
 * `ConsumerStore` after the previously last item. `build` registers the consumable and product
 * action classes, caching them in static fields shared by all instances.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeSetProperty;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/**
 *
 * SetPropertyProducer: This class is the producer class for ConsumeSetProperty.
 *
 */
public class SetPropertyProducer extends CommonWizardProducer {
	public static final String	CR				= "(C) Copyright IBM Corporation 2005. All rights reserved.";

	static Class				consumableClass;

	static Class				actionClass;

	private String				key		= "";
	
	private String				propertiesFile		= "";
	
	private String				value		= "";

	public void execute(WizardBeanEvent event) {
		// Only the file path is resolved; key and value are passed exactly as set, so variables in
		// them stay unexpanded.
		consumable = new ConsumeSetProperty(key, getRealPropertiesFileName(), value);
		String lastKey = null;
		// Captured before adding so the new item depends on the prior last entry; an empty store
		// leaves it unlinked.
		if (ConsumerStore.getSize() > 0) lastKey = ConsumerStore.getLastKey();
		addToConsumerStore();
		if (lastKey != null) ConsumerStore.addToItemDependFrom(getBeanId(), lastKey);
	}

	public void build(WizardBuilderSupport builder) {
		try {
			super.build(builder);
			Class c = consumableClass;
			if (c == null) {
				try {
					c = Class.forName("com.ibm.it.rome.slm.install.product.consumables.ConsumeSetProperty");
				}
				catch (ClassNotFoundException ex) {
					// This `Error` passes the `Exception` handler and ends `build` without
					// logging.
					throw new NoClassDefFoundError(ex.getMessage());
				}
				consumableClass = c;
			}
			builder.putClass(c.getName());
			c = actionClass;
			if (c == null) {
				try {
					c = Class.forName("com.ibm.it.rome.slm.install.product.actions.SetPropertyProductAction");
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

	private String getRealPropertiesFileName() {
		// No null check; the empty default is resolved and canonized as is.
		return FileUtils.canonizePath(resolveString(propertiesFile));
	}

	public String getKey() {
		return key;
	}

	public String getPropertiesFile() {
		return propertiesFile;
	}
	

	public void setKey(String key) {
		this.key = key;
	}

	public void setPropertiesFile(String propertiesFile) {
		this.propertiesFile = propertiesFile;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
