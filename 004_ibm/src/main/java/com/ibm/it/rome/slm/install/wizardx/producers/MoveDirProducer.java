package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.MoveDirProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeMoveDir;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/**
 * This class is used to create a <code>ConsumeMoveDir</code> and store it in the <code>ConsumerStore</code>.
 * this consumable will be consumed by <code>MoveDirProductAction</code> under "Install Product".
 * 
 */

public class MoveDirProducer extends CommonWizardProducer {
    
    /** Copyright message. */
    public static final String CR =
        "(C) Copyright IBM Corporation 2007. All rights reserved.";

	/**
	 * Both paths are null until set; execute passes them through resolveString and canonizePath,
	 * so unset attributes reach those calls as null.
	 */
	private String target = null;
	private String source = null;
        
    public MoveDirProducer() {
    }

    /**
	 * Executes the bean at runtime.
	 * @param evt A WizardBeanEvent instance.
	 */
	public void execute(WizardBeanEvent evt) {

    	String lastConsumer = null;
    	// Wizard variables are resolved first and the result canonized, so the consumable carries
    	// concrete paths rather than placeholders.
    	consumable = new ConsumeMoveDir(FileUtils.canonizePath(resolveString(source)), FileUtils.canonizePath(resolveString(target)));

    	// The last key must be read before this bean adds itself, otherwise getLastKey would
    	// return this bean and it would depend on itself.
    	if (ConsumerStore.getSize() > 0){
    		lastConsumer = ConsumerStore.getLastKey();
    	}
    	addToConsumerStore();
    	// An empty store means this is the first consumable and has nothing to wait for.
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
			// Both classes are packed into the installer because they are needed at runtime, when
			// this bean's consumable is handled.
			support.putClass(ConsumeMoveDir.class.getName());
			support.putClass(MoveDirProductAction.class.getName());

		} catch (Exception e) {
			// Build errors are logged, not rethrown, so the build carries on without these
			// classes.
			logEvent(this, "err", e.toString());
		}
	}
	
	/**
	 * Get "source" attribute value.
	 * @return the String value of the "source" attribute.
	 */
	public String getSource() {
		return source;
	}
	
	/**
	 * Get "target" attribute value.
	 * @return the String value of the "target" attribute.
	 */
	public String getTarget() {
		return target;
	}
	
	/**
	 * Set "source" attribute value.
	 * @param source as the String value of the "source" attribute.
	 */
	public void setSource(String source) {
		this.source = source;
	}
	
	/**
	 * Set "target" attribute value.
	 * @param target as the String value of the "target" attribute.
	 */
	public void setTarget(String target) {
		this.target = target;
	}
}
