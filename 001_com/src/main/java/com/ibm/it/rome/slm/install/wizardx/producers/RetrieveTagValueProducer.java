/*
 * Queues a lookup of a tag value in a file. `execute` builds a `ConsumeRetrieveTagValue` from the
 * tag, search keyword, resolved source file, component and default value. It adds that consumable
 * to `ConsumerStore` so it depends on the previously last item. `build` registers the consumable
 * and product action classes, caching them in static fields.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeRetrieveTagValue;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/**
 *
 * RetrieveTagValueProducer: This class is the producer class for ConsumeRetrieveTagValue.
 *
 */
public class RetrieveTagValueProducer extends CommonWizardProducer {
	public static final String	CR				= "(C) Copyright IBM Corporation 2005. All rights reserved.";

	static Class				consumableClass;

	static Class				actionClass;

	private String				neededTag		= "";

	private String				searchKeyword	= "";

	private String				sourceFile		= "";

	/**
	 * Defaults to "admin" when no setter call changes it.
	 */
	private String				component		= "admin";

	private String				defaultValue	= "";

	public void execute(WizardBeanEvent event) {
		// Only the source file path is resolved and canonized; tag, keyword, component and default
		// value are passed exactly as set, so any variables in them reach the consumable
		// unresolved.
		consumable = new ConsumeRetrieveTagValue(neededTag, searchKeyword, getRealSourceFileName(), component, defaultValue);
		String lastKey = null;
		// The last key is read before adding, which chains the new item after the prior last one;
		// with an empty store nothing is linked.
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
					c = Class.forName("com.ibm.it.rome.slm.install.product.consumables.ConsumeRetrieveTagValue");
				}
				catch (ClassNotFoundException ex) {
					// This `Error` is not caught by the `Exception` handler and escapes `build`.
					throw new NoClassDefFoundError(ex.getMessage());
				}
				consumableClass = c;
			}
			builder.putClass(c.getName());
			c = actionClass;
			if (c == null) {
				try {
					c = Class.forName("com.ibm.it.rome.slm.install.product.actions.RetrieveTagValueProductAction");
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

	private String getRealSourceFileName() {
		// Has no null check; with the empty default the empty string is resolved and canonized.
		return FileUtils.canonizePath(resolveString(sourceFile));
	}

	public String getNeededTag() {
		return neededTag;
	}

	public String getSearchKeyword() {
		return searchKeyword;
	}

	public String getSourceFile() {
		return sourceFile;
	}

	public String getComponent() {
		return component;
	}

	public void setNeededTag(String neededTag) {
		this.neededTag = neededTag;
	}

	public void setSearchKeyword(String searchKeyword) {
		this.searchKeyword = searchKeyword;
	}

	public void setSourceFile(String sourceFile) {
		this.sourceFile = sourceFile;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

}
