/*
 * Swing view for ExtendedPreviewPanel. It fills the panel with one text component, and on each
 * entry that component shows the message the bean prepared in queryEnter.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;

public class ExtendedPreviewPanelSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface {
	
	/** Sub frame panel fields */
	private SwingText text = null;
	
	public ExtendedPreviewPanelSwingImpl() {
		super();
	}
	
	public void initialize(WizardBeanEvent evt) {
		super.initialize(evt);
		logEvent(this,"msg2", "Start initialize()");
        getContentPane().setLayout(new BorderLayout());
		// The text field is created here, so entering depends on initialize having run first.
		getContentPane().add(text = new SwingText("",1,true),BorderLayout.CENTER);
        logEvent(this,"msg2", "Stop initialize()");
		
	}
	
	public void entering(WizardBeanEvent evt) {
		super.entering(evt);
		logEvent(this,"msg2", "Start entering()");
		ExtendedPreviewPanel ep = (ExtendedPreviewPanel) getPanel();
		// The text is read again on every entry, so a panel that is revisited shows the newly
		// built message.
		text.setText(ep.getFullMessage());
		logEvent(this,"msg2", "Stop entering()");
	}
}
