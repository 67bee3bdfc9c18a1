package com.ibm.it.rome.slm.install.wizardx.actions.agentOS400;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.wizardbeans.SetupTypePanel;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

/**
 * Wizard action that checks the setup type chosen on a SetupTypePanel and ends the whole process
 * when the choice is neither "Typical" nor "Custom".
 */
public class SetSetupTypeOS400 extends WizardAction implements MessagesInterface {
	// -----------------------------------------------------------
	// Private variables
	// -----------------------------------------------------------
	private String setupTypePanelId = "";	//setupType
	
	private String value = "";
	// -----------------------------------------------------------
	// Final static variables
	// -----------------------------------------------------------
  private static final String SETUP_TYPE_TYPICAL = "Typical";
  private static final String SETUP_TYPE_CUSTOM = "Custom";
  // -----------------------------------------------------------
  // Overriding the execute method
  // -----------------------------------------------------------
  public void execute(WizardBeanEvent evt){
  	
  	logEvent(this, "msg2", "Start execute()");
        
  	boolean bSetupValue = false;
  	
  	try{
		// A null or non-SetupTypePanel bean for setupTypePanelId ends up in the catch below, so a
		// misconfigured panel id also terminates the wizard.
		String selectedSetupTypeId = ((SetupTypePanel)getWizard().getWizardTree().findWizardBean(setupTypePanelId)).getSelectedSetupTypeId();
		
		if (selectedSetupTypeId.equals(SETUP_TYPE_TYPICAL) || selectedSetupTypeId.equals(SETUP_TYPE_CUSTOM)) {
			bSetupValue = true;
		}
		// Any other setup type id is turned into an exception so that it takes the same exit path
		// as a lookup failure.
		if (!bSetupValue) {
			throw new ServiceException(3, "The setup type value (setupType.selectedSetupTypeId) is not correct: " + selectedSetupTypeId);
		}
      
  	}catch(Exception e){
  		logEvent(this, "err", "Exception in execute(): " + e);
  		// If there's a problem, exit
  		getWizard().exit(1001);
		System.exit(1001);
  	}
  	
  	logEvent(this, "msg2", "Stop execute()");
  }

	/**
	 * @return Returns the id of the setup type panel.
	 */
	public String getSetupTypePanelId() {
		return setupTypePanelId;
	}
	/**
	 * @param value The id of the setup type panel to set.
	 */
	public void setSetupTypePanelId(String value) {
		setupTypePanelId = value;
	}
	/**
	 * @return Returns the value.
	 */
	public String getValue() {
		return value;
	}
	/**
	 * @param value The value to set.
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
