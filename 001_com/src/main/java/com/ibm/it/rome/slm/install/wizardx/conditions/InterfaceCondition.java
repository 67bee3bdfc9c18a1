/*
 * Holds when the running wizard UI matches the interface chosen in interfaceName, with each UI
 * classified as AWT (1) or SILENT (2).
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;

public class InterfaceCondition extends WizardBeanCondition {
	public final int AWT = 1;
	public final int SILENT = 2;
	/**
	 * Holds the value computed by the most recent currentInterfaceName call.
	 */
	private int currentInterface; 
	
	/**
	 * Example: interfaceName 2 while an AWTWizardUI is running gives a current value of 1, so the
	 * condition is false.
	 */
	private int interfaceName = AWT;

	public InterfaceCondition() {
		super();
	}
	public int getInterfaceName() {
		return interfaceName;
	}
	public void setInterfaceName(int inter) {
		this.interfaceName = inter;
	}
	public boolean evaluateTrueCondition() {
		if(interfaceName == currentInterfaceName()) {
			return true;	
		}	
		return false;
	}
	public int currentInterfaceName() {
		WizardUI wui = getWizardBean().getWizard().getUI();

		// any UI that is not AWT is treated as silent
		if(wui instanceof AWTWizardUI) {
				currentInterface = AWT;
		} else
			currentInterface = SILENT;	
		
		return currentInterface;
	}
	
	public String defaultName() {
        return "Interface Condition";
    }

    public String describe() {
        return "";
    }

}
