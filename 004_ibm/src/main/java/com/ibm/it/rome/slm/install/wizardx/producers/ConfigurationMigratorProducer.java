/*
 * Queues a configuration migrator consumable built from the component name, the backup directory
 * chosen in the wizard and the current install location. It chains the consumable after the item
 * that was last in ConsumerStore. Both paths are resolved when execute runs, so they take the
 * wizard and product values current at that point.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.ConfigurationMigratorProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeConfigurationMigrator;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

public class ConfigurationMigratorProducer extends CommonWizardProducer {
    
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
    private final String ADMIN_COMPONENT="admin";
    private final String RUNTIME_COMPONENT="runtime";
    
    /**
     * Component handed to the migrator. It is admin unless changed through the property setter.
     */
    private String component=ADMIN_COMPONENT;
    
    public void execute( WizardBeanEvent evt ) {
        // The old home is the value entered in the backupDir field of the backupDirectoryPanel
        // bean.
        String oldSlmHome = resolveString("$W(backupDirectoryPanel.backupDir)");
        String slmRoot = resolveString("$P(SLMRoot.installLocation)");
        
        consumable  = new ConsumeConfigurationMigrator(component, oldSlmHome, slmRoot);
        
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
            support.putClass( ConsumeConfigurationMigrator.class.getName() );
            support.putClass( ConfigurationMigratorProductAction.class.getName() );
        } catch (Exception e) {
            logEvent( this, "err", e.toString() );
        }
    }

    public String getComponent() {
        return this.component;
    }

    public void setComponent(String strg) {
        this.component = strg;
    }
}
