package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

/**
 * Wizard panel that reads the integration flag from its UI implementor and publishes it. In silent
 * mode, execute() checks that the flag is present.
 */
public class CmIntegration extends WizardPanel implements MessagesInterface {

	public static final String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";

	
	private static final int DEFAULT_CONF_STATUS = 0;
	
	private boolean statusIsEqual = true;
	
	/**
	 * Kept as the text "false" or "true" so it can be written directly as a system property.
	 */
	private String enabled = "false";

	private static final String PRODUCT_URL = "/product.xml";

	/** Return the UI implementor of this panel */
	private CmIntegrationImpl getUIImplementor() {
		return (CmIntegrationImpl) getWizardPanelImpl();
	}

	/** Store panel values and disable listeners before leaving the panel */
	public boolean queryExit(WizardBeanEvent event) {
		logEvent(this,"msg2","Start queryExit()");
		// Reads the UI before anything else, so the published property reflects the latest choice.
		setPanelValues(getUIImplementor());
												
		// Check
		StringBuffer errorMsg = new StringBuffer("");
		// The buffer is never filled, so this message is never shown and queryExit always returns
		// true.
		if (errorMsg.length() != 0) {
			getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), errorMsg.toString(),
												   4);
		}

		// Publish the enabled flag as a system property
		System.setProperty("cmIntegration.enabled", enabled);
			 
		// Disable all listeners
		CmIntegrationImpl impl = getUIImplementor();
		if (impl != null) {
			impl.disableListeners();
			logEvent(this,"msg2", "Stopt queryExit()");
		}
		return true;
	}


	public void execute(WizardBeanEvent event) {
		logEvent(this,"msg2","Start execute()");
		boolean noerrors = true;
		StringBuffer errors = new StringBuffer();

		// Enabled
		if (!Validator.checkNotNullField("cmIntegration.enabled", enabled, errors)) {
			logEvent(this,"err", "cmIntegration.enabled is missing");
			noerrors = false;
		}
		
		// At least an error
		if (!noerrors) {
			logEvent(this,"err", "Fatal Error - Field(s) not valid for silent installation: " + errors);
			getWizard().exit(1001);
			// The wizard exit is followed by System.exit with the same code 1001, so the JVM ends
			// even if the wizard returns.
			System.exit(1001);
        }
		logEvent(this,"msg2","Stop execute()");
	}



	/** set effective panel values according to selected item */
	private void setPanelValues(CmIntegrationImpl impl) {

		this.enabled = impl.getCmIntegration();
		logEvent(this,"msg1", "enabled = " + this.enabled);
	}

	
	/**
	* Return value for customization entry
	*/
	public String getEnabled()
	{
		return enabled;
	}
    
	/**
	* Set value for customization entry
	*/
	public void setEnabled(String enabled)
	{
		this.enabled = enabled;
	}		
}
