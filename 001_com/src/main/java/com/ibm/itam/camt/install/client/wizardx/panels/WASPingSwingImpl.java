/*
 * Swing form for the WAS panel: a host field, a note, port and context name fields side by side,
 * and a help area at the bottom. The help area shows the label and description of whichever field
 * the pointer enters or the focus reaches. initialize builds the layout, and entering refills the
 * fields from the owning WASPing through setParameters. entered turns the help listeners on; they
 * are turned off by disableListeners, which WASPing.queryExit calls on a successful exit, or by a
 * click on the wizard's back button. WASPing reads the fields back through the WASPingImpl
 * getters.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class WASPingSwingImpl extends DefaultSwingWizardPanelImpl implements WASPingImpl, ActionListener {

	public static final String mesgClass="com.ibm.itam.camt.install.resources.client.InstallMessage";
	public static final String CR = CopyRight.COPYRIGHT;
	
	private static final String lineSeparator = System.getProperty("line.separator");

	private SwingText note;
	
	// Localized string constants
	private String titleText = LocalizedStringResolver.resolve(mesgClass, "wsaPing.descr"); 
	private String helpTitleText = LocalizedStringResolver.resolve(mesgClass, "wasPing.helpTitle");
	private String wasHostText = LocalizedStringResolver.resolve(mesgClass, "wasPing.adminHost");
	private String wasPortText = LocalizedStringResolver.resolve(mesgClass, "wasPing.port");
	private String wasContextNameText = LocalizedStringResolver.resolve(mesgClass, "wasPing.contextName");
	
	private String wasHostDesc = LocalizedStringResolver.resolve(mesgClass, "adminHost.desc"); 
	private String wasPortDesc = LocalizedStringResolver.resolve(mesgClass, "port.desc");
	private String wasContextNameDesc = LocalizedStringResolver.resolve(mesgClass, "contextName.desc"); 
	
	private String helpDesc = LocalizedStringResolver.resolve(mesgClass, "help.desc"); 
	/**
	 * Field widths are 20, 5 and 20 columns; whatever text they hold is what WASPing validates.
	 */
	private JTextField wasHostField = new JTextField(20);
	private JTextField portField = new JTextField(5);
	private JTextField contextNameField = new JTextField(20);

	// Display strings
	private JLabel titleLabel = new JLabel(titleText);
	/**
	 * fieldPanel11 holds the host field, fieldPanel21 the port field, and fieldPanel22 the context
	 * name field.
	 */
	JPanel fieldPanel11 = new JPanel();
	JPanel fieldPanel21 = new JPanel();
	JPanel fieldPanel22 = new JPanel();
	private JLabel helpTitleLabel = new JLabel(helpTitleText);	
	JTextArea helpArea = new JTextArea("", 5, 1);
	JPanel helpPanel = new JPanel(new BorderLayout());
	/**
	 * Wrapping helpPanel in a scroll pane lets long help text scroll instead of growing the panel.
	 */
	JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);	
 	

	// listeners	
	private boolean enableListeners = false;
	/**
	 * Stays null unless the UI is an AWTWizardUI; actionPerformed compares event sources against
	 * it.
	 */
	private JButton backWizardButton = null;
	
	private WASPing getWASPing() {
		return (WASPing) this.getPanel();
	}

	// Builds the panel layout

	public void initialize(WizardBeanEvent event) {

		logEvent(this, "dbg", "****Start initialize()");
		super.initialize(event);

		note = new SwingText(LocalizedStringResolver.resolve(mesgClass, "wasPing.note"));
		
		Container panel = this.getContentPane();
		panel.setLayout(new ColumnLayout());
		  	
	    JPanel descrPanel = new JPanel(new BorderLayout());

	    JPanel container = new JPanel();
	    // One GridBagLayout is shared by several containers. It stores a copy of the constraints
	    // for each component, so reusing and changing c after each setConstraints call does not
	    // affect components already placed.
	    GridBagLayout layout = new GridBagLayout();
	    container.setLayout(layout);

		JPanel helpTitlePanel = new JPanel();
		helpTitlePanel.setLayout(layout);
	    
		helpPanel.add(helpArea, BorderLayout.NORTH);
		JPanel panelHelp = new JPanel(new BorderLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		// gridwidth REMAINDER is still in effect during the three createFieldPanel calls, so each
		// label and each field ends its own row, placing every field under its label.
		c.anchor = GridBagConstraints.NORTHWEST;
		
		helpArea.setEditable(false);
		Color color = descrPanel.getBackground();
		// The help area takes the panel background so it reads as plain text rather than an input
		// box.
		helpArea.setBackground(color);
		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);		

		JPanel panel1 = new JPanel();
		panel1.setLayout(layout);
		JPanel panel2 = new JPanel();
		panel2.setLayout(layout);
		
		// All three calls pass false, so every field label gets a top inset of 13.
		createFieldPanel(fieldPanel11, layout, c, wasHostText, wasHostField, wasHostDesc, false);
		createFieldPanel(fieldPanel21, layout, c, wasPortText, portField, wasPortDesc, false);
		createFieldPanel(fieldPanel22, layout, c, wasContextNameText, contextNameField, wasContextNameDesc, false);

		createHelpTitlePanel(helpTitlePanel, layout, c, helpTitleLabel);
		createHelpPanel(panelHelp, helpTitlePanel, scrollHelpPanel);
		
		// createHelpTitlePanel left c with a top inset of 13 and a gridwidth of RELATIVE, so both
		// are reset before the field panels are placed.
		c.insets = new Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.RELATIVE;
		layout.setConstraints(fieldPanel11, c);
	    panel1.add(fieldPanel11);		
				
		c.insets = new Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(panel1, c);
	    container.add(panel1);
		
		c.insets = new Insets(0, 0, 0, 0);
	    layout.setConstraints(note, c);
	    container.add(note);

		c.insets = new Insets(0, 0, 0, 0);
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    layout.setConstraints(panel2, c);
	    container.add(panel2);
		
		c.insets = new Insets(0, 0, 0, 0);
	    c.gridwidth = GridBagConstraints.RELATIVE;
	    layout.setConstraints(fieldPanel21, c);
	    panel2.add(fieldPanel21);
	    
	    // Port is placed with RELATIVE and context name with REMAINDER, which puts them side by
	    // side in panel2; the left inset of 90 sets the gap between them.
	    c.insets = new Insets(0, 90, 0, 0);
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    layout.setConstraints(fieldPanel22, c);
		panel2.add(fieldPanel22);

		JPanel tmp = new JPanel(new BorderLayout());
	    tmp.add(container, BorderLayout.NORTH);
	    JScrollPane tmp2 = new JScrollPane(tmp);

		descrPanel.add(titleLabel, BorderLayout.NORTH);
		descrPanel.add(tmp2, BorderLayout.CENTER);
		descrPanel.add(panelHelp, BorderLayout.SOUTH);
		
		// Display the panel
		panel.add(descrPanel, ColumnConstraints.createBothFill());
		
		// Called only after the layout is built, so the back button is hooked once the panel
		// exists.
		registerWizardButtonsListener();
		logEvent(this, "dbg", "****Stop initialize()");
	}
	
	public void entering(WizardBeanEvent event) {
 		logEvent(this, "dbg", "****Start entering()");
 		super.entering(event);

		// Runs on every entry: port and context name are overwritten from the wizard variables,
		// while the host field changes only when a nonempty host was resolved.
		setDefaults();
        logEvent(this, "dbg", "****Stop entering()");
	}

	public void entered(WizardBeanEvent event) {
 		logEvent(this, "dbg", "****Start entered()");
 		super.entered(event);
 		// enable listeners
		enableListeners = true;
		logEvent(this, "dbg", "Listeners enabled");
 		logEvent(this, "dbg", "****Stop entered()");
 	}	

	public void disableListeners() {
		enableListeners = false;
		logEvent(this, "dbg", "Listeners disabled");
	}
	
	public void registerWizardButtonsListener() {
		    WizardUI ui = getWizard().getUI();
		    if (ui instanceof AWTWizardUI) {
		   		// The listener is added to the whole navigation controller, so actionPerformed
		   		// also receives events from the other buttons and filters on the back button.
		   		backWizardButton = (JButton)((AWTWizardUI)ui).getNavigationController().back();
		   		((AWTWizardUI)ui).getNavigationController().addActionListener(this);
		    }
	}
 
	// listeners for back (previous) button on the wizard 
	public void actionPerformed(ActionEvent e) { 
		if (e.getSource() == backWizardButton) {
			enableListeners = false;
			logEvent(this, "dbg", "Listeners disabled!");
		}
	}
	
	private void setDefaults() {
		String wHostName = null;
		logEvent(this, "dbg", "****Start setDefaults()");
		// Each entry resets the help area to the general help text, replacing any field help left
		// from a previous visit.
		helpArea.setText(helpDesc);
		WASPing th = getWASPing();
		th.setParameters();
		wHostName = th.getWasHost();
		if (wHostName != null && wHostName.length() > 0) {
			// The text null counts as no host and clears the field; an empty or null host leaves
			// the field as it was.
			if (wHostName.equals("null"))
				setWasHostField("");	
			else
				setWasHostField(wHostName);
		}
		setPortField(th.getPort());
		setContextNameField(th.getContextName());
		// The note is made visible on every entry.
		note.setVisible(true);
		logEvent(this, "dbg", "****Stop setDefaults()");
	}
	
	private void createFieldPanel(JPanel panel, GridBagLayout layout, GridBagConstraints c, String labelText, JTextField field, String listenerText, boolean visible) {
		// Final copies are needed because the anonymous listeners below capture them.
		final String helpText = listenerText;
		final String fieldLabel = labelText;
		
		panel.setLayout(layout);
	    final JLabel jlabel = new JLabel(labelText);
	    
	    // Only the label uses this top inset: 5 when visible is true, 13 otherwise; the field
	    // always gets 5.
	    int top = 5;
	    if (!visible)
	    	top = 13;
	    c.insets = new Insets(top, 6, 0, 0);
	    layout.setConstraints(jlabel, c);
	    
    	c.insets = new Insets(5, 6, 0, 0);
	    layout.setConstraints(field, c);
 
	    // Begin of listeners registration for fieldPanels
	    // mouse listeners     
	    jlabel.addMouseListener(new MouseAdapter() {
	        // The help area is updated in three cases: the pointer entering the label, the pointer
	        // entering the field, or the field gaining focus, and only while enableListeners is
	        // true.
	        public void mouseEntered(MouseEvent ev) {
	            if (enableListeners) {	            	
	            	initHelpArea(fieldLabel, helpText);
	            }	
	        }
		});

	    field.addMouseListener(new MouseAdapter() {
	        public void mouseEntered(MouseEvent ev) {
	            if (enableListeners) {
	            	initHelpArea(fieldLabel, helpText);
	            }	
	        }
		});

	    // focus listeners
	    field.addFocusListener(new FocusAdapter() {
        	public void focusGained(FocusEvent ev) {
	            if (enableListeners) {
	            	initHelpArea(fieldLabel, helpText);
	            }	
        	}
		});
		    				
		panel.add(jlabel);
		panel.add(field);		
	}

	private void createHelpTitlePanel(JPanel panel, GridBagLayout layout, GridBagConstraints c, JLabel label) {
	    c.insets = new Insets(13, 0, 0, 0);
	    c.gridwidth = GridBagConstraints.RELATIVE;
	    layout.setConstraints(label, c);
	    panel.add(label);
	}

	private void createHelpPanel(JPanel panel, JPanel helpTitlePanel, JScrollPane scrollHelpPanel) {
	    panel.add(helpTitlePanel, BorderLayout.CENTER);
		panel.add(scrollHelpPanel, BorderLayout.SOUTH);
	}
	
    private void initHelpArea(String label, String text) {      
	    // For label Port with text T, the area shows "Port" in quotes, a line break, then T.
	    // Setting the caret to 0 scrolls the view back to the top.
	    helpArea.setText("\"" + label + "\"" + lineSeparator);
	    helpArea.append(text);
	    helpArea.setCaretPosition(0); // Begin of helpArea
    }

	public String getWasHostField() {
		return wasHostField.getText();
	}
	public void setWasHostField(String wasHostName) {
		wasHostField.setText(wasHostName);
	}
	public String getPortField() {
		return portField.getText();
	}
	public void setPortField(String port) {
		portField.setText(port);
	}
	public String getContextNameField() {
		return contextNameField.getText();
	}
	public void setContextNameField(String contextName) {
		contextNameField.setText(contextName);
	}
}
