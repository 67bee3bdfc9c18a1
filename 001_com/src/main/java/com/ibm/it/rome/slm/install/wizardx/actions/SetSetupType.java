package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.wizardbeans.SetupTypePanel;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

/**
 * <p>This class executes two checks:<br>
 * <ul>
 * <li>the first check is about the setupType.selectedSetupTypeId variable: it can be "Typical", "Full" or "Custom"</li>
 * <li>the second check is to rewrite the setupType only when a previous installation has been found.</li>
 * </ul>
 */
public class SetSetupType extends WizardAction implements MessagesInterface
{
	/** The installation type */
	private String setupTypePanelId = "";
	private String value = "";
	private static final String SETUP_TYPE_FULL = "Full";
	private static final String SETUP_TYPE_TYPICAL = "Typical";
	private static final String SETUP_TYPE_CUSTOM = "Custom";

/**
 * SetSetupType constructor.
 */
public SetSetupType() {
	super();
}

/**
 * 
 * @param wizard WizardBeanEvent
 */
public void execute(WizardBeanEvent wizard) {
	
	logEvent(this,"msg2","Start execute()");

	try {	
		// Get the current install type
		SetupTypePanel setupTypePanel = (SetupTypePanel) getWizard().getWizardTree().findWizardBean( setupTypePanelId);
		// An empty selection passes the check; any other value must match one of the three ids
		// exactly, case included.
		String selectedValue = setupTypePanel.getSelectedSetupTypeId();		
		// and control the incoming value: it must be Full, Typical or Custom
		if (selectedValue.length()>0 && 
				!(selectedValue.equals(SETUP_TYPE_FULL) ||
				 selectedValue.equals(SETUP_TYPE_TYPICAL) ||
				 selectedValue.equals(SETUP_TYPE_CUSTOM)))
			throw new ServiceException(3,"The setup type value (setupType.selectedSetupTypeId) is not correct: "+selectedValue);
		else		
			if(resolveString("$W(SLMRoot.alreadyInstalled)").equalsIgnoreCase("true")) {
					//Only if already installed i can set the Selected Setup
					setupTypePanel.setSelectedSetupTypeId(value);
					// The configured value is written only when SLMRoot.alreadyInstalled resolves
					// to "true" in any case; the value itself is not checked against the three
					// ids.
					logEvent(this,"msg1",setupTypePanelId + " set to " + value);
			}
			logEvent(this,"msg2","Stop execute()");
		}
	
	catch(Exception ex) {
			// Any exception, including an invalid setup type, exits both the wizard and the JVM
			// with code 1001.
			logEvent(this,"err","Exception in execute(): " +ex);			
			// exit the setup
			getWizard().exit(1001);
			System.exit(1001);
	}
	
}
/**
 * Gets the setupTypePanelId
 * @return java.lang.String
 */
public java.lang.String getSetupTypePanelId() {
	return setupTypePanelId;
}

/**
 * Sets the setupTypePanelId
 * @param setupTypePanelId The setupTypePanelId to set
 */
public void setSetupTypePanelId(String setupTypePanelId) {
	this.setupTypePanelId = setupTypePanelId;
}

public String getValue() {
	return value;
}
public void setValue(String value) {
	this.value = value;
}
}
