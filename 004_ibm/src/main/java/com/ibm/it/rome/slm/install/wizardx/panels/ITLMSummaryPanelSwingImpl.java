/*
 * Swing view for the full summary panel, laid out like the slim view: a message area in the center
 * and a browser checkbox at the bottom whose item events set the panel's startBrowser flag. On
 * entering, it first has the panel log the installed features. It then builds the message from the
 * panel's summary text, adding log locations in error cases, and sets the checkbox from
 * showBrowserCheckBox.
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

public class ITLMSummaryPanelSwingImpl extends DefaultSwingWizardPanelImpl  implements ItemListener, MessagesInterface {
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

        text = new SwingText("", 1,true);
        getContentPane().add(text,BorderLayout.CENTER);
        logEvent(this, Log.MSG2, "Stop initialize()");
        
    }    
    
    public void entering(WizardBeanEvent event) {
        super.entering(event);
        logEvent(this, Log.MSG2, "Start entering()");
        ITLMSummaryPanel panel = (ITLMSummaryPanel) getPanel();
        panel.logFeatureInstalled();
        // Summary Message
        StringBuffer sb = new StringBuffer();
        sb.append(panel.getSummaryMessage());
        // When the panel reports error code 5 or its own error flag, a localized preface and three
        // resolved log paths are appended, each after an HTML <br> so they render on separate
        // lines. The third path takes its file name from $ITLM(LOG_DB_FILE) rather than from a
        // wizard bean.
        if(panel.getIsmpError() == 5 || panel.isItlmError()) {            
            sb.append("<br><br>"+LocalizedStringResolver.resolve("InstallMessage","summaryMessage.preITLMMessage"));
            sb.append(resolveString("<br>$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/message,$W(logListener.msgFileName))"));
            sb.append(resolveString("<br>$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$W(logListener.traceFileName))"));
            sb.append(resolveString("<br>$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$ITLM(LOG_DB_FILE))"));
        }
        text.setText(sb.toString());
        
        boolean display = panel.showBrowserCheckBox();
        browserCheckBox.setVisible(display);
        browserCheckBox.setEnabled(display);
        // As in the slim view, selecting the shown checkbox fires the listener and sets
        // startBrowser to true before the user does anything.
        browserCheckBox.setSelected(display);
        logEvent(this, Log.MSG2, "Stop entering()");
    }    

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            ((ITLMSummaryPanel) getPanel()).setStartBrowser(false);
        } else {
            ((ITLMSummaryPanel) getPanel()).setStartBrowser(true);
        }
    }    

}
