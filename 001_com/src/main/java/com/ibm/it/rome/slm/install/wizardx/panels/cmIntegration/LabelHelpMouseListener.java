/*
 * Shows a field's quoted label and help text in the config panel's help area when the mouse enters
 * the label, and does nothing while enableListeners is false.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LabelHelpMouseListener extends MouseAdapter{
	final CmDbConfigSwingImpl outer;
	private final String fieldLabel;
	private final String helpText;
	LabelHelpMouseListener(CmDbConfigSwingImpl impl, String label, String text) {
		outer = impl;
		fieldLabel = label;
		helpText = text;
	}
	
	public void mouseEntered(MouseEvent e){
		if (outer.enableListeners)
			outer.initHelpArea(fieldLabel, helpText);
	}
}
