/*
 * Swing view of the summary panel that lays out a single text area in initialize. Each time the
 * panel is entered, it fills the area with BaseSummaryPanel's summary message. When the run
 * failed, it then appends a localized intro and the resolved target paths of the message, trace
 * and log files.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.summary;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;

public class BaseSummaryPanelSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface {

    /**
     * Created in initialize; entering uses it, so initialize must run first.
     */
    private SwingText text = null;

    public void initialize(WizardBeanEvent event) {
        super.initialize(event);
        logEvent(this, "msg2", "Start initialize()");

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(text = new SwingText("", 1, true), BorderLayout.CENTER);

        // Screen readers get the panel's resolved description as the name of the text area.
        text.getAccessibleContext().setAccessibleName(resolveString(getPanel().getDescription()));
        logEvent(this, "msg2", "Stop initialize()");
    }

    public void entering(WizardBeanEvent event) {
        //start of the entering method
        logEvent(this, "msg2", "Start entering()");

        // The cast requires the wizard panel behind this view to be a BaseSummaryPanel.
        BaseSummaryPanel panel = (BaseSummaryPanel)getPanel();
        String NEW_LINE = "<br>";
        StringBuffer msg = new StringBuffer();
        
        msg.append(panel.getSummaryMessage());
              
        // install status 5 is FAILED
        if (panel.getIsmpError() == 5 || panel.isItlmError()) {
            // The failure footer is the intro after two breaks, then one path per line in the
            // order message, trace, log; a path left empty still adds its break.
            msg.append(NEW_LINE + NEW_LINE + LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "summaryMessage.preITLMMessage"));
            msg.append(NEW_LINE + resolveString(panel.getTargetMessageFile()));
            msg.append(NEW_LINE + resolveString(panel.getTargetTraceFile()));
            msg.append(NEW_LINE + resolveString(panel.getTargetLogFileDB()));
        }
        
        text.setText(msg.toString());
        logEvent(this, "msg2", "Stop entering()");
    }
}
