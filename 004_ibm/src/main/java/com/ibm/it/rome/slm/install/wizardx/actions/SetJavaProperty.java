package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * <p>
 * Questa classe imposta un valore a runtime in un Java property
 * </p> 
 * 
 */
public class SetJavaProperty extends WizardAction implements MessagesInterface {
    
    private String propertyName = null;
    
    private String value = null; 

    /**
     * Called when the installer runs this action.
     */
    public void execute(WizardBeanEvent event) {
		try {
			// Both the name and the value are resolved first, so either may contain wizard
			// variables. A null name makes setProperty throw, and that is logged.
			System.setProperty(resolveString(propertyName), resolveString(value));
			logEvent(this, "dbg", "Set Java property: " + resolveString(propertyName) + " = " + resolveString(value));
		} catch (Exception e) {
			logEvent(this, "err", "Error writing property:" +
								    resolveString(propertyName) +
								    " message error: " +
								    e);
		} 
    }
	/**
	 * @return Returns the propertyName.
	 */
	public String getPropertyName() {
		return this.propertyName;
	}
	/**
	 * @param propertyName The propertyName to set.
	 */
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	/**
	 * @return Returns the value.
	 */
	public String getValue() {
		return this.value;
	}
	/**
	 * @param value The value to set.
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
