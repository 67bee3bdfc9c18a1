package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
<p>
 * This class sets a JVM property  
</p>
 */
public class SetJavaProperty extends WizardAction implements MessagesInterface 
{

	/** The name of the property */
	private String propertyName = null;
	/** The value of the property */
	private String value = null;

    /** public  void constructor */
	public SetJavaProperty() {
		super();
	}

	/**
	 * Sets the resolved property name to the resolved value
	 */
	public void execute(WizardBeanEvent wizard) {
		
		try {
			// Name and value are resolved each time they are used, both here and in the log
			// messages below.
			System.setProperty(
								resolveString(propertyName),
								resolveString(value));
			logEvent(this, "dbg", "Set Java property: " +  resolveString(propertyName) +  " = " + resolveString(value));
        } catch(Exception e) {
			// A failure is only logged; resolving the name again here can also throw, outside the
			// try.
			logEvent(this, "err", "Error writing property:" +  resolveString(propertyName) + " message error: " + e);
		}
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
