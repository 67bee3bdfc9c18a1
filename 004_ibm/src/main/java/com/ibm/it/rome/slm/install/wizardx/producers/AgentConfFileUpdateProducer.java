/*
 * Queues an agent configuration file update as a consumable in the shared ConsumerStore when the
 * wizard bean executes. It is chained after whatever was queued last, so items run in the order
 * their beans executed. The two paths are handed to the consumable as set, with their $P
 * placeholders not resolved here. build registers the consumable and product action classes for
 * packaging, and logs a failure rather than rethrowing it.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.AgentConfFileUpdateProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeAgentConfFileUpdate;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

public class AgentConfFileUpdateProducer extends CommonWizardProducer {
    
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
    public String xmlFileLocation = "$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf";
    public String confFileName = "$P(SLMRoot.installLocation)/tmp/patched_packages.properties";
    
    public void execute( WizardBeanEvent evt ) {
        
        consumable  = new ConsumeAgentConfFileUpdate(xmlFileLocation,confFileName);
        
		// The last key must be read before adding, since afterwards it would be this bean's own
		// entry. On an empty store there is nothing to depend on.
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
            support.putClass( ConsumeAgentConfFileUpdate.class.getName() );
            support.putClass( AgentConfFileUpdateProductAction.class.getName() );
        } catch (Exception e) {
            logEvent( this, "err", e.toString() );
        }
    }

    public String getConfFileName() {
        return this.confFileName;
    }

    public String getXmlFileLocation() {
        return this.xmlFileLocation;
    }

    public void setConfFileName(String strg) {
        this.confFileName = strg;
    }

    public void setXmlFileLocation(String strg) {
        this.xmlFileLocation = strg;
    }
}
