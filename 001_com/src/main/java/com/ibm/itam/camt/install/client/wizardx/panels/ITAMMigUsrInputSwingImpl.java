/*
 * Swing form for the SQL Server credentials panel: a description, a user-name field and a password
 * field stacked in one GridBag column, inside a scroll pane under a title label. initialize builds
 * the widgets and hooks the wizard navigation buttons. entering prefills the fields from the
 * ITAMMigUsrInput panel's wizard variables, and getUser and getPassword hand the typed text back
 * to that panel when it exits. An enableListeners flag is raised in entered and dropped by
 * disableListeners or by pressing Back.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ITAMMigUsrInputSwingImpl extends DefaultSwingWizardPanelImpl
		implements MessagesInterface, ITAMMigUsrInputImpl, ActionListener {

	public static final String CR = CopyRight.COPYRIGHT;
	public static final String mesgClass = "com.ibm.itam.camt.install.resources.client.InstallMessage";

	/**
	 * Taken from the running platform and placed after the quoted title in initHelpArea.
	 */
	private final static String lineSeparator = System
			.getProperty("line.separator");
	private String helpTitleText = LocalizedStringResolver.resolve(mesgClass,
			"migration_main.helpTitle");
	private String helpDesc = LocalizedStringResolver.resolve(mesgClass,
			"help.desc");

	// components of panel
	private JTextField userNameField; // the server user name
	private JPasswordField passwordField; // the server password
	private SwingText userLabel;
	private SwingText passwordLabel;
	private SwingText descriptionLabel;

	private String migMainTitle = LocalizedStringResolver.resolve(mesgClass,
			"migration_main.mainTitle");

	private String dataSourceText = LocalizedStringResolver.resolve(mesgClass,
			"migration_main.dataSource");
	private String serverNameText = LocalizedStringResolver.resolve(mesgClass,
			"migration_main.serverName");
	private String dataSourceDesc = LocalizedStringResolver.resolve(mesgClass,
			"migration_main.dataSourceDesc");
	private String serverNameDesc = LocalizedStringResolver.resolve(mesgClass,
			"migration_main.serverNameDesc");
	private String winNTAuthRdBtnText = LocalizedStringResolver.resolve(mesgClass,
			"migration_main.winNTAuthLabel");
	private String winNTAuthRdBtnDesc = LocalizedStringResolver.resolve(mesgClass,
			"migration_main.winNTAuthDesc");
	private JRadioButton winNTAuthRdBtn = new JRadioButton(winNTAuthRdBtnText, true);
	private String sqlServerAuthRdBtnText = LocalizedStringResolver.resolve(mesgClass,
			"migration_main.sqlServerAuthLabel");
	private String sqlServerAuthRdBtnDesc = LocalizedStringResolver.resolve(mesgClass,
			"migration_main.sqlServerAuthDest");
	private JRadioButton sqlServerAuthRdBtn = new JRadioButton(sqlServerAuthRdBtnText);

	private JLabel titleLabel = new JLabel(migMainTitle);
	JPanel fieldPanel1 = new JPanel();
	JPanel fieldPanel2 = new JPanel();
	JPanel fieldPanel3 = new JPanel();
	JPanel fieldPanel4 = new JPanel();
	private SwingText note;
	private JLabel helpTitleLabel = new JLabel(helpTitleText);

	/**
	 * Help text area five rows high; the column count of 1 leaves its width to the layout.
	 */
	JTextArea helpArea = new JTextArea("", 5, 1);

	JPanel helpPanel = new JPanel(new BorderLayout());

	JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);

	/**
	 * Gets the panel
	 * 
	 * @return the ITAMMigUsrInput panel
	 */
	private ITAMMigUsrInput getITAMMigUsrInput() {
		// Holds only while this implementor is attached to an ITAMMigUsrInput panel, which owns
		// the stored credential values.
		return (ITAMMigUsrInput) this.getPanel();
	}

	/**
	 * API Method used to initialize all the components of the panel
	 */
	public void initialize(WizardBeanEvent wizardbeanevent) {
		logEvent(this, "dbg", "Start initialize()");

		super.initialize(wizardbeanevent);

		userLabel = new SwingText(LocalizedStringResolver.resolve(mesgClass,
				"migration_main.userTitle"));

		passwordLabel = new SwingText(LocalizedStringResolver.resolve(mesgClass,
				"migration_main.passwordTitle"));

		descriptionLabel = new SwingText(LocalizedStringResolver.resolve(mesgClass,
				"migration_main.descriptionTitle"));

		// Preferred widths are given in character columns: 20 for the user name, 10 for the
		// password.
		userNameField = new JTextField(20);

		passwordField = new JPasswordField(10);

		Container container = getContentPane();
		container.setLayout(new ColumnLayout());

		JPanel panel = new JPanel(new BorderLayout());

		JPanel fm = new JPanel();
		GridBagLayout g = new GridBagLayout();
		fm.setLayout(g);

		new JPanel().setLayout(g);

		helpPanel.add(helpArea, BorderLayout.NORTH);
		JPanel eastPanel = new JPanel(new BorderLayout());

		GridBagConstraints gbc = new GridBagConstraints();

		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		// REMAINDER ends the row after every component, so each label and field gets its own row
		// and they stack top to bottom in the order added.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		// Read-only, word-wrapped and given the panel background, so the help text reads like a
		// label rather than an input box.
		helpArea.setEditable(false);
		Color bC = panel.getBackground();
		helpArea.setBackground(bC);
		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);
		gbc.insets = new Insets(5, 4, 0, 0);

		gbc.insets = new Insets(5, 4, 0, 0);
		// setConstraints stores a copy of gbc, so changing insets afterwards affects only
		// components added later; each label gets a 5-pixel gap above it.
		g.setConstraints(descriptionLabel, gbc);
		fm.add(descriptionLabel);

		gbc.insets = new Insets(5, 4, 0, 0);
		g.setConstraints(userLabel, gbc);
		fm.add(userLabel);

		// Zero top inset keeps each field directly under its label.
		gbc.insets = new Insets(0, 4, 0, 0);
		g.setConstraints(userNameField, gbc);
		fm.add(userNameField);

		gbc.insets = new Insets(5, 4, 0, 0);
		g.setConstraints(passwordLabel, gbc);
		fm.add(passwordLabel);

		gbc.insets = new Insets(0, 4, 0, 0);
		g.setConstraints(passwordField, gbc);
		fm.add(passwordField);

		JPanel contentFm = new JPanel(new BorderLayout());
		// Placing the form at NORTH keeps it at its preferred height at the top of the scroll pane
		// instead of stretching it over the visible area.
		contentFm.add(fm, BorderLayout.NORTH);

		JScrollPane scrollPanel = new JScrollPane(contentFm);
		panel.add(titleLabel, BorderLayout.NORTH);
		panel.add(scrollPanel, BorderLayout.CENTER);
		panel.add(eastPanel, BorderLayout.SOUTH);

		container.add(panel, ColumnConstraints.createBothFill());
		// Hooks the Back button so that pressing it clears enableListeners; see actionPerformed.
		registerWizardButtonsListener();

		logEvent(this, "dbg", "Stop initialize()");
	}

	public void entering(WizardBeanEvent wizardbeanevent) {

		super.entering(wizardbeanevent);

		// fills the controls with the current values
		setDefaults();

	}

	/**
	 * Sets the parameters values in the specific graphic controls
	 */
	private void setDefaults() {

		this.helpArea.setText(this.helpDesc);

		ITAMMigUsrInput panel = this.getITAMMigUsrInput();

		// Reloads the panel's fields from the wizard variables before reading them, so the form
		// shows the variables' current values.
		panel.setParametersForSilentInstall();

		String value = "";
		// initialize the user name
		value = panel.getSql_username();
		// Null, empty text and the literal text null all leave the field as it was instead of
		// being shown.
		if (value != null && value.length() > 0
				&& (!value.equals("null")))
			setUser(value);

		// initialize the password
		value = panel.getSql_password();
		if (value != null && value.length() > 0
				&& (!value.equals("null")))
			setPassword(value);

	}

	/**
	 * Starts false; it is raised in entered and lowered by disableListeners and by the Back
	 * button.
	 */
	private boolean enableListeners = false;

	/**
	 * Assigned only when the wizard UI is an AWTWizardUI; otherwise it stays null.
	 */
	private JButton backWizardButton = null;

	/**
	 * Enable the listeners of the wizard controls
	 */
	public void entered(WizardBeanEvent wizardbeanevent) {

		super.entered(wizardbeanevent);

		// enabling the listeners only now...
		this.enableListeners = true;

		logEvent(this, "dbg", "Listeners enabled");
	}

	/**
	 * Disables the listeners of the wizard controls
	 */
	public void disableListeners() {
		this.enableListeners = false;
		logEvent(this, "dbg", "Listeners disabled");
	}

	/**
	 * Register the listeners for the wizard buttons
	 */
	public void registerWizardButtonsListener() {

		WizardUI wizardUI = this.getWizard().getUI();

		// Any other wizard UI leaves the navigation buttons unhooked and backWizardButton null.
		if (wizardUI instanceof AWTWizardUI) {

			// getting the back Button
			backWizardButton = (JButton) ((AWTWizardUI) wizardUI)
					.getNavigationController().back();

			// Registering the listener
			((AWTWizardUI) wizardUI).getNavigationController()
					.addActionListener(this);

		}

	}

	/**
	 * Listener for action event on wizard navigation buttons
	 */
	public void actionPerformed(ActionEvent actionevent) {

		// pressed on BACK WIZARD BUTTON
		if (actionevent.getSource() == backWizardButton) {

			// disable event listeners (not used yet)
			this.enableListeners = false;
			// Reached only for the Back button, matched by identity with the stored reference; all
			// other navigation events are ignored.
			logEvent(this, "dbg", "Listeners disabled!");

		}

	}

	/**
	 * Adds the help title label to the given grid bag panel
	 */
	private void createHelpTitlePanel(JPanel panel, GridBagLayout g,
			GridBagConstraints gbc, JLabel helpTitleLabel) {

		// A top inset of 13 sets the help title apart from what is above it; RELATIVE makes it the
		// second-to-last cell in its row.
		gbc.insets = new Insets(13, 0, 0, 0);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		g.setConstraints(helpTitleLabel, gbc);
		panel.add(helpTitleLabel);

	}

	/**
	 * Adds the help panels to the given border layout panel
	 */
	private void createHelpPanel(JPanel panel, JPanel panel2,
			JScrollPane scrollHelpPanel) {

		panel.add(panel2, BorderLayout.CENTER);
		panel.add(scrollHelpPanel, BorderLayout.SOUTH);

	}

	/**
	 * Fills the help area with the quoted title followed by the description
	 */
	private void initHelpArea(String resolvedTitle, String resolvedDesc) {
		// For title Help this yields "Help" in quotes followed by a line break, then the
		// description; moving the caret to 0 scrolls the area back to its start.
		helpArea.setText("\"" + resolvedTitle + "\"" + lineSeparator);
		helpArea.append(resolvedDesc);
		helpArea.setCaretPosition(0);
	}

	public String getUser() {
		// Returns an empty string, not null, for an empty field, so the panel stores empty text
		// when nothing is typed.
		return userNameField.getText();
	}

	public void setUser(String value) {
		userNameField.setText(value);
	}

	public void setPassword(String value) {
		passwordField.setText(value);
	}

	public String getPassword() {
		// Copies the field's char array into a String; an empty field yields an empty string.
		return new String(passwordField.getPassword());

	}

}
