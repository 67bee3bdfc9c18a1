/*
 * Queues a file creation consumable for one resolved and canonized path, and makes it depend on
 * the ConsumerStore entry queued just before it. build packages the consumable and product action
 * classes and logs any failure.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.CreateFileProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeCreateFile;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

public class CreateFileProducer extends CommonWizardProducer {    
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	private String fileName="";
    
    public void execute( WizardBeanEvent evt ) {
        
		consumable  = new ConsumeCreateFile(getRealFileName());
        
		// An empty store means this is the first item, so it gets no dependency.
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
            support.putClass( ConsumeCreateFile.class.getName() );
            support.putClass( CreateFileProductAction.class.getName() );
        } catch (Exception e) {
            logEvent( this, "err", e.toString() );
        }
    }
    
    private String getRealFileName(){
        return FileUtils.canonizePath(resolveString(fileName));
    }
    
    /**
     * The bean property is named propertiesFile, but it reads and writes fileName, the path given
     * to the create-file consumable.
     */
    public String getPropertiesFile() {
        return this.fileName;
    }

    public void setPropertiesFile(String strg) {
        this.fileName = strg;
    }
}
