/*
 * Queues a command run whose output is checked for a success marker. execute builds a
 * ConsumeRunAndCheckCommand from the inherited command and description getters plus successString,
 * and may set a consume time. It stores the consumable under the bean id, depending on the entry
 * added before it. build registers the consumable, its product action and this class, logging
 * "Unable to build" on any Exception.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeRunAndCheckCommand;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;

public class WasIvtExtendedExecWizardActionShadow extends ExtendedExecWizardActionShadow {
	
	public void execute(WizardBeanEvent wizardbeanevent)
	{
		Consumable consumable;
		// The consumable lives in a local variable and is stored with ConsumerStore.add under the
		// bean id, not through addToConsumerStore.
		consumable = new ConsumeRunAndCheckCommand(getRealCommand(false), getRealDescription(),successString);
		// A time of 0 leaves the consumable's consume time unset; any other value is passed as
		// text, e.g. 30 becomes "30".
		if(time!=0)
			consumable.setConsumeTime(String.valueOf(time));
		String lastValue = null;
		// The last key must be read before the add below, which would make this bean's own entry
		// the last one.
		if(ConsumerStore.getSize()>0)
			lastValue = ConsumerStore.getLastKey();
		ConsumerStore.add(getBeanId(),consumable);
		if(lastValue!=null)
			ConsumerStore.addToItemDependFrom(this.getBeanId(),lastValue);
	}
	
	public void build(WizardBuilderSupport wizardbuildersupport){
		try{
		super.build(wizardbuildersupport);
		if(consumableClassCache==null)
			try {
				Class cls = Class.forName("com.ibm.it.rome.slm.install.product.consumables.ConsumeRunAndCheckCommand");
				consumableClassCache=cls;
				} catch(ClassNotFoundException x) {
					throw new NoClassDefFoundError(x.getMessage());
				}
		wizardbuildersupport.putClass(consumableClassCache.getName());
		if(actionClassCache==null)
			try {
				Class cls = Class.forName("com.ibm.it.rome.slm.install.product.actions.RunAndCheckCommandProductAction");
				actionClassCache=cls;
				} catch(ClassNotFoundException x) {
					throw new NoClassDefFoundError(x.getMessage());
				}
		wizardbuildersupport.putClass(actionClassCache.getName());
		// This class is registered too, so it is packaged with the consumable and action classes.
		wizardbuildersupport.putClass(this.getClass().getName());
		} catch(Exception e) {
			// Only the class name is logged; the exception itself is dropped.
			wizardbuildersupport.logEvent(this, "err", (new StringBuffer("Unable to build ")).append(this.getClass().getName()).toString());
		}
	}
	/**
	 * @return Tells if installation was successful
	 */
	public boolean isInstallationSuccess() {
		return installationSuccess;
	}

	/**
	 * @return String expected after the successful installation
	 */
	public String getSuccessString() {
		return successString;
	}

	
	public void setInstallationSuccess(boolean b) {
		installationSuccess = b;
	}

	public void setSuccessString(String string) {
		successString = string;
	}

	/**
	 * Starts with installationSuccess true and the default success marker "IVTL0070I", which
	 * execute passes to the consumable.
	 */
	public WasIvtExtendedExecWizardActionShadow() {
		installationSuccess = true;
		successString = "IVTL0070I";	
	}
	
	
	/**
	 * Installation success: true -  installation was successful; false: not possible to install
	 */
	private boolean installationSuccess;

	/**
	 * String the command is checked for to tell success
	 */
	private String successString;
	
	
    private static Class consumableClassCache = null;
    private static Class actionClassCache = null;

}
