/*
 * Queues a ConsumeCopyProperties consumable built from a source file and a properties file,
 * chained after the item queued before it in ConsumerStore. Both names are resolved and canonized
 * on every call of the private getters, so the logged names and the names given to the consumable
 * come from the same steps. build bundles the consumable and product action classes.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.CopyPropertiesProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeCopyProperties;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

public class CopyPropertiesProducer extends CommonWizardProducer {
    
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	private String sourceFile="";  
	private String propertiesFile="";
    
	public void execute( WizardBeanEvent evt ) {
        
	    logEvent( this, "msg1", "Source File " + getRealSourceFileName() );
	    logEvent( this, "msg1", "Property File " + getRealPropertiesFileName() );
	    
		consumable  = new ConsumeCopyProperties(getRealSourceFileName(),getRealPropertiesFileName());
        
		// Read the last key first, because once this bean's entry is added it becomes the last key
		// itself.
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
            support.putClass( ConsumeCopyProperties.class.getName() );
            support.putClass( CopyPropertiesProductAction.class.getName() );
        } catch (Exception e) {
            logEvent( this, "err", e.toString() );
        }
    }
    
    /**
     * Resolves placeholders first and then canonizes the path. The result is recomputed on every
     * call rather than kept.
     */
    private String getRealPropertiesFileName(){
        return FileUtils.canonizePath(resolveString(propertiesFile));
    }
    
    private String getRealSourceFileName(){
        return FileUtils.canonizePath(resolveString(sourceFile));
    }
    
    public String getSourceFile() {
        return this.sourceFile;
    }

    public String getPropertiesFile() {
        return this.propertiesFile;
    }

    public void setSourceFile(String strg) {
        this.sourceFile = strg;
    }

    public void setPropertiesFile(String strg) {
        this.propertiesFile = strg;
    }
}
