/*
 * Shows a wizard page that asks whether to enable integration with two radio buttons and keeps the
 * answer in enableIntegration. initialize builds the labels from localized messages and groups the
 * buttons so only one is selected. It stacks them under the question inside a scroll pane and
 * registers this object as their action listener. actionPerformed then updates the flag, which the
 * accessors read or override.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class IntegrationChoosePanelSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, IntegrationChoosePanelImpl, ActionListener {
    private Container contentPane;
    private JLabel displayMessage;
    private JRadioButton yesButton;
    private JRadioButton noButton;
    private String yesLabel;
    private String noLabel;
    private ButtonGroup radioGroup;
    /**
     * Starts false to match the no button, which is selected when built.
     */
    private boolean enableIntegration = false;

	/**
	 * The wizard bean behind this page.
	 */
	private IntegrationChoosePanel IntegrationChoosePanel() {
	    return (IntegrationChoosePanel) getPanel();
	}
	
    public void initialize(WizardBeanEvent evt) {
    	logEvent(this, "msg2", "Start initialize()");
        super.initialize(evt);
        displayMessage = new JLabel	(LocalizedStringResolver.resolve("InstallMessage", "cmIntegration.integration"));
        
        yesLabel = LocalizedStringResolver.resolve("InstallMessage", "cmIntegration.enable");
        noLabel = LocalizedStringResolver.resolve("InstallMessage", "cmIntegration.disable");
        yesButton = new JRadioButton(yesLabel, false);
        noButton = new JRadioButton(noLabel, true);
        // The group keeps exactly one of the two buttons selected.
        radioGroup = new ButtonGroup();
        radioGroup.add(yesButton);
        radioGroup.add(noButton);
        
        contentPane = getContentPane();
	    contentPane.setLayout( new ColumnLayout(2) );
	    JPanel outerPanel = new JPanel();
	    outerPanel.setLayout( new BorderLayout() );
	    JPanel keepPanel = new JPanel();
	    outerPanel.add( keepPanel, BorderLayout.NORTH);
	    JScrollPane scrollPane = new JScrollPane();
	    // Placing keepPanel at NORTH keeps the question and buttons at the top of the scroll area.
	    scrollPane.getViewport().add( outerPanel );	
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints constraints = new GridBagConstraints();
	    // REMAINDER puts the message and each button on a line of its own. The insets give a
	    // 5-pixel top gap above the message and 10 above each button.
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    constraints.anchor = GridBagConstraints.NORTHWEST;
	    constraints.weightx = 1.0;
	    constraints.weighty = 1.0;
	    keepPanel.setLayout(gridbag);
	    constraints.insets = new Insets(5,4,0,0);
	    gridbag.setConstraints(displayMessage, constraints);
	    keepPanel.add(displayMessage);
	    constraints.insets = new Insets(10,4,0,0);
	    gridbag.setConstraints(yesButton, constraints);
	    keepPanel.add(yesButton);
	    yesButton.addActionListener(this);
	    constraints.insets = new Insets(10,4,0,0);
	    gridbag.setConstraints(noButton, constraints);
	    keepPanel.add(noButton);
	    noButton.addActionListener(this);
	    contentPane.add( scrollPane, ColumnConstraints.createBothFill() );
    	logEvent(this, "msg2", "Stop initialize()");
    }
    

    /**
     * Only the two buttons change the flag, and any other source is ignored. Clicking the button
     * that is already selected just stores the same value again.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == yesButton)
        	enableIntegration = true;
        else
        	if (e.getSource() == noButton)
            	enableIntegration = false;
        	
    }

	/**
	 * @return boolean enableIntegration
	 */
	public boolean isEnableIntegration() {
		return enableIntegration;
	}

	/**
	 * @param enableIntegration whether the integration is enabled
	 */
	public void setEnableIntegration(boolean enableIntegration) {
		// Changes only the stored flag, not which radio button is selected.
		this.enableIntegration = enableIntegration;
	}

}
