package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeRunTLMGenericCommand;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;

/**
 * Extension of ExtendedExecWizardActionShadow with transport and step label properties.
 * 
 */
public class TransportExtendedExecWizardActionShadow extends ExtendedExecWizardActionShadow {
	
	/** Copyright message. */
	public static final String CR =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";

	private String stepLabel = "";
	private String transport = "";
	/**
	 * matchedLine, transport and stepLabel are only stored here; this class never reads them.
	 */
	private final String matchedLine = "TRANSPORT PORT: ";
	
	/**                     
	 * Executes the bean at runtime by delegating to the superclass.
	 * 
	 * @param evt A WizardBeanEvent instance.
	 */
    public void execute(WizardBeanEvent evt)  {
    	logEvent(this, "msg2", "Start execute()");
    	super.execute(evt);
    	// Both log lines use the same "Start execute()" text, so the log does not mark where
    	// execute ends.
    	logEvent(this, "msg2", "Start execute()");
    }
	
	/**
	 * Called by build process to allow bean to place classes. Place any class files needed by this bean at runtime in
	 * the installer or uninstaller.
	 * @param support A WizardBuilderSupport instance.
	 */
	public void build(WizardBuilderSupport support) {
			try {
				super.build(support);

				support.putClass(ConsumeRunTLMGenericCommand.class.getName());
				support.putClass(RunGenericCommandProductAction.class.getName());
				// This class is packed alongside the superclass build so the runtime can load the
				// subclass itself.
				support.putClass(this.getClass().getName());
			} catch (Exception e) {
				// The exception details are dropped; only the class name is logged.
				support.logEvent(this, "err", "Unable to build " + this.getClass().getName());
			}
		}


	public String getTransport() {
		return transport;
	}

	public void setTransport(String transport) {
		this.transport = transport;
	}

	public String getStepLabel() {
		return stepLabel;
	}

	public void setStepLabel(String stepLabel) {
		this.stepLabel = stepLabel;
	}
	
	
}
