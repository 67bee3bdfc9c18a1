/*
 * Shows a field's quoted label and help text in the config panel's help area whenever the text
 * field gains focus, but only while the panel's enableListeners flag is true.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FieldHelpFocusListener extends FocusAdapter{
	final CmDbConfigSwingImpl outer;
	private final String fieldLabel;
	private final String helpText;
	FieldHelpFocusListener(CmDbConfigSwingImpl impl, String label, String text){
		outer = impl;
		fieldLabel = label;
		helpText = text;
	}
	
	public void focusGained(FocusEvent e){
		if (outer.enableListeners){
			outer.initHelpArea(fieldLabel, helpText);
		}
	}
	
}
