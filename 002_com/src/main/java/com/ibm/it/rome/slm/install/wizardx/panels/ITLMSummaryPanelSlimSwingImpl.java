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
 * The UI part of the ITLMSummaryPanelSlim.
 * In this case this is the Swing implementation.
 */
public class ITLMSummaryPanelSlimSwingImpl extends DefaultSwingWizardPanelImpl implements ItemListener, MessagesInterface {
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved." ;
            
    private JCheckBox browserCheckBox = null;
    private SwingText text = null;

    /** 
     * Creates a new instance of ITLMSummaryPanelSlimSwingImpl 
     */
    public ITLMSummaryPanelSlimSwingImpl() {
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
        // The text area is built after the checkbox but placed in CENTER, so the checkbox always
        // sits below the message.
        text = new SwingText("", 2, true);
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
        // The cast assumes this implementation is paired with an ITLMSummaryPanelSlim bean; any
        // other panel type throws ClassCastException.
        ITLMSummaryPanelSlim installPanel = ((ITLMSummaryPanelSlim) getPanel());
        // show installation outcome message
        text.setText(installPanel.showInstallMessage());
        // manage open browser checkbox
        boolean showBrowserCheckBox = installPanel.showBrowserCheckBox();
        // Visibility, enabled state and selection all follow one flag. A shown checkbox starts
        // ticked, and the setSelected call fires itemStateChanged, which updates startBrowser.
        browserCheckBox.setVisible(showBrowserCheckBox);
        browserCheckBox.setEnabled(showBrowserCheckBox); 
        // When hidden, setSelected(false) fires DESELECTED if it was ticked, which resets
        // startBrowser so exited opens no browser.
        browserCheckBox.setSelected(showBrowserCheckBox);
        logEvent(this, "msg2", "Stop entering()");
    }

    /**
    * This method is invoked when Checkbox selection changes.
    * It set the start browser value
    * @param evt ItemEvent
    */
    public void itemStateChanged(ItemEvent evt) {
        // Any state other than DESELECTED counts as selected.
        if (evt.getStateChange() == ItemEvent.DESELECTED) {
            ((ITLMSummaryPanelSlim) getPanel()).setStartBrowser(false);
        } else {
            ((ITLMSummaryPanelSlim) getPanel()).setStartBrowser(true);
        }
    }

} // End of ITLMSummaryPanelSlimSwingImpl
