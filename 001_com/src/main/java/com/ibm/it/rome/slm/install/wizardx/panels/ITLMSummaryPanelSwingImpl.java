/*
 * Renders the full summary panel in Swing from the ITLMSummaryPanel bean. On each entering it
 * builds the text from the bean's summary message and, on an error, appends a note and three log
 * file paths. It then shows the browser check box. Ticks on that box are forwarded to the bean's
 * startBrowser property.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * The final and summary panel for the installation.
 */
public class ITLMSummaryPanelSwingImpl
extends DefaultSwingWizardPanelImpl
implements ItemListener, MessagesInterface
{
	private JCheckBox browserCheckBox = null;
	private SwingText text = null;


	public void initialize(WizardBeanEvent event)
	{
		super.initialize(event);
		logEvent(this, "msg2", "Start initialize()");
		getContentPane().setLayout(new BorderLayout());

		browserCheckBox = new JCheckBox(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage",
																		"summaryPanel.openBrowse"));
		getContentPane().add(browserCheckBox, BorderLayout.PAGE_END);
		browserCheckBox.addItemListener(this);

		text = new SwingText("", 1, true);
		getContentPane().add(text, BorderLayout.CENTER);
		logEvent(this, "msg2", "Stop initialize()");
	}

	public void entering(WizardBeanEvent event)
	{
		super.entering(event);
		logEvent(this, "msg2", "Start entering()");
		com.ibm.it.rome.slm.install.wizardx.panels.ITLMSummaryPanel basePanel =
			(com.ibm.it.rome.slm.install.wizardx.panels.ITLMSummaryPanel)getPanel();

		// Parts of the message are joined with an HTML break tag.
		final String NEW_LINE = "<br>";

		// This runs on every entering, before the message text is built.
		basePanel.logFeatureInstalled();

		StringBuffer msg = new StringBuffer();
		msg.append( basePanel.getSummaryMessage() );

		// The log paths are added only when getIsmpError() returns 5 or isItlmError() is true.
		// Otherwise the summary message stands alone.
		if( basePanel.getIsmpError() == 5 || basePanel.isItlmError() )
		{
			// The double break leaves a blank line between the summary and the note.
			msg.append( NEW_LINE + NEW_LINE + LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage",	"summaryMessage.preITLMMessage") );

			//Append the paths of the log files
			msg.append( this.resolveString(
				NEW_LINE + "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/message,$W(logListener.msgFileName))") );
			// Each path is expanded by resolveString from its $W, $PATH and $ITLM placeholders.
			// Like the message-file line above, this line and the next sit under the install trace
			// folder of tivoliCommonDir, naming the listener's trace file and the LOG_DB_FILE
			// value.
			msg.append( this.resolveString(
				NEW_LINE + "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$W(logListener.traceFileName))") );
			msg.append( this.resolveString(
				NEW_LINE + "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$ITLM(LOG_DB_FILE))"));
		}

		text.setText(msg.toString());

		// A shown box starts ticked, so the listener sets startBrowser true unless the user clears
		// it.
		boolean condition = basePanel.showBrowserCheckBox();
		browserCheckBox.setVisible(condition);
		browserCheckBox.setEnabled(condition);
		browserCheckBox.setSelected(condition);
		logEvent(this, "msg2", "Stop entering()");
	}

	public void itemStateChanged( java.awt.event.ItemEvent e)
	{
		// Any state other than DESELECTED sets startBrowser true.
		if( e.getStateChange() == ItemEvent.DESELECTED )
		{
			((com.ibm.it.rome.slm.install.wizardx.panels.ITLMSummaryPanel)getPanel()).setStartBrowser( false );
		}
		else	// SELECTED
		{
			((com.ibm.it.rome.slm.install.wizardx.panels.ITLMSummaryPanel)getPanel()).setStartBrowser( true );
		}
	}

}
