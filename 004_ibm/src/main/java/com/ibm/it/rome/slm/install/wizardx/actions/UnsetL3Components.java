/*
 * Checks each L3 component that PatchProperties marks active against the ISMP component it maps
 * to, and marks the L3 component inactive when that ISMP component's active property does not
 * resolve to "true". L3 components that pass are collected in a static list that other code reads
 * through getActiveL3Components.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchProperties;
import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchPropertiesImpl;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * UnsetL3Components
 * Deactivates the L3 components whose ISMP component is not active.
 */

public class UnsetL3Components extends WizardAction
{
	/**
	 * Static, so it is shared by every instance; nothing here clears it, so entries from each
	 * execute run add up.
	 */
	private static ArrayList activeL3Components = new ArrayList();
	
	//-----------------------------------------------------------------------------
	/**
	 * execute()
	 *
	 * @param evt - the wizard bean event
	 *------------------------------------------------------------------------------
	 */
	public void execute(WizardBeanEvent evt)
	{
		logEvent(this, "msg2", "Start execute()");
		HashMap hm = PatchPropertiesImpl.getL3IsmpRelationship();
		// The same index i addresses getL3Components(), getL3ComponentActive and
		// setL3ComponentActive, so these must stay aligned.
		int l3Size = PatchProperties.getInstance().getL3Components().length;
		String activeL3Component = null;
		for (int i=0; i<l3Size; i++) {
			activeL3Component = 
				PatchProperties.getInstance().getL3Components()[i];
			logEvent(this, "dbg", "Current L3 component "+activeL3Component);
			if (PatchProperties.getInstance().getL3ComponentActive(i)) {
				String correspondingIsmpComponentStr = 
					(String)hm.get(activeL3Component);
				logEvent(this, "dbg", "Current ISMP component "+correspondingIsmpComponentStr);
				// Only a resolved value equal to "true", ignoring case, keeps the component. For
				// example, a mapped name "foo" resolves "$P(foo.active)"; "true" adds it to the
				// list, and "false" or any other text deactivates it.
				Boolean correspondingIsmpComponent = Boolean.valueOf(
							resolveString("$P("+correspondingIsmpComponentStr+".active"+")") );
				if (!correspondingIsmpComponent.booleanValue()) {
					PatchProperties.getInstance().setL3ComponentActive(i,false);
				} else
					activeL3Components.add(activeL3Component);
			} 
		}
		logEvent(this, "msg2", "Stop execute()");
	}

	/**
	 * getActiveL3Components
	 * Returns the Components with an active Numerical Id
	 */
	public static ArrayList getActiveL3Components(){
		// The live list is returned, not a copy, so callers see later additions and can change it.
		return activeL3Components;
	}
	
	/**
	 * build()
	 *------------------------------------------------------------------------------
	 */
	public void build(WizardBuilderSupport builder) {
		super.build(builder);
		builder.putRequiredService("productService");
	}	
	

}
