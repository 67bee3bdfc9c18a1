/*
 * Queues one file copy as a consumable in the shared ConsumerStore, set to depend on the entry
 * that was last before it. build adds the consumable and product action classes to the package,
 * and logs any failure instead of throwing it.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.CopyFileProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeCopyFile;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

public class CopyFileProducer extends CommonWizardProducer {
    
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
    private String target = null;
    private String source = null;
    
    public void execute( WizardBeanEvent evt ) {
        // Source and target are resolved and canonized only at execute time, so placeholders take
        // whatever values the wizard holds then. Both fields start as null until they are set
        // through the setters.
        consumable  = new ConsumeCopyFile ( FileUtils.canonizePath(resolveString(source))
        								  , FileUtils.canonizePath(resolveString(target)) );
        
		String priorKey=null;
		if (ConsumerStore.getSize()>0) {
			priorKey = ConsumerStore.getLastKey();
		}		
		
		addToConsumerStore();
		
		if (priorKey!=null) {
			ConsumerStore.addToItemDependFrom(getBeanId(),priorKey);
		}
    }
    
    public void build( WizardBuilderSupport support ) {
        try {
            super.build(support);
            support.putClass( ConsumeCopyFile.class.getName() );
            support.putClass( CopyFileProductAction.class.getName() );
        } catch (Exception e) {
            logEvent( this, "err", e.toString() );
        }
    }

    public String getSource() {
        return this.source;
    }

    public String getTarget() {
        return this.target;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTarget(String target) {
        this.target = target;
    }

}
