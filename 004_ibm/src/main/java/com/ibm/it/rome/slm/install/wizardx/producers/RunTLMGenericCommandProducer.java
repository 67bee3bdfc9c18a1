package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeRunTLMGenericCommand;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;
import com.syrerio.cmismp.product.consumables.ConsumeGenericRunCommand;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/**
 * This class is used to create a <code>ConsumeRunTLMGenericCommand</code> for a TLM generic command
 * and store it in the <code>ConsumerStore</code>.
 * 
 */
public class RunTLMGenericCommandProducer extends CommonWizardProducer {
    
   
    /** Copyright message. */
    public static final String CR =
        "(C) Copyright IBM Corporation 2005. All rights reserved.";

    
    /** The command to run. */
	private String command = null;
	/** Short description of the command. */
	private String description = null;

	
    /** 
     * Default constructor.
     */
    public RunTLMGenericCommandProducer() {
    }
	

    /**
	 * Executes the bean at runtime.
	 * @param evt A WizardBeanEvent instance.
	 */
	public void execute(WizardBeanEvent evt) {

		// Enter and exit messages bracket the store update in the debug log.
		logEvent(this, "dbg", "RunTLMGenericCommandProducer execute Enter.");
		
		String lastConsumer = null;
		// Null command or description become empty strings before the consumable is built.
		consumable = new ConsumeRunTLMGenericCommand(getRealCommand(), getRealDescription());
		
		// Read the previous last key before this bean is added, so the dependency chain runs in
		// bean order.
		if (ConsumerStore.getSize() > 0){
				lastConsumer = ConsumerStore.getLastKey();
		}
		addToConsumerStore();
		if (lastConsumer != null){
				ConsumerStore.addToItemDependFrom(getBeanId(), lastConsumer);
		}
		logEvent(this, "dbg", "RunTLMGenericCommandProducer execute Exit.");
	}

	
	/**
	 * Returns the command to run resolving user defined variables. 
	 * @return the command to run.
	 */
	private String getRealCommand() {
		// The whole command line, arguments included, goes through canonizePath as if it were a
		// path.
		return command != null? FileUtils.canonizePath(resolveString(command)):"";
	}							  
      

	/**
	 * Returns the real command execution description. 
	 * @return the real command execution description.
	 */
	private String getRealDescription() {
		// The description is resolved but not canonized, since it is display text rather than a
		// path.
		return description != null? resolveString(description):"";
	} 
	

	/**
	 * Getter method for command.
	 * @return the String corresponding to command property (attribute) value.
	 */
	public String getCommand() {
	    return command;
	}
	
	
	/**
	 * Setter method for command.
	 * @param command as the command String value to set for the command property (attribute).
	 */
	public void setCommand(String command) {
		this.command = command;
	}
	
	
	/**
	 * Getter method for description.
	 * @return the String corresponding to description property (attribute) value.
	 */
	public String getDescription() {
	    return description;
	}
	
	
	/**
	 * Setter method for description.
	 * @param description as the description String value to set for the description property (attribute).
	 */
	public void setDescription(String description) {
	    this.description = description;
	}


	/**
	 * Called by build process to allow bean to place classes. Place any class files needed by this bean at runtime in
	 * the installer or uninstaller.
	 * @param support A WizardBuilderSupport instance.
	 */
	public void build(WizardBuilderSupport support) {
		try {
			super.build(support);
			// The classes packed are the generic consume and action classes, and
			// ConsumeRunTLMGenericCommand, which execute instantiates.
			support.putClass(ConsumeGenericRunCommand.class.getName());
			support.putClass(ConsumeRunTLMGenericCommand.class.getName());
			support.putClass(RunGenericCommandProductAction.class.getName());

		} catch (Exception e) {
			logEvent(this, "err", e.toString());
		}
	}
}
