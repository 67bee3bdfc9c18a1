package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.Native2AsciiConverterProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeNative2AsciiConverter;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/**
 * This class is used to create a <code>ConsumeNative2AsciiConverter</code> and store it in the <code>ConsumerStore</code>.
 * This consumable will be consumed by <code>Native2AsciiConverterProductAction</code> under "Install Product".
 * 
 */
public class Native2AsciiConverterProducer extends CommonWizardProducer {


    /** Copyright message. */
public static final String CR =
        "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	/**
	 * Either field may be null or blank; the getters below turn such values into an empty string
	 * or a fallback.
	 */
	private String inputFile;		// input file of native-to-ascii  
	private String outputFile;		// output file of native-to-ascii

    /** 
     * Default constructor.
     */
    public Native2AsciiConverterProducer() {
    }


    /**
	 * Executes the bean at runtime.
	 * @param evt A WizardBeanEvent instance.
	 */
	public void execute(WizardBeanEvent evt) {

    	String lastConsumer = null;
    	/* resolve user-entered file name to a full canonical path name */
    	consumable = new ConsumeNative2AsciiConverter(getRealInputName(), getRealAsciiName());

    	// Read the previous last key before adding this bean so the dependency points to the
    	// earlier consumable, not to itself.
    	if (ConsumerStore.getSize() > 0){
    		lastConsumer = ConsumerStore.getLastKey();
    	}
    	// Order matters: the bean must be in the store before its dependency is recorded.
    	addToConsumerStore();
    	if (lastConsumer != null){
    		ConsumerStore.addToItemDependFrom(getBeanId(), lastConsumer);
    	}       		
	}

	
    /**
	 * Returns the full canonical path name for the input file of native-to-ascii. 
	 * @return the full canonical path name for the input file of native-to-ascii.
	 */
	private String getRealInputName() {
		// Null or whitespace-only input gives an empty string without calling resolveString; "  "
		// counts as unset.
		return (inputFile != null && inputFile.trim().length() > 0)?
			FileUtils.canonizePath(resolveString(this.inputFile)):"";
	}

	
    /**
	 * Returns the full canonical path name for the output file of native-to-ascii,
	 * or the input file name when no output file is set. 
	 * @return the full canonical path name for the output file of native-to-ascii.
	 */
	private String getRealAsciiName() {
		// With no output file the input path is used, so the conversion writes back over its own
		// input; if both are unset, both names are empty.
		return (outputFile != null && outputFile.trim().length() > 0)?
			FileUtils.canonizePath(resolveString(this.outputFile)):getRealInputName();
	}

	
	/**
	 * Called by build process to allow bean to place classes. Place any class files needed by this bean at runtime in
	 * the installer or uninstaller.
	 * @param support A WizardBuilderSupport instance.
	 */
	public void build(WizardBuilderSupport support) {

	   	try {
			super.build(support);	
			support.putClass(ConsumeNative2AsciiConverter.class.getName());
			support.putClass(Native2AsciiConverterProductAction.class.getName());

		} catch (Exception e) {
			// Failures are only logged, so a missing class surfaces at install time rather than at
			// build time.
			logEvent(this, "err", e.toString());
		}
	}


    /**
     * Gets inputFile attribute accessor. 
     * @return the inputFile attribute value.	
     */
    public String getInputFile() {
    	return this.inputFile;
    }

	
    /**
     * Gets outputFile attribute accessor. 
     * @return the outputFile attribute value.	
     */
    public String getOutputFile() {
    	return this.outputFile;
	}

    
    /**
     * Sets inputFile attribute accessor. 
     * @param inputFile The inputFile to set.
     */
    public void setInputFile(String inputFile) {
    	this.inputFile = inputFile;
    }
    
        
    /**
     * Sets outputFile attribute accessor. 
     * @param outputFile The outputFile to set.
     */
    public void setOutputFile(String outputFile) {

    	this.outputFile = outputFile;
    }

}
