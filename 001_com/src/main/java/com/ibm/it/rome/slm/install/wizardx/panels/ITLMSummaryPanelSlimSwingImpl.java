/*
 * Renders the slim summary panel in Swing, with a text area in the center and a browser check box
 * at the bottom, both built once in initialize. Each entering refills them from the
 * ITLMSummaryPanelSlim bean. Ticking or clearing the box writes startBrowser back to that bean,
 * which reads it when the panel is exited.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * The Swing implementation of the summary panel.
 */
public class ITLMSummaryPanelSlimSwingImpl
extends DefaultSwingWizardPanelImpl
implements ItemListener, com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface
{
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private JCheckBox browserCheckBox = null;
	private SwingText text = null;

	public void initialize(com.installshield.wizard.WizardBeanEvent event)
	{
		super.initialize(event);
		logEvent(this, "msg2", "Start initialize()");
		getContentPane().setLayout(new BorderLayout());

        browserCheckBox = new JCheckBox(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage",
																		"summaryPanel.openBrowse"));
        getContentPane().add(browserCheckBox, BorderLayout.PAGE_END);
        // Because this panel is the listener, selection changes made by setSelected in entering
        // also reach itemStateChanged.
        browserCheckBox.addItemListener(this);

		text = new SwingText("", 2, true);
		getContentPane().add(text, BorderLayout.CENTER);
		logEvent(this, "msg2", "Stop initialize()");
	}

	public void entering(WizardBeanEvent event)
	{
		super.entering(event);
		logEvent(this, "msg2", "Start entering()");
		ITLMSummaryPanelSlim basePanel = (ITLMSummaryPanelSlim)getPanel();
		text.setText(basePanel.showInstallMessage());

		// One condition sets visibility, enabled state and selection, so a shown box starts ticked
		// and sets startBrowser true until the user clears it.
		boolean condition = basePanel.showBrowserCheckBox();
		browserCheckBox.setVisible(condition);
        browserCheckBox.setEnabled(condition);
        browserCheckBox.setSelected(condition);

		logEvent(this, "msg2", "Stop entering()");
	}

	public void itemStateChanged( java.awt.event.ItemEvent e)
	{
		// Any state other than DESELECTED counts as selected.
		if( e.getStateChange() == ItemEvent.DESELECTED )
		{
			((ITLMSummaryPanelSlim)getPanel()).setStartBrowser( false );
		}
		else	// SELECTED
		{
			((ITLMSummaryPanelSlim)getPanel()).setStartBrowser( true );
		}
	}

}
