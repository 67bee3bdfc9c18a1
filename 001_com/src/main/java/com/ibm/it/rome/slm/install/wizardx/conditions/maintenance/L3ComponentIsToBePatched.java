/*
 * A wizard condition that is true when its component name is in the collection returned by
 * ActivatePatchingIsmpFeatures.getPatchingL3Components(). The name defaults to admEar and can be
 * replaced through the bean property before evaluation.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions.maintenance;

import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.ActivatePatchingIsmpFeatures;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanCondition;

public class L3ComponentIsToBePatched extends WizardBeanCondition implements MessagesInterface {
	
	private String l3Component;
	
	/**
	 * @return Returns the l3Component.
	 */
	public String getL3Component() {
		return l3Component;
	}
	/**
	 * @param component The l3Component to set.
	 */
	public void setL3Component(String component) {
		l3Component = component;
	}
	
	public L3ComponentIsToBePatched() {
		//default L3 component
		l3Component = "admEar";
	}
	
	//abstract methods implementation
	public boolean evaluateTrueCondition() {
			// The lookup is static and made on every evaluation, so the result follows whatever
			// that collection holds at that moment.
			return ActivatePatchingIsmpFeatures.getPatchingL3Components().contains(l3Component);
	}

	
	//utility methods
	public String defaultName() {
		return "L3 Component Is To Be Patched";
	}
	public String describe() {
		// Only the component name is returned, for example admEar.
		return l3Component;
	}

}
