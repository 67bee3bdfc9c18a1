/*
 * Queues a step that resolves a start-tag file. execute builds the path
 * installDir/component/masterFile, wraps it with the component name in a ConsumeStartTagResolver,
 * and appends it to the shared ConsumerStore, where it depends on the entry added just before it.
 * build registers the consumable and product-action classes and logs any Exception rather than
 * rethrowing it.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeStartTagResolver;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

import java.io.File;

public class StartTagResolverProducer extends CommonWizardProducer {

	/**
	 * Has no setter here; the default expression is expanded by resolveString in getRealFileName.
	 */
	private String installDir = "$P(SLMRoot.installLocation)"; 	
	private String component;
	private String masterFile = "master.tag"; 
	private static Class consumableClassCache;
	private static Class actionClassCache;
	
	public void execute(WizardBeanEvent wizardbeanevent) {
		consumable = new ConsumeStartTagResolver(getRealFileName(), component);			
		String lastValue = null;
		// Read before this bean adds its own entry, which would otherwise become the last key.
		if(ConsumerStore.getSize()>0)
			lastValue = ConsumerStore.getLastKey();
		addToConsumerStore();
		if(lastValue!=null)
			ConsumerStore.addToItemDependFrom(this.getBeanId(),lastValue);
		
	}
	
	private String getRealFileName(){
		// String.valueOf turns a null resolved directory into the text "null" rather than
		// throwing.
		StringBuffer buff = new StringBuffer(String.valueOf(resolveString(installDir)));
		buff.append(File.separator);
		// A null component is appended as the literal text "null".
		buff.append(component);
		buff.append(File.separator);
		buff.append(masterFile);
		// The whole path is resolved a second time, so expressions inside component or masterFile
		// are expanded too. Example: a directory resolving to /opt/slm, component "agent" and the
		// default masterFile give /opt/slm/agent/master.tag with "/" as separator, before
		// canonizing.
		return FileUtils.canonizePath(resolveString(buff.toString()));
	}
	
	public void build(WizardBuilderSupport wizardbuildersupport) {

		try {
			super.build(wizardbuildersupport);
			if(consumableClassCache == null)
				try {
					Class cls = Class.forName("com.ibm.it.rome.slm.install.product.consumables.ConsumeStartTagResolver");
					consumableClassCache=cls;
				} catch(ClassNotFoundException x) {
					throw new NoClassDefFoundError(x.getMessage());
				}
			wizardbuildersupport.putClass(consumableClassCache.getName());
			if(actionClassCache == null)
				try {
					Class cls = Class.forName("com.ibm.it.rome.slm.install.product.actions.StartTagResolverProductAction");
					actionClassCache=cls;
				} catch(ClassNotFoundException x) {
					throw new NoClassDefFoundError(x.getMessage());
				}
			wizardbuildersupport.putClass(actionClassCache.getName());
		} catch(Exception e) {
			logEvent(this, "err", e.toString());
		}
	}
	
	
	public String getComponent() {
		return component;
	}
	
	public String getMasterFile() {
		return masterFile;
	}
	
	
	public void setComponent(String string) {
		component = string;
	}
	
	public void setMasterFile(String string) {
		masterFile = string;
	}

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	

}
