/*
 * Shows a wizard summary panel in Swing: initialize builds one text component filling the content
 * pane, and entering refills it with the panel's summary message each time the panel is shown.
 * When an error is reported, the paths of the message, trace and DB log files are added. entering
 * relies on initialize having created the text component.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.summary;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;

/**
 * Description: class for summary swing panel
 */
public class BaseSummaryPanelSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface
{
	/**
	 * Set in initialize and written in entering, so entering must not run before initialize.
	 */
	private SwingText text = null;

	/**
	 * Description:
	 * 	implementation specific initialization
	 *
	 * @param evt
	 */
	public void initialize(WizardBeanEvent evt)
	{
		super.initialize(evt);
		
		logEvent(this, "msg2", "Start initialize()" );
		
		getContentPane().setLayout(new BorderLayout());
		
		text = new SwingText("", 1, true);
		getContentPane().add(text, BorderLayout.CENTER);
		
		// Screen readers get the panel's resolved description as the text component's name.
		text.getAccessibleContext().setAccessibleName( resolveString(getPanel().getDescription()) );
		
		logEvent(this, "msg2", "Stop initialize()" );
	}
	
	public void entering(WizardBeanEvent evt)
	{
		logEvent(this, "msg2", "Start entering()" );
		
		// The cast assumes the owning panel is a BaseSummaryPanel.
		BaseSummaryPanel myPanel = (BaseSummaryPanel)getPanel();
		
		//retrieve current summary message
		StringBuffer sb = new StringBuffer();
		sb.append(myPanel.getSummaryMessage());
		
		// File details are added only when the ISMP error code equals 5 or the ITLM error flag is
		// set.
		if (myPanel.getIsmpError()==5 || myPanel.isItlmError())
		{
			sb.append("<br><br>" + LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "summaryMessage.preITLMMessage"));
			sb.append("<br>" + resolveString(myPanel.getTargetMessageFile()) );
			sb.append("<br>" + resolveString(myPanel.getTargetTraceFile()) );
			sb.append("<br>" + resolveString(myPanel.getTargetLogFileDB()) );
		}
		
		// Replaces earlier content, so re-entering the panel rebuilds the message instead of
		// appending to it.
		text.setText(sb.toString());
		
		logEvent(this, "msg2", "Stop entering()" );
	}

}
