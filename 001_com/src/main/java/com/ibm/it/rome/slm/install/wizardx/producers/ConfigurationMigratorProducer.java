/*
 * Wizard bean that builds a configuration-migration consumable when it executes. It passes the
 * consumable the backup directory entered on the backup directory panel and the SLMRoot install
 * location, then adds it to the shared ConsumerStore after the entry stored before it. At build
 * time it registers the names of the consumable and action classes with the builder support, so
 * the builder includes them.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeConfigurationMigrator;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/**
 *	Creates the consumable to migrate the agent configuration 
 */
public class ConfigurationMigratorProducer extends CommonWizardProducer {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	private final String ADMIN_COMPONENT = "admin";
	private final String RUNTIME_COMPONENT = "runtime";
	/**
	 * Component name passed to the consumable; it is the admin value unless setComponent changes
	 * it before execute runs.
	 */
	private String component = ADMIN_COMPONENT;

	
	public void execute(WizardBeanEvent event) {
		// Both paths are resolved from wizard and product variables inside execute, so they take
		// the values current when this bean runs, not when it was configured.
		String pathTmpDirTest21 = resolveString("$W(backupDirectoryPanel.backupDir)");
		String pathTmpDirTest22 = resolveString("$P(SLMRoot.installLocation)");
		
		String lastBeanId = null;
		consumable = new ConsumeConfigurationMigrator(component,pathTmpDirTest21,pathTmpDirTest22);
		
		// The last key is read before this bean stores itself, so the dependency added below
		// points at the entry stored just before it; an empty store leaves nothing to depend on.
		if(ConsumerStore.getSize()>0){
			lastBeanId = ConsumerStore.getLastKey();
		}
		
		//add to consumerStore
		addToConsumerStore();
		
		if (lastBeanId != null){
			ConsumerStore.addToItemDependFrom(getBeanId(),lastBeanId);
		}
	}

	static 
	private Class consumableClass;
	
	static 
	private Class actionClass;
	
	public void build(WizardBuilderSupport support) {
		try{
			super.build(support);
			
			// Each class object is looked up once and cached in a static field shared by every
			// instance. A missing class becomes NoClassDefFoundError, an Error that the outer
			// catch of Exception does not catch, so the build fails instead of only logging.
			if(consumableClass == null) {
				try {
					consumableClass = Class.forName("com.ibm.it.rome.slm.install.product.consumables.ConsumeConfigurationMigrator");
				} catch (ClassNotFoundException t) {
					throw new NoClassDefFoundError(t.getMessage());
				}
			}
			support.putClass(consumableClass.getName());
			
			if(actionClass == null) {
				try {
					actionClass = Class.forName("com.ibm.it.rome.slm.install.product.actions.ConfigurationMigratorProductAction");
				} catch (ClassNotFoundException t) {
					throw new NoClassDefFoundError(t.getMessage());
				}
			}
			support.putClass(actionClass.getName());
		}catch (Exception e){
			logEvent(this,"err",e.toString());
		}	
	}

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}
	
	
}
