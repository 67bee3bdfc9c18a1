/*
 * Turns this wizard step into a queued ConsumeRunAndCheckCommand instead of running the command
 * itself. The consumable receives the resolved command, its description and successString. It is
 * stored in ConsumerStore under this bean's ID. It is made to depend on whatever consumable was
 * stored last, so queued steps form a chain in wizard order.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.RunAndCheckCommandProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeRunAndCheckCommand;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;

public class WasIvtExtendedExecWizardActionShadow extends
		ExtendedExecWizardActionShadow {
	private boolean installationSuccess = true;
	private String successString = "IVTL0070I";
	
    public WasIvtExtendedExecWizardActionShadow() {
        super();
    }
	
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.install.wizardx.producers.ExtendedExecWizardActionShadow#execute(com.installshield.wizard.WizardBeanEvent)
	 */
	@Override
	public void execute(WizardBeanEvent event) {
		Consumable consumable = new ConsumeRunAndCheckCommand(getRealCommand(false), getRealDescription(), successString);
    	// A time of zero leaves the consumable's consume time unset.
    	if (time != 0){
    		consumable.setConsumeTime(String.valueOf(time));
    	}
		// The last key is read before this bean is added, so it names the consumable queued just
		// before this one.
		String lastConsumableStackBeanID = null;
		if (ConsumerStore.getSize() > 0) {
			lastConsumableStackBeanID = ConsumerStore.getLastKey();
		}
		ConsumerStore.add(getBeanId(), consumable);
		// The dependency is recorded only when the store was non-empty, so the first queued
		// consumable depends on nothing.
		if (lastConsumableStackBeanID != null) {
			ConsumerStore.addToItemDependFrom(getBeanId(), lastConsumableStackBeanID);
		}
	}

    public void build(WizardBuilderSupport support) {
        try{
            super.build(support);
            String className = ConsumeRunAndCheckCommand.class.getName();
            support.putClass(className);
            className = RunAndCheckCommandProductAction.class.getName();
            support.putClass(className);
            // The runtime class is registered as well, so a subclass of this shadow is also
            // packaged with the wizard.
            className = this.getClass().getName();
            support.putClass(className);
        }  catch (Exception e) {
            support.logEvent(this, "err", "Unable to build " + this.getClass().getName());
        }
    }

	public boolean isInstallationSuccess() {
		return installationSuccess;
	}

	public String getSuccessString() {
		return successString;
	}

	public void setInstallationSuccess(boolean installationSuccess) {
		this.installationSuccess = installationSuccess;
	}

	public void setSuccessString(String string) {
		this.successString = string;
	}
	
}
