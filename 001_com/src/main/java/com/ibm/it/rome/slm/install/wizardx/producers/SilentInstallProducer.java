/*
 * Queues a silent-install step for the installer wizard. At run time execute resolves the bean's
 * string properties into a ConsumeSilentInstall, appends it to the shared ConsumerStore and chains
 * it after whichever entry was added last, so steps depend on one another in store order. At build
 * time build registers the consumable and product-action classes with the builder.
 * getOptionsTemplateEntries emits a single "-W <beanId>.installerDir=..." line for an options
 * file, with a description chosen from what2Install. Setters store raw values, which are passed
 * through resolveString only when read.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeSilentInstall;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.installshield.util.FileUtils;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

public class SilentInstallProducer extends CommonWizardProducer {

	private String installerDir = null;
	private String responseFile = null;
	private String logoFilePath = null;
	/**
	 * Defaults to "DB2"; any value other than the three compared in getOptionsTemplateEntries
	 * keeps the DB2 description.
	 */
	private String what2Install = "DB2";
	private String description = null;
	/**
	 * Looked up once and shared by all instances, so later builds skip the Class.forName call.
	 */
	private static Class consumableClassCache;
	private static Class actionClassCache;
	
	public OptionsTemplateEntry[]        getOptionsTemplateEntries(int valueType)
	{
		String msgDescr = null;
		String msg = null;
				
		OptionsTemplateEntry[] ordd = new OptionsTemplateEntry[1];
		
		
		String v = getOptionsFileTemplateValueStr();
		msgDescr = ConsumeTLMNLSResources.getSTRString("recordDB2.images");
		// Each match replaces the description set before it; with no match the DB2 text from the
		// line above stays.
		if("WASBASEV6".equals(getWhat2Install()))
			msgDescr = ConsumeTLMNLSResources.getSTRString("recordWAS.images");
		if("HTTPSRVV6".equals(getWhat2Install()))
			msgDescr = ConsumeTLMNLSResources.getSTRString("recordISH.images");
		if("WPLUGINV6".equals(getWhat2Install()))
			msgDescr = ConsumeTLMNLSResources.getSTRString("recordPLG.images");

		// A valueType of 1 writes the template value from getOptionsFileTemplateValueStr; any
		// other value writes the resolved, canonized installerDir, e.g. -W
		// id.installerDir="<canonized dir>", or "" when installerDir is null.
		String currValue = (valueType == 1) ? v : this.getRealInstallerDir();

		msg = (new StringBuffer("-W ")).append(getBeanId()).append(".installerDir=").append('"').append(currValue).append('"').toString();
		
		ordd[0] = new OptionsTemplateEntry(" ", msgDescr, msg);
		
		return ordd;
	}

	public void execute(WizardBeanEvent wizardbeanevent) {
		// Each getReal* helper turns a null property into "" instead of passing null to the
		// consumable.
		consumable = new ConsumeSilentInstall(getRealDescription(), getRealResponseFile(), getRealWhatToInstall(),getRealInstallerDir());		
		String lastValue = null;
		// The last key must be read before addToConsumerStore, because afterwards the last key
		// would be this bean's own entry.
		if(ConsumerStore.getSize()>0)
			lastValue = ConsumerStore.getLastKey();
		addToConsumerStore();
		// The first step added to an empty store gets no dependency; every later one depends on
		// its predecessor.
		if(lastValue!=null)
			ConsumerStore.addToItemDependFrom(this.getBeanId(),lastValue);
		
	}
	
	private String getRealWhatToInstall(){
		return (what2Install!=null) ? resolveString(what2Install) : "";
	}
	
	private String getRealDescription(){
		return (description!=null) ? resolveString(description) : "";
	}
	
	private String getRealInstallerDir(){
		return (installerDir!=null) ? FileUtils.canonizePath(resolveString(installerDir)) : "";
	}
	
	private String getRealResponseFile(){
		return (responseFile!=null) ? FileUtils.canonizePath(resolveString(responseFile)) : "";
	}
	

	public void build(WizardBuilderSupport wizardbuildersupport) {

		try {
			super.build(wizardbuildersupport);
			// ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so it escapes
			// the catch of Exception below instead of being logged.
			if(consumableClassCache == null)
				try {
					Class cls = Class.forName("com.ibm.it.rome.slm.install.product.consumables.ConsumeSilentInstall");
					consumableClassCache=cls;
				} catch(ClassNotFoundException x) {
					throw new NoClassDefFoundError(x.getMessage());
				}
			wizardbuildersupport.putClass(consumableClassCache.getName());
			if(actionClassCache == null)
				try {
					Class cls = Class.forName("com.ibm.it.rome.slm.install.product.actions.SilentInstallProductAction");
					actionClassCache=cls;
				} catch(ClassNotFoundException x) {
					throw new NoClassDefFoundError(x.getMessage());
				}
			wizardbuildersupport.putClass(actionClassCache.getName());
		} catch(Exception e) {
			// Other exceptions are only logged as "err"; the build goes on without this bean's
			// classes.
			logEvent(this, "err", e.toString());
		}
	}
	
	
	public String getInstallerDir() {
    	return installerDir;
    }
	

    public String getLogoFilePath() {
    	return logoFilePath;
    }
    

    public String getResponseFile() {
    	return responseFile;
    }

    
    public String getWhat2Install() {
    	return what2Install;
    }
   
	public void setInstallerDir(String s) {
    	installerDir = s;
    }
	
	
	public void setLogoFilePath(String s) {
    	logoFilePath = s;
    }
	

	public void setResponseFile(String s) {
    	responseFile = s;
    }

    
    public void setWhat2Install(String s) {
    	what2Install = s;
    }
	public String getDescription() {
		return description;
	}
	public void setDescription(String s) {
		description = s;
	}
	
	
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	

}
