/*
 * Swing view of the preview panel: a SwingText fills the content pane. Each time the panel is
 * entered, it is filled with the HTML from ExtendedPreviewPanel.retrieveFullMessage, so the text
 * reflects the flags and disk state at that moment.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;

public class ExtendedPreviewPanelSwingImpl
	extends DefaultSwingWizardPanelImpl
	implements MessagesInterface {

	private SwingText text = null;

	
/*-----------------------------------------------

				public methods
	
-----------------------------------------------*/
	
	
	public void initialize(WizardBeanEvent event) {
		super.initialize(event);
		logEvent(this, "msg2", "Start initialize()");
		getContentPane().setLayout(new BorderLayout() );
		// The text component is created here; entering writes to it, so initialize must run before
		// entering.
		getContentPane().add(text = new SwingText("", 1, true), BorderLayout.CENTER) ;
		logEvent(this, "msg2", "Stop initialize()");	
	}
	
	public void entering(WizardBeanEvent event) {
		super.entering(event);
		logEvent(this, "msg2", "Start entering()");
		// Casts the bean behind this view; a bean of any other type throws ClassCastException.
		ExtendedPreviewPanel basePanel = (ExtendedPreviewPanel) getPanel();
		String fullMessage = basePanel.retrieveFullMessage();
		logEvent(this, "dbg", fullMessage);
		text.setText(fullMessage);
		logEvent(this, "msg2", "Stop entering()");
	}	
}
