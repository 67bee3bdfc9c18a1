package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.RetrieveTagValueProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeRetrieveTagValue;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/**
 * This class is used to create a <code>ConsumeRetrieveTagValue</code> and store it in the <code>ConsumerStore</code>.
 * This action specifies: 
 * -the name of the tag "neededTag" for which we need to retrieve the content; 
 * -the string "searchKeyword" which identifies the line where we have to search for "neededTag";
 * -the file name "sourceFile" in which we have to search "neededTag".
 * 
 */
public class RetrieveTagValueProducer extends CommonWizardProducer {
    
    /**Copyright message.*/
    public static final String CR =
        "(C) Copyright IBM Corporation 2005. All rights reserved.";
	/**Bean properties (and related field locals).*/
    private String neededTag;        //name of the tag whose value has to be retrieved
    /**
     * Fields start as empty strings in the constructor, so execute never sees null unless a setter
     * passes one.
     */
    private String searchKeyword;    //the keyword repesenting the line where we have to search for neededTag
    private String sourceFile;    	 //name of the file where we have to search for neededTag
    private String component;        //name of the component
	/**
	 * Carried into the consumable unchanged, without resolveString, unlike sourceFile.
	 */
	private String defaultValue;	 //used whenever value cannot be detected in source

    /**Constructor.*/
    public RetrieveTagValueProducer() {
    	this.neededTag = "";
    	this.searchKeyword = "";
    	this.sourceFile = "";
    	// Defaults to "admin" when the bean does not set a component.
    	this.component = "admin";
    	this.defaultValue = "";
    }

    
    /**
	 * Executes the bean at runtime.
	 * @param evt A WizardBeanEvent instance.
	 */
	public void execute(WizardBeanEvent evt) {

    	String lastConsumer = null;
    	// Only the source file name is resolved and canonized; tag, keyword, component and default
    	// value are passed as set.
    	consumable = new ConsumeRetrieveTagValue(neededTag, searchKeyword, getRealSourceFileName(), component, defaultValue);

    	// Read the previous key first; after addToConsumerStore the last key would be this bean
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
			support.putClass(ConsumeRetrieveTagValue.class.getName());
			support.putClass(RetrieveTagValueProductAction.class.getName());

		} catch (Exception e) {
			// The exception is logged and dropped, so the build does not stop here.
			logEvent(this, "err", e.toString());
		}
	}
	
	
    /**
	 * Gets real source file name resolving user specified "sourceFile" value.
	 * @return the String value represnting the canonized name of sourceFile.
	 */
	private String getRealSourceFileName() {
		// An empty sourceFile still goes through resolveString and canonizePath; no emptiness
		// check is made.
		return FileUtils.canonizePath(resolveString(sourceFile));
	}
    
 	
	/**
	 * Getter method for neededTag.
	 * @return the String corresponding to neededTag property (attribute) value.
	 */
	public String getNeededTag() {
	    return neededTag;
	}
	
	
	/**
	 * Getter method for searchKeyword.
	 * @return the String corresponding to searchKeyword property (attribute) value.
	 */
	public String getSearchKeyword() {
	    return searchKeyword;
	}
	
	
	/**
	 * Getter method for sourceFile.
	 * @return the String corresponding to sourceFile property (attribute) value.
	 */
	public String getSourceFile() {
	    return sourceFile;
	}
	
	
	/**
	 * Getter method for component.
	 * @return the String corresponding to component property (attribute) value.
	 */
	public String getComponent() {
	    return component;
	}
	
	
	/**
	 * Setter method for neededTag.
	 * @param str as the String value to set for the neeededTag property (attribute).
	 */
	public void setNeededTag(String str) {
	    this.neededTag = str;
	}
	
	
	/**
	 * Setter method for searchKeyword.
	 * @param str as the searchKeyword String value to set for the property (attribute).
	 */
	public void setSearchKeyword(String str) {
	    this.searchKeyword = str;
	}
	
	
	/**
	 * Setter method for sourceFile.
	 * @param str as the sourceFile String value to set for the sourceFile property (attribute).
	 */
	public void setSourceFile(String str) {
	    this.sourceFile = str;
	}
	
	
	/**
	 * Setter method for component.
	 * @param str as the component String value to set for the component property (attribute).
	 */
	public void setComponent(String str) {
	    this.component = str;
	}
	
	
	/**
	 * getter method for "defaultValue" attribute.
	 * @return the String corresponding to defaultValue property (attribute) value.
	 */
	public String getDefaultValue() {
	    return defaultValue;
	}
	

	/**
	 * setter method for "defaultValue" attribute.
	 * @param str the String value to set 
	 */
	public void setDefaultValue(String str) {
	    this.defaultValue = str;
	}
}
