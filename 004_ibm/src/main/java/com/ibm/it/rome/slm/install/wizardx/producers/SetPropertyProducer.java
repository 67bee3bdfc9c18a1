package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.SetPropertyProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeSetProperty;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/**
 * This class is used to create a <code>ConsumeSetProperty</code> and store it in the <code>ConsumerStore</code>.
 * This Bean specifies:
 * -the property "key" we need to assign to a specific value;
 * -the target "propertiesFile" in which we have to assign "key"
 * 
 */
public class SetPropertyProducer extends CommonWizardProducer {
    
  
    /** Copyright message. */
    public static final String CR =
        "(C) Copyright IBM Corporation 2005. All rights reserved.";

	
    /**
     * Fields default to empty strings, so the consumable gets "" rather than null when a value is
     * never set.
     */
    private String key = "";
	private String propertiesFile = "";
	private String value = "";
	
    /** 
     * Default constructor.
     */
    public SetPropertyProducer() {
    }

	
    /**
	 * Executes the bean at runtime.
	 * @param evt A WizardBeanEvent instance.
	 */
	public void execute(WizardBeanEvent evt) {

		String lastConsumer = null;
		// Key and value are passed unresolved; only the file name goes through resolveString and
		// canonizePath.
		consumable = new ConsumeSetProperty(key, getRealPropertiesFileName(), value);

		// Read the last key before adding so this bean depends on the previous consumable, not
		// itself.
		if (ConsumerStore.getSize() > 0){
				lastConsumer = ConsumerStore.getLastKey();
		}
		addToConsumerStore();
		if (lastConsumer != null){
				ConsumerStore.addToItemDependFrom(getBeanId(), lastConsumer);
		}
	}

	
	/**
	 * Called by build process to allow bean to place classes. Place any class files needed by this bean at runtime in
	 * the installer or uninstaller.
	 * @param support A WizardBuilderSupport instance.
	 */
	public void build(WizardBuilderSupport support) {
		try {
			super.build(support);
			support.putClass(ConsumeSetProperty.class.getName());
			support.putClass(SetPropertyProductAction.class.getName());

		} catch (Exception e) {
			// Build failures are logged only.
			logEvent(this, "err", e.toString());
		}
	}

	
    /**
	 * Gets real properties file name resolving user specified "propertiesFile" value.
	 * @return the String value represnting the canonized name of propertiesFile.
	 */
	private String getRealPropertiesFileName() {
		// An empty propertiesFile is canonized anyway; no check is made.
		return FileUtils.canonizePath(resolveString(propertiesFile));
	}
    
 
	/**
	 * Getter method for key.
	 * @return the String corresponding to key property (attribute) value.
	 */
	public String getKey() {
	    return key;
	}
	
	
	/**
	 * Getter method for propertiesFile.
	 * @return the String corresponding to propertiesFile property (attribute) value.
	 */
	public String getPropertiesFile() {
	    return propertiesFile;
	}
	
	
	/**
	 * Setter method for key.
	 * @param str as the key String value to set for the key property (attribute).
	 */
	public void setKey(String str) {
	    this.key = str;
	}
	
	
	/**
	 * Setter method for propertiesFile.
	 * @param str as the propertiesFile String value to set for the propertiesFile 
	 * property (attribute).
	 */
	public void setPropertiesFile(String str) {
	    this.propertiesFile = str;
	}
	
	
    /**
	 * getter method for value.
	 * @return the String corresponding to value property (attribute) value.
	 */
	public String getValue() {
	    return value;
	}
	

	/**
	 * Setter method for value.
	 * @param str as the value String value to set for the value property (attribute).
	 */
	public void setValue(String str) {
	    this.value = str;
	}
}
