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
 * The UI part of the ITLMSummaryPanel.
 * In this case this is the Swing implementation.
 */
public class ITLMSummaryPanelSwingImpl extends DefaultSwingWizardPanelImpl implements ItemListener, MessagesInterface {
    private JCheckBox browserCheckBox = null;
    private SwingText text = null;

    /** Creates a new instance of ITLMSummaryPanelSwingImpl */
    public ITLMSummaryPanelSwingImpl() {
        super();
    }

    /**
     * This method is invoked when initializing
     * @param evt WizardBeanEvent
     */
    public void initialize(WizardBeanEvent evt) {
        super.initialize(evt);
        logEvent(this, "msg2", "Start initialize()");
        // set the main panel layout
        getContentPane().setLayout(new BorderLayout());
        // initialize checkbox
        browserCheckBox = new JCheckBox(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "summaryPanel.openBrowse"));
        getContentPane().add(browserCheckBox, BorderLayout.PAGE_END);
        browserCheckBox.addItemListener(this);
        // This panel passes 1 as the second SwingText argument, where the slim panel passes 2.
        text = new SwingText("", 1, true);
        getContentPane().add(text, BorderLayout.CENTER);
        logEvent(this, "msg2", "Stop initialize()");
    }

    /**
     * This method is invoked when entering in the panel
     * @param evt WizardBeanEvent
     */
    public void entering(WizardBeanEvent evt) {
        super.entering(evt);
        logEvent(this, "msg2", "Start entering()");
        // The cast requires the bean to be an ITLMSummaryPanel; the slim panel class would throw
        // ClassCastException here.
        ITLMSummaryPanel installPanel = ((ITLMSummaryPanel) getPanel());
        //logs the name of the package that has been installed
        installPanel.logFeatureInstalled();
        // show installation outcome message
        StringBuffer msg = new StringBuffer();
        msg.append(installPanel.getSummaryMessage());
        // Log paths are appended when the ISMP error code is 5 or the panel reports its own error
        // flag.
        if (installPanel.getIsmpError() == 5 || installPanel.isItlmError()) {
            msg.append("<br><br>" + LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "summaryMessage.preITLMMessage"));
            //cat di Messages
            msg.append(this.resolveString("<br>$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/message,$W(logListener.msgFileName))"));
            //cat di traces
            msg.append(this.resolveString("<br>$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$W(logListener.traceFileName))"));
            //cat di DB traces
            msg.append(this.resolveString("<br>$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$ITLM(LOG_DB_FILE))"));
        }
        // The appended parts use "<br>" breaks, so the text widget is expected to render HTML.
        text.setText(msg.toString());
        // manage open browser checkbox
        boolean showBrowserCheckBox = installPanel.showBrowserCheckBox();
        browserCheckBox.setVisible(showBrowserCheckBox);
        browserCheckBox.setEnabled(showBrowserCheckBox);
        // Selecting the checkbox fires itemStateChanged, so a visible checkbox starts with
        // startBrowser set to true and a hidden one leaves it false.
        browserCheckBox.setSelected(showBrowserCheckBox);
        logEvent(this, "msg2", "Stop entering()");
    }

    /**
     * This method is invoked when Checkbox selection changes.
     * It set the start browser value
     * @param evt ItemEvent
     */
    public void itemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.DESELECTED) {
            ((ITLMSummaryPanel) getPanel()).setStartBrowser(false);
        } else {
            ((ITLMSummaryPanel) getPanel()).setStartBrowser(true);
        }
    }

} // End of ITLMSummaryPanelSwingImpl
