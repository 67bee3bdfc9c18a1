/*
 * Builds a Swing wizard panel with three labelled text fields (customer, runtime host, division),
 * a title, and a scrolling help area underneath. initialize() builds the layout once and seeds the
 * DefaultTopologyConfig bean with resolved default strings. entering() then copies the bean's
 * current values into the fields each time the panel is shown. Mouse-enter and focus listeners on
 * each field rewrite the help area with that field's label and description. They act only while
 * enableListeners is true: entered() sets it, and the Back button or disableListeners() clears it.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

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

public class DefaultTopologyConfigSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface,DefaultTopologyConfigImpl,ActionListener {

	public static final String CR = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";
	/**
	 * Platform line separator, used by initHelpArea to put the quoted field label on its own line
	 * above the description.
	 */
	private static final String lineSeparator = System.getProperty("line.separator");

	/**
	 * Display strings are resolved once, when the object is constructed, from the install message
	 * bundle.
	 */
	private String titleText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","DefaultTopologyConfig.descr");
	private String helpTitleText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","base.helpTitle");
	private String customerNameText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","runtimeConfig.customer");
	private String runtimeNameText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","runtimeConfig.runtimeHost");
	private String divisionNameText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","divisionConfig.name");
	private String customerNameDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","organization.desc");
	private String runtimeNameDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","runtimeHost.desc");
	private String divisionNameDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","divisionName.desc");
	private String helpDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","help.desc");

	/**
	 * Twenty-column fields; their text is what the public getters return and what setDefaults
	 * overwrites on every entering().
	 */
	private JTextField customerNameField = new JTextField(20);
	private JTextField runtimeNameField = new JTextField(20);
	private JTextField divisionNameField = new JTextField(20);

	private JLabel titleLabel = new JLabel(titleText);
	/**
	 * Each of these holds one field's label and text field; setDefaults makes each visible on
	 * entry.
	 */
	JPanel fieldPanel31 = new JPanel();
	JPanel fieldPanel32 = new JPanel();
	JPanel fieldPanel51 = new JPanel();

	private JLabel helpTitleLabel = new JLabel(helpTitleText);
	/**
	 * Five rows and one column; with line wrapping enabled, the width follows the enclosing panel
	 * rather than this column count.
	 */
	JTextArea helpArea = new JTextArea("",5,1); // imposto righe
	JPanel helpPanel = new JPanel(new BorderLayout());
	/**
	 * helpPanel sits in a scroll pane so long descriptions can scroll instead of growing the
	 * panel.
	 */
	JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);

	/**
	 * Throws ClassCastException if the owning panel is not a DefaultTopologyConfig.
	 */
	private DefaultTopologyConfig getDefaultTopologyConfig() {
        return ((DefaultTopologyConfig)(getPanel()));
    }

	public void initialize(com.installshield.wizard.WizardBeanEvent event) {

		logEvent(this, "msg2", "Start initialize()");

		// call the superclass implementation...
		super.initialize(event);

		Container contentPane = getContentPane();
		contentPane.setLayout(new ColumnLayout());

		JPanel outerPanel = new JPanel(new BorderLayout());
		JPanel customPanel = new JPanel();
		GridBagLayout gbl = new GridBagLayout();
		customPanel.setLayout(gbl);
		JPanel helpTitlePanel = new JPanel();
		helpTitlePanel.setLayout(gbl);
		helpPanel.add(helpArea,BorderLayout.NORTH);
		JPanel customPanelDown = new JPanel(new BorderLayout());
		GridBagConstraints ctrs = new GridBagConstraints();
		// One constraints object is reused throughout; GridBagLayout.setConstraints stores a copy,
		// so later changes to ctrs do not alter components already placed.
		ctrs.weightx = 1.0; ctrs.weighty = 1.0;
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		ctrs.anchor = GridBagConstraints.NORTHWEST;
		helpArea.setEditable(false);
		// Giving the read-only help area the panel's background makes it look like static text.
		Color panelColor = outerPanel.getBackground();
		helpArea.setBackground(panelColor);
		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);

		JPanel linePanel3 = new JPanel(); linePanel3.setLayout(gbl);
		JPanel linePanel4 = new JPanel(); linePanel4.setLayout(gbl);
		JPanel linePanel5 = new JPanel(); linePanel5.setLayout(gbl);

		// All three fields pass false for isFirstLine, so each label gets the 13-pixel top inset.
		createFieldPanel(fieldPanel31,gbl,ctrs,customerNameText,customerNameField,customerNameDesc,false);
		createFieldPanel(fieldPanel32,gbl,ctrs,runtimeNameText,runtimeNameField,runtimeNameDesc,false);
		createFieldPanel(fieldPanel51,gbl,ctrs,divisionNameText,divisionNameField,divisionNameDesc,false);
		// createHelpTitlePanel leaves ctrs.gridwidth at RELATIVE, which is why it is reset below
		// before each field is placed.
		createHelpTitlePanel(helpTitlePanel,gbl,ctrs,helpTitleLabel);
		createHelpPanel(customPanelDown,helpTitlePanel,scrollHelpPanel);

		// The first field is placed with RELATIVE width inside its row panel, and the other two
		// with REMAINDER; every row panel itself takes a whole row of customPanel.
		ctrs.insets = new Insets(0,0,0,0);
		ctrs.gridwidth = GridBagConstraints.RELATIVE;
		gbl.setConstraints(fieldPanel31,ctrs);
		linePanel3.add(fieldPanel31);
		ctrs.insets = new Insets(0,0,0,0);
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(linePanel3,ctrs);
		customPanel.add(linePanel3);

		ctrs.insets = new Insets(0,0,0,0);
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(fieldPanel32,ctrs);
		linePanel4.add(fieldPanel32);
		ctrs.insets = new Insets(0,0,0,0);
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(linePanel4,ctrs);
		customPanel.add(linePanel4);

		ctrs.insets = new Insets(0,0,0,0);
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(fieldPanel51,ctrs);
		linePanel5.add(fieldPanel51);
		ctrs.insets = new Insets(0,0,0,0);
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(linePanel5,ctrs);
		customPanel.add(linePanel5);

		// Anchoring customPanel at NORTH keeps the fields at the top when the scroll pane is
		// taller than they are.
		JPanel customPanelUp = new JPanel(new BorderLayout());
		customPanelUp.add(customPanel,BorderLayout.NORTH);
		JScrollPane customScrollPaneUp = new JScrollPane(customPanelUp);

		outerPanel.add(titleLabel,BorderLayout.NORTH);

		outerPanel.add(customScrollPaneUp,BorderLayout.CENTER);
		outerPanel.add(customPanelDown,BorderLayout.SOUTH);

		contentPane.add(outerPanel, ColumnConstraints.createBothFill());

		// This must run after super.initialize so that getWizard() can supply the UI.
		registerWizardButtonsListener();

		// The bean is seeded here, once per initialize, and setDefaults copies these values into
		// the fields whenever the panel is entered.
		getDefaultTopologyConfig().setOrganizationName(resolveString("IBM_CM"));
		getDefaultTopologyConfig().setRuntimeName(resolveString("TMR_runtime"));
		getDefaultTopologyConfig().setDivisionName(resolveString("DIV_CM"));

		logEvent(this, "msg2", "Stop initialize()");

	}

	public void entering(WizardBeanEvent e) {

		super.entering(e);

		// Overwrites anything typed earlier with the bean's values and resets the help area to the
		// general help text.
		setDefaults();

	}

	// help text follows the fields only while the panel is shown and not being left via Back
	boolean enableListeners = false;
	private JButton backWizardButton = null;

	/**
	 * Listeners turn on only after the panel is fully shown, so focus changes while it is being
	 * built do not replace the general help text.
	 */
	public void entered(WizardBeanEvent e) {

		super.entered(e);

		enableListeners = true;
		logEvent(this, "dbg", "Listeners enabled");

	}

	public void disableListeners() {

		enableListeners = false;
		logEvent(this, "dbg", "Listeners disabled");

	}

	/**
	 * Only the AWT/Swing UI exposes a navigation controller. For any other UI, backWizardButton
	 * stays null, and only disableListeners() can turn the listeners off.
	 */
	public void registerWizardButtonsListener() {

		WizardUI ui = getWizard().getUI();
		if (ui instanceof AWTWizardUI) {
			// Keeps the Back button so actionPerformed can recognise it by identity among all the
			// navigation actions.
			backWizardButton = (JButton)((AWTWizardUI) ui).getNavigationController().back();
			((AWTWizardUI) ui).getNavigationController().addActionListener(this);
		}

	}

	/**
	 * Fires for every navigation button, but only the Back button clears the flag; Next and Cancel
	 * leave it as it is.
	 */
	public void actionPerformed(ActionEvent aEvent)	{

		if (aEvent.getSource() == backWizardButton) {
			enableListeners = false;
			logEvent(this, "dbg", "Listeners disabled!");
		}

	}

	/**
	 * The fields are read from the bean, so their values reflect the bean's state at entry, not
	 * text typed during an earlier visit.
	 */
	private void setDefaults() {

		helpArea.setText(helpDesc);

		fieldPanel31.setVisible(true);
		setCustomerNameField(getDefaultTopologyConfig().getOrganizationName());
		fieldPanel32.setVisible(true);
		setRuntimeNameField(getDefaultTopologyConfig().getRuntimeName());
		fieldPanel51.setVisible(true);
		setDivisionNameField(getDefaultTopologyConfig().getDivisionName());

	}

	/**
	 * Binds one label and text field into fieldPanel. It also sets ctrs.insets, so callers must
	 * set their own insets afterwards.
	 */
	private void createFieldPanel(JPanel fieldPanel,GridBagLayout layout,GridBagConstraints ctrs,String labelValue,JTextField txtField,String descText,boolean isFirstLine) {

		String helpText = descText;
		String fieldLabel = labelValue;

		fieldPanel.setLayout(layout);
    	JLabel label = new JLabel(labelValue);
    	// The top gap is 5 pixels for a first line and 13 otherwise, which spaces out consecutive
    	// field rows.
    	int dimLine = 5;
    	if (!isFirstLine) {
    		dimLine = 13;
    	}
    	ctrs.insets = new Insets(dimLine,6,0,0);
    	// The label and the field get different top insets, because each setConstraints call
    	// stores the constraints as they are at that moment.
    	layout.setConstraints(label,ctrs);
    	ctrs.insets = new Insets(5,6,0,0);
    	layout.setConstraints(txtField,ctrs);

    	// The label and description are copied into locals so the anonymous listeners can capture
    	// them.
    	label.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
            	if (enableListeners) {
            		initHelpArea(fieldLabel,helpText);
            	}
            }
        });

        txtField.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
            	if (enableListeners) {
            		initHelpArea(fieldLabel,helpText);
            	}
            }
        });
        // Focus gained from the keyboard also updates the help, so tabbing between fields shows
        // each description just as hovering does.
        txtField.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
            	if (enableListeners) {
					initHelpArea(fieldLabel,helpText);
            	}
			}
		});

        fieldPanel.add(label);
		fieldPanel.add(txtField);

	}

	private void createHelpTitlePanel(JPanel fieldPanel,GridBagLayout layout,GridBagConstraints ctrs,JLabel label) {

    	ctrs.insets = new Insets(13,0,0,0);
    	ctrs.gridwidth = GridBagConstraints.RELATIVE;
    	layout.setConstraints(label,ctrs);
    	fieldPanel.add(label);

	}

	/**
	 * The help title goes in CENTER and the scrolling help text in SOUTH of the given panel.
	 */
	private void createHelpPanel(JPanel fieldPanel,JPanel upperPanel,JScrollPane lowerPanel) {

		fieldPanel.add(upperPanel,BorderLayout.CENTER);
		fieldPanel.add(lowerPanel,BorderLayout.SOUTH);

	}

	/**
	 * For example, label "Division" with description "D" gives a help text of "Division" in
	 * quotes, then a line break, then D.
	 */
	final void initHelpArea(String fieldLabel,String helpText) {

		helpArea.setText("\""+fieldLabel+"\""+lineSeparator);
		helpArea.append(helpText);
		// Moving the caret to 0 scrolls the help area back to the top after a longer text has been
		// shown.
		helpArea.setCaretPosition(0);

	}

	/**
	 * Returns the live text of the field, which may differ from the bean's value until something
	 * copies it back.
	 */
	public String getCustomerNameField() {

		return customerNameField.getText();

	}

	public void setCustomerNameField(String customerNameValue) {

		customerNameField.setText(customerNameValue);

	}

	public String getRuntimeNameField() {
		return runtimeNameField.getText();
	}

	public void setRuntimeNameField(String runtimeNameValue) {
		runtimeNameField.setText(runtimeNameValue);
	}

	public String getDivisionNameField() {
		return divisionNameField.getText();
	}

	public void setDivisionNameField(String divisionNameValue) {
		divisionNameField.setText(divisionNameValue);
	}

	
}
