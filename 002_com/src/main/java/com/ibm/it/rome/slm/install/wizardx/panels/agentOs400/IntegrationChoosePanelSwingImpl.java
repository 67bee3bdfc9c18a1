/*
 * Swing view for the integration choice: a message and two grouped radio buttons, with disable
 * preselected, inside a scroll pane. Clicks on either button update a boolean flag, which
 * IntegrationChoosePanel reads through isEnableIntegration when the panel is left.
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
	
	// Variable for keeping user response
	private boolean enableIntegration = false;

	/*
	 * Cast to the right object
	 */
	private IntegrationChoosePanel IntegrationChoosePanel() {
		// Throws ClassCastException if the panel bean is not an IntegrationChoosePanel.
		return (IntegrationChoosePanel)getPanel();
	}
	
	public void initialize(WizardBeanEvent evt) {
		logEvent( this, "msg2", "Start initialize()" );
		
		super.initialize(evt);
		
		// Creates interface components for panel 
		displayMessage = new JLabel( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage" , "cmIntegration.integration"));
		yesLabel = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage" , "cmIntegration.enable");
		noLabel = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage" , "cmIntegration.disable");
		// The no button starts selected, which matches the flag's initial false value.
		yesButton = new JRadioButton(yesLabel, false);
		noButton = new JRadioButton(noLabel, true);
		
		// Attaches radio buttons to a group
		radioGroup = new ButtonGroup();
		// The ButtonGroup keeps the two buttons mutually exclusive.
		radioGroup.add(yesButton);
		radioGroup.add(noButton);
		
		// Creates interface layout
		contentPane = getContentPane();
		contentPane.setLayout(new ColumnLayout(2));
		
		JPanel myPanel = new JPanel();
	    myPanel.setLayout(new BorderLayout());
	    
	    // Creates two nested panels
	    JPanel p11 = new JPanel();
	    myPanel.add(p11, BorderLayout.NORTH);
	    
		// Adding myPanel to the viewport makes it the scrollable view.
		JScrollPane scp11 = new JScrollPane();
	    scp11.getViewport().add(myPanel);
	    
	    GridBagLayout gbag = new GridBagLayout();
    	GridBagConstraints c = new GridBagConstraints();
	    // Each component takes a whole row, so the message, yes and no are stacked top to bottom.
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.NORTHWEST;
	    c.weightx = 1.0;
	    c.weighty = 1.0;
			
	    
	    // Inserts component inside first panel
	    p11.setLayout(gbag);		
		c.insets = new Insets(5,4,0,0);		
		gbag.setConstraints(displayMessage, c);		
		p11.add(displayMessage);    
	    

	    // Inserts radio buttons for enabling/disabling integration inside first panel
		c.insets = new Insets(10,4,0,0);
		gbag.setConstraints(yesButton, c);
		p11.add(yesButton);
		// This view handles both buttons in actionPerformed.
		yesButton.addActionListener(this);
		
		c.insets = new Insets(10,4,0,0);
		gbag.setConstraints(noButton, c);		
		p11.add(noButton);			
		noButton.addActionListener(this);
		
		// Adds everything to content pane
		contentPane.add(scp11,  ColumnConstraints.createBothFill());
				
		logEvent( this, "msg2", "Stop initialize()" );
	}	
	
	/**
	 * Sets the flag from whichever button was clicked. Events from any other source leave it
	 * unchanged.
	 */
	public void actionPerformed(ActionEvent e) {		
		if (e.getSource() == yesButton) {
			this.enableIntegration = true;
		} else if (e.getSource() == noButton) {
			this.enableIntegration = false;
		}
	}

	public boolean isEnableIntegration() {
		return enableIntegration;
	}

	/**
	 * Changes only the flag and leaves the radio buttons as they are. The next click resets the
	 * flag from the button chosen.
	 */
	public void setEnableIntegration(boolean enableIntegration) {
		this.enableIntegration = enableIntegration;
	}
}
