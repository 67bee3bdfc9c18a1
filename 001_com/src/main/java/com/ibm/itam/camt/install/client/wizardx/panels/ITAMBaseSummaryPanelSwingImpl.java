/*
 * Shows the summary in GUI mode as a single SwingText placed in the centre of the content pane.
 * initialize() creates the text component, so it must run before entering(). entering() takes the
 * HTML from ITAMBaseSummaryPanel.getSummaryMessage() and, when the product status is 5 or the ITAM
 * log has an error, appends a localized heading and the resolved target message, trace and DB log
 * paths before setting the text.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.itam.camt.common.CopyRight;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;

/**
 * This class is the panel used in the GUI installation mode and the
 * ITAMBaseSummaryPanel panelImpl.
 */
public class ITAMBaseSummaryPanelSwingImpl
	extends DefaultSwingWizardPanelImpl
	implements MessagesInterface {

	private static final String CR = CopyRight.COPYRIGHT;
	private static final String msgBundle =
		"com.ibm.itam.camt.install.resources.client.InstallMessage";

	private SwingText text = null;

	/**
	 * Method initialize
	 * @see com.installshield.wizard.ui.WizardBeanUI
	 */
	public void initialize(WizardBeanEvent event) {

		logEvent(this, "msg2", "S****tart initialize()");
		super.initialize(event);

		getContentPane().setLayout(new BorderLayout());
		text = new SwingText("", 1, true);
		getContentPane().add(text, BorderLayout.CENTER);
		// The panel's description, after resolving, becomes the accessible name of the text area.
		text.getAccessibleContext().setAccessibleName(resolveString(getPanel().getDescription()));
		logEvent(this, "msg2", "****Stop initialize()");
	}

	/**
	 * Method entering from WizardBeanUI
	 * @see com.installshield.wizard.ui.WizardBeanUI
	 */
	public void entering(WizardBeanEvent event) {
		logEvent(this, "msg2", "****Start entering()");

		// The cast requires the panel bean to be an ITAMBaseSummaryPanel or a subclass.
		ITAMBaseSummaryPanel panel = (ITAMBaseSummaryPanel) getPanel();

		StringBuffer msg = new StringBuffer();

		msg.append(panel.getSummaryMessage());

		// on errors, list the locations of the message, trace and DB log files

		if (panel.getIsmpError() == 5 || panel.isItlmError()) {
			msg.append("<br><br>" + LocalizedStringResolver.resolve(msgBundle,"summaryMessage.preITLMMessage"));
			// Target paths are resolved here, so configured expressions show as actual paths; an
			// empty setting leaves a bare break.
			msg.append("<br>" + resolveString(panel.getTargetMessageFile()));
			msg.append("<br>" + resolveString(panel.getTargetTraceFile()));
			msg.append("<br>" + resolveString(panel.getTargetLogFileDB()));
		}

		text.setText(msg.toString());

		logEvent(this, "msg2", "msg = " + msg.toString());
		logEvent(this, "msg2", "****Stop entering()");

	}
}
