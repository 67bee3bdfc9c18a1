package com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.agentdeploy.AgentTable;
import com.ibm.it.rome.slm.install.util.agentdeploy.Agents;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JScrollPane;

/**
 * Show the user the summary of the panels
 * displays and reflect all the inputs that he gave during the other panels
 */
public class AgentDeploySummaryPanelSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface {
    private SwingText text = null;                      // the text to display
    private Agents agents = null;
    private AgentTable agentTable = null;


    /**
     * Initialization method for this panel
     *
     * @param event represents the Wizard bean even that is being managed
     */
    public void initialize(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start initialize");
        super.initialize(event);
        // Takes the shared instance rather than a copy, so the summary shows the agents defined in
        // the setup panel.
        agents = Agents.getInstance();
        // create the summary text, filled in when entering the panel
        text = new SwingText("", 1, true);

        Container panel = getContentPane();
        panel.setLayout(new BorderLayout());

        JScrollPane scrollPanel = new JScrollPane();
        agentTable = new AgentTable();
        // Disabled so the summary table is read-only.
        agentTable.setEnabled(false);
        scrollPanel.getViewport().add(agentTable);

        panel.add(text, BorderLayout.NORTH);
        panel.add(scrollPanel, BorderLayout.CENTER);
        logEvent(this, "msg2", "Stop initialize");
    }

    /**
     * Method that is invoked everytime the panel gets visible
     *
     * @param event the <code>WizardBeanEvent</code>
     */
    public void entering(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start entering");
        ProductService ps = ServiceProvider.getProductService();
        String itlmID = BeanProvider.getRoot().getBeanId();
        // Both slots start empty so the message still fills in when the size lookup below fails.
        String values[] = {"", ""};
        values[0] = resolveString("$PATH($P(absoluteInstallLocation))");
        try {
            // Bytes are divided twice by 1024 to give whole megabytes, rounding down; for example
            // 5,767,168 bytes gives "5".
            values[1] =
                    Long.toString(ps.getRequiredBytes("/product.xml", itlmID).getTotalBytes() / 1024 / 1024);
        } catch (ServiceException ex) {
            // On failure the size is only logged and shown as an empty string.
            logEvent(this, "err", ex);
        }
        // update latest reflected values in table...
        agentTable.refreshTable();
        String label = LocalizedStringResolver
                .resolve("com.installshield.wizardx.i18n.AgentDeployResources", "preInstSummaryPanel.text1", values);
        text.setText(label);
        logEvent(this, "msg2", "Stop entering");
    }
}
