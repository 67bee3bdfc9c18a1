/*
 * Swing view for the slim summary panel. initialize places a message area in the center and the
 * browser checkbox at the bottom. entering fills the text from the panel's resolved install
 * message, then shows, enables and selects the checkbox together according to showBrowserCheckBox.
 * The item listener copies the checkbox state into the panel's startBrowser flag, which the panel
 * reads when it is exited.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.Log;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

public class ITLMSummaryPanelSlimSwingImpl extends DefaultSwingWizardPanelImpl  implements ItemListener, MessagesInterface {
    public static final String CR = "(C) Copyright Example Co. 2005. All rights reserved.";

    private JCheckBox browserCheckBox = null;
    private SwingText text = null;
    
    public void initialize(WizardBeanEvent event) {
        super.initialize(event);
        logEvent(this,Log.MSG2, "Start initialize()");
        getContentPane().setLayout(new BorderLayout());

        // Open browser checkBox
        browserCheckBox = new JCheckBox(LocalizedStringResolver.resolve("InstallMessage","summaryPanel.openBrowse"));        
        getContentPane().add(browserCheckBox,BorderLayout.PAGE_END);
        browserCheckBox.addItemListener(this);

        text = new SwingText("", 2,true);
        getContentPane().add(text,BorderLayout.CENTER);
        logEvent(this, Log.MSG2, "Stop initialize()");  
        
    }    
    
    public void entering(WizardBeanEvent event) {
        super.entering(event);
        logEvent(this, Log.MSG2, "Start entering()");
        ITLMSummaryPanelSlim panel = (ITLMSummaryPanelSlim) getPanel();
        text.setText(panel.showInstallMessage());
        
        boolean display = panel.showBrowserCheckBox();
        browserCheckBox.setVisible(display);
        browserCheckBox.setEnabled(display);
        // Selecting a newly shown checkbox fires itemStateChanged, so startBrowser becomes true
        // without a click. A hidden box that is already unselected fires nothing, and the flag
        // keeps its value.
        browserCheckBox.setSelected(display);
        logEvent(this, Log.MSG2, "Stop entering()");
    }    

    public void itemStateChanged(ItemEvent e) {
        // Any change other than DESELECTED, that is SELECTED, sets the flag to true.
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            ((ITLMSummaryPanelSlim) getPanel()).setStartBrowser(false);
        } else {
            ((ITLMSummaryPanelSlim) getPanel()).setStartBrowser(true);
        }
    }    

}
