/*
 * Queues a WAS IVT command as a ConsumeRunAndCheckCommand rather than a generic command
 * consumable. execute does not call the parent's execute, so the function code and the password
 * replacement are never used. The command is built with getRealCommand(false), and successString
 * is handed to the consumable for its check. Like the other producers, the new entry is added to
 * ConsumerStore with the previously last key as its dependency. build keeps the parent's class
 * registrations and adds the run-and-check consumable and action classes.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.actions.RunAndCheckCommandProductAction;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeRunAndCheckCommand;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;

/**
 * Extended ExecWizardAction shadow
 *
 */
public class WasIvtExtendedExecWizardActionShadow extends ExtendedExecWizardActionShadow {

	private boolean installationSuccess = true;

	/**
	 * Default text passed to the consumable; setSuccessString replaces it, and the new value takes
	 * effect only if set before execute.
	 */
	private String successString = "IVTL0070I";
	
	public void execute(WizardBeanEvent wizardBeanEvent) 
	{
		// false selects the plain argument handling, with no quoting of "Pwd" arguments and no
		// runtime-register rule.
		Consumable consumable = new ConsumeRunAndCheckCommand(getRealCommand(false),getRealDescription(), successString);
		// A time of 0 leaves the consumable's own default consume time in place.
		if ( time != 0 )
			consumable.setConsumeTime(String.valueOf(time));

		// The parent is read before the add; otherwise this entry would find itself as the last
		// key.
		String parentBeanId = null;
		if (ConsumerStore.getSize()>0)
			parentBeanId = ConsumerStore.getLastKey();
		
		ConsumerStore.add(getBeanId(),consumable);
		if (parentBeanId != null)
			ConsumerStore.addToItemDependFrom(getBeanId(),parentBeanId);
	}

	
	public void build(WizardBuilderSupport support) 
	{
		try 
		{
			super.build(support);
			support.putClass(ConsumeRunAndCheckCommand.class.getName());
			support.putClass(RunAndCheckCommandProductAction.class.getName());
			support.putClass(this.getClass().getName());			
		}
	 	catch (Exception e) 
		{
			support.logEvent(this, "err", "Unable to build " + this.getClass().getName());
		}
	}

/**
 * @return Returns the installationSuccess.
 */
	public boolean isInstallationSuccess() {
		return installationSuccess;
	}

/**
 * @return Returns the successString.
 */
	public String getSuccessString() {
		return successString;
	}

/**
 * @param installationSuccess The installationSuccess to set.
 */
	public void setInstallationSuccess(boolean installationSuccess) {
		this.installationSuccess = installationSuccess;
	}

/**
 * @param successString The successString to set.
 */
	public void setSuccessString(String successString) {
		this.successString = successString;
	}

}
