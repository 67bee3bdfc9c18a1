/*
 * Swing view of the summary panel. It shows the panel's summary text, with log-file paths added on
 * error, above a browser check box. The ITLMSummaryPanel returned by getPanel holds all state:
 * entering reads the message, the error state and the check-box flag from it, and itemStateChanged
 * writes the user's choice back through setStartBrowser. initialize must run before entering,
 * because entering writes into the two components that initialize creates.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

public class ITLMSummaryPanelSwingImpl extends DefaultSwingWizardPanelImpl implements ItemListener, MessagesInterface
{
    private SwingText   text            = null;
    private JCheckBox   browserCheckBox = null;

    public void initialize(WizardBeanEvent wizardbeanevent)
    {
        super.initialize(wizardbeanevent);
        logEvent(this, "msg2", "Start initialize()");
        Container container = getContentPane();
        container.setLayout(new BorderLayout());

        // The check box sits at the bottom of the panel and this object is its item listener, so
        // every selection change reaches itemStateChanged.
        browserCheckBox = new JCheckBox(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","summaryPanel.openBrowse"));
        container.add(browserCheckBox,BorderLayout.PAGE_END );
        browserCheckBox.addItemListener(this);

        SwingText txt = new SwingText("", 1, true);
        container.add(txt,  BorderLayout.CENTER );

        text = txt;
        logEvent(this, "msg2", "Stop initialize()");
    }

    public void entering(WizardBeanEvent arg0)
    {
        super.entering(arg0);
        logEvent(this, "msg2", "Start entering()");
        ITLMSummaryPanel itlmSummaryPanel = (ITLMSummaryPanel)getPanel();

        // The installed features are logged each time the panel is entered, before the text is
        // built.
        itlmSummaryPanel.logFeatureInstalled();
        StringBuffer tmp = new StringBuffer();
        tmp.append(itlmSummaryPanel.getSummaryMessage());
        // The log paths are added only when getIsmpError returns exactly 5 or isItlmError is true;
        // otherwise the text is just the summary message.
        if (itlmSummaryPanel.getIsmpError() == 5 || itlmSummaryPanel.isItlmError())
        {
            tmp.append("<br><br>"+LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","summaryMessage.preITLMMessage"));
            // resolveString replaces the $W variables with the common-directory and file-name
            // settings, giving one line each for the message log, the trace log and the DB trace
            // log under COD/logs/install.
            tmp.append(resolveString("<br>$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/message,$W(logListener.msgFileName))"));
            tmp.append(resolveString("<br>$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$W(logListener.traceFileName))"));
            tmp.append(resolveString("<br>$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$W(logListener.traceDbFileName))"));
        }
        text.setText(tmp.toString());

		// One flag sets visible, enabled and selected together, so a shown box always starts
		// checked. Because setSelected fires an ItemEvent whenever the state changes, this also
		// updates the panel's start-browser flag through itemStateChanged.
		boolean showBrowser = itlmSummaryPanel.showBrowserCheckBox();
        browserCheckBox.setVisible(showBrowser);
        browserCheckBox.setEnabled(showBrowser);
        browserCheckBox.setSelected(showBrowser);
        logEvent(this, "msg2", "Stop entering()");
    }

    public void itemStateChanged(ItemEvent e)
    {
        // Any state other than DESELECTED, that is SELECTED, sets the flag to true.
        if (e.getStateChange() == ItemEvent.DESELECTED){
               ((ITLMSummaryPanel)getPanel()).setStartBrowser(false);
        }else {
                ((ITLMSummaryPanel)getPanel()).setStartBrowser(true);
            }
    }
}
