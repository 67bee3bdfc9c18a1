/*
 * Adds stepLabel and transport bean properties to ExtendedExecWizardActionShadow without changing
 * how the command is queued. execute only wraps the parent's execute in log lines, so the
 * consumable, its function-code handling and its link to the previous ConsumerStore entry come
 * from the parent. build calls the parent's build, which already registers the generic command
 * classes, and then registers them again together with this subclass's own name.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeRunTLMGenericCommand;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;

/**
 * Extended ExecWizardAction shadow
 *
 */
public class TransportExtendedExecWizardActionShadow extends ExtendedExecWizardActionShadow {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	/**
	 * Defaults to empty; in this class it is only read and written through its getter and setter.
	 */
	private String stepLabel  = "";
	private String transport  = "";
	
	private final String matchedLine="TRANSPORT PORT: ";

	public void execute(WizardBeanEvent wizardBeanEvent) 
	{
		logEvent(this,"msg2","Start execute()");
		
		// The parent picks the function code, builds the command and consume time, and chains the
		// consumable after the last store entry.
		super.execute(wizardBeanEvent);
				
		logEvent(this,"msg2","Start execute()");
	}

	
	public void build(WizardBuilderSupport support) 
	{
		try 
		{
			super.build(support);
			support.putClass(ConsumeRunTLMGenericCommand.class.getName());
			support.putClass(RunGenericCommandProductAction.class.getName());
			// getClass() returns the runtime subclass, so this subclass's own class name is
			// registered along with the parent's.
			support.putClass(this.getClass().getName());			
		}
	 	catch (Exception e) 
		{
			support.logEvent(this, "err", "Unable to build " + this.getClass().getName());
		}
	}

/**
 * @return Returns the transport as String (PORT).
 */
	public String getTransport() {
		return transport;
	}
/**
 * @param transport The transport to set as String (PORT).
 */
	public void setTransport(String transport) {
		this.transport = transport;
	}
/**
 * @return Returns the stepLabel.
 */
	public String getStepLabel() {
		return stepLabel;
	}
/**
 * @param stepLabel The stepLabel to set.
 */
	public void setStepLabel(String stepLabel) {
		this.stepLabel = stepLabel;
	}
}
