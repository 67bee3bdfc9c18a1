package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.StartTagResolverProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeStartTagResolver;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

import java.io.File;

/**
 * This class is used to create a <code>ConsumeStartTagResolver</code> and store it in the <code>ConsumerStore</code>.
 * 
 */
public class StartTagResolverProducer extends CommonWizardProducer {
    
    /** Copyright message. */
    public static final String CR =
        "(C) Copyright IBM Corporation 2005. All rights reserved.";
   
    /** @value the String that represents the root directory where master.tag file resides. */
    private String installDir = "$P(SLMRoot.installLocation)"; 
		
	/** @value the name of the component to resolve tag for. */
	private String component;
	
	/** @value the name of the master tag file. */
    private String masterFile = "master.tag";
	
    
    /**
     * Constructor.
     */
    public StartTagResolverProducer() {
    }
	

    /**
	 * Executes the bean at runtime.
	 * @param evt A WizardBeanEvent instance.
	 */
	public void execute(WizardBeanEvent evt) {

    	String lastConsumer = null;
   		// component is passed unresolved to the consumable, though it is resolved inside the file
   		// path.
   		consumable = new ConsumeStartTagResolver(getRealFileName(), component);

    	// Capture the last key before adding this bean to keep the chain in order.
    	if (ConsumerStore.getSize() > 0){
    		lastConsumer = ConsumerStore.getLastKey();
    	}
    	addToConsumerStore();
    	if (lastConsumer != null){
    		ConsumerStore.addToItemDependFrom(getBeanId(), lastConsumer);
    	}       		
	}
		
    
    /**
	 * Returns the full path name for the master tag file to resolve, specific for the component. 
	 * @return the String that represents full path name for the master tag file to resolve.
	 */
	private String getRealFileName() {
		// installDir is resolved first and the joined string again, so variables inside component
		// or masterFile are also expanded.
		return FileUtils.canonizePath(resolveString(
				resolveString(installDir) + File.separator + component + File.separator + masterFile));
	}
      
	
	/**
	 * Called by build process to allow bean to place classes. Place any class files needed by this bean at runtime in
	 * the installer or uninstaller.
	 * @param support A WizardBuilderSupport instance.
	 */
	public void build(WizardBuilderSupport support) {
		try {
			super.build(support);
			support.putClass(ConsumeStartTagResolver.class.getName());
			support.putClass(StartTagResolverProductAction.class.getName());

		} catch (Exception e) {
			// Build errors are logged and swallowed.
			logEvent(this, "err", e.toString());
		}
	}


	public String getComponent() {
		return component;
	}


	public void setComponent(String string) {
		component = string;
	}


	public String getMasterFile() {
		return masterFile;
	}


	public void setMasterFile(String string) {
		masterFile = string;
	}

}
