/*
 * Builds and drives the Swing panel where the user enters connection settings for the integration
 * database. initialize lays out six label-and-field groups and a help area once, and stores
 * default values in the CmDbConfig bean. Each time the panel is shown, entering and entered call
 * setDefaults, which reads the cmdb.type system property and the OS type to pick the visible
 * groups and copies the bean's values into the fields. The help listeners in this package call
 * initHelpArea only while enableListeners is true. entered switches that flag on; the Back button
 * or disableListeners switches it off.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.ibm.it.rome.slm.install.util.OSInfo;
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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * CmDbConfigSwingImpl implements the CM Integration Database Configuration panel of the installer.
 */

public class CmDbConfigSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, CmDbConfigImpl, ActionListener
{
	/** Copyright message */
	public static final String CR = "(C) Copyright Example Corp 2001-2005. All rights reserved.";

	/**
	 * Used by initHelpArea to put the quoted field label on its own line above the help text.
	 */
	private static final String lineSeparator = System.getProperty("line.separator");
	/**
	 * All texts come from the same resource bundle and are resolved when the panel object is
	 * built; each ...Text is a label and the matching ...Desc is the help shown for that field.
	 */
	private String titleText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "CMDBInputPanel.descr");
	private String helpTitleText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "base.helpTitle");
	private String instanceNameText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "cmdb.instance");
	private String instanceNameDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "cmdb.instance.desc");
	private String oracleUserText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "cmdb.oracle");
	private String oracleUserDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "cmdb.oracle.desc");
	private String dbNameText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "cmdb.name");
	private String dbNameDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "cmdb.name.desc");
	private String serviceNameText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "cmdb.service");
	private String serviceNameDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "cmdb.service.desc");
	private String userNameText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "invUser.name");
	private String userNameDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "invUser.name.desc");
	private String userPwdText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "invUser.password");
	private String userPwdDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "invUser.password.desc");
	private String helpDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "help.desc");

	/**
	 * The column counts (20 or 10) only set each field's preferred width; they do not limit how
	 * much can be typed.
	 */
	private JPasswordField userPwdField = new JPasswordField(20);
	private JTextField userNameField = new JTextField(20);
	private JTextField dbNameField = new JTextField(10);
	private JTextField instanceNameField = new JTextField(20);
	private JTextField serviceNameField = new JTextField(10);
	private JTextField oraUsrField = new JTextField(20);

	private JLabel titleLabel = new JLabel(titleText);

	/**
	 * One container per label-and-field pair, so setDefaults can show or hide a whole pair by
	 * toggling just these panels.
	 */
	JPanel fieldPanelInst = new JPanel();
	JPanel fieldPanelOraUsr = new JPanel();
	JPanel fieldPanelDb = new JPanel();
	JPanel fieldPanelService = new JPanel();
	JPanel fieldPanelUs = new JPanel();
	JPanel fieldPanelPw = new JPanel();


	private JLabel helpTitleLabel = new JLabel(helpTitleText);
	/**
	 * Read-only help text, 5 rows by 1 column, wrapped at word boundaries; setDefaults and
	 * initHelpArea replace its contents.
	 */
	JTextArea helpArea = new JTextArea("", 5, 1);
	JPanel helpPanel = new JPanel(new BorderLayout());
	/**
	 * The help panel sits in a scroll pane, so a long description scrolls instead of stretching
	 * the panel.
	 */
	JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);

	/** Returns the bean cast to CmDbConfig */
	private CmDbConfig getCmDbConfig() {
		// Precondition: the bean that owns this implementation must be a CmDbConfig, otherwise
		// this cast throws ClassCastException.
		return (CmDbConfig) getPanel();
	}


	// called to create the UI options in the wizard panel
	public void initialize(WizardBeanEvent event) {
		// Builds the whole component tree once and stores defaults in the bean; it does not fill
		// the text fields, which setDefaults does when the panel is entered.
		logEvent(this, "msg2", "Start initialize()");
		super.initialize(event);
		OSInfo os = OSInfo.getInstance();
		// Interpreter type 0 is treated as Windows here and in setDefaults; any other value takes
		// the non-Windows path.
		int osType = os.getInterpType();

		Container contentPane = getContentPane();
		contentPane.setLayout(new ColumnLayout());
		//accumulate components into outer panel

		JPanel outerPanel = new JPanel(new BorderLayout());
		JPanel customPanel = new JPanel();
		// One GridBagLayout instance serves customPanel, the help title panel, the three line
		// panels and every field panel, because it stores constraints per component.
		GridBagLayout gbl = new GridBagLayout();
		customPanel.setLayout(gbl);
		JPanel helpTitlePanel = new JPanel();
		helpTitlePanel.setLayout(gbl);

		helpPanel.add(helpArea, BorderLayout.NORTH);
		JPanel customPanelDown = new JPanel(new BorderLayout());

		// A single constraints object is reused for every component. setConstraints stores a copy,
		// so later changes to ctrs do not move components already placed, but each step inherits
		// the insets and gridwidth the previous step left behind.
		GridBagConstraints ctrs = new GridBagConstraints();
		ctrs.weightx = 1.0D;	// take as much horizontal space as possible
		ctrs.weighty = 1.0D;	// take as much vertical space as possible
		ctrs.gridwidth = GridBagConstraints.REMAINDER;	// required on last component in container's row
		ctrs.anchor = GridBagConstraints.NORTHWEST;		// anchorpoint in container's row

		helpArea.setEditable(false);
		// Giving the text area the panel's background makes the help text read like a label rather
		// than an input box.
		Color panelColor=outerPanel.getBackground();
		helpArea.setBackground(panelColor);
		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);

		// linePanel3 holds the instance and database name groups, linePanel1 the oraUsr and
		// service name groups, and linePanel2 user name and password; customPanel receives them in
		// that order.
		JPanel linePanel1 = new JPanel();
		linePanel1.setLayout(gbl);
		JPanel linePanel2 = new JPanel();
		linePanel2.setLayout(gbl);
		JPanel linePanel3 = new JPanel();
		linePanel3.setLayout(gbl);

		logEvent(this, "msg2", "Start initialize()1");
		// Only the first group passes isFirstLine true, so only its label gets the 5-pixel top
		// inset; every other label gets 13.
		createFieldPanel(fieldPanelInst, gbl, ctrs, instanceNameText, instanceNameField, instanceNameDesc, true);
		createFieldPanel(fieldPanelDb, gbl, ctrs, dbNameText, dbNameField, dbNameDesc, false);
		createFieldPanel(fieldPanelOraUsr, gbl, ctrs, oracleUserText, oraUsrField, oracleUserDesc, false);
		createFieldPanel(fieldPanelService, gbl, ctrs, serviceNameText, serviceNameField, serviceNameDesc, false);

		logEvent(this, "msg2", "Start initialize()2");
		createFieldPanel(fieldPanelUs, gbl, ctrs, userNameText, userNameField, userNameDesc, false);
		createFieldPanel(fieldPanelPw, gbl, ctrs, userPwdText, userPwdField, userPwdDesc, false);
		// createHelpTitlePanel leaves ctrs.gridwidth at RELATIVE, which is why each placement
		// below sets it back to REMAINDER first.
		createHelpTitlePanel(helpTitlePanel, gbl, ctrs, helpTitleLabel);
		createHelpPanel(customPanelDown, helpTitlePanel, scrollHelpPanel);

		// With gridwidth REMAINDER each component ends its row, so the two groups in a line panel
		// stack vertically, as do the line panels in customPanel. Zero insets leave the spacing to
		// what createFieldPanel set.
		ctrs.insets = new Insets(0, 0, 0, 0);
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(fieldPanelInst, ctrs);
		linePanel3.add(fieldPanelInst);

		ctrs.insets = new Insets(0, 0, 0, 0);
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(fieldPanelDb, ctrs);
		linePanel3.add(fieldPanelDb);

		ctrs.insets = new Insets(0, 0, 0, 0);
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(linePanel3, ctrs);
		customPanel.add(linePanel3);

		ctrs.insets = new Insets(0, 0, 0, 0);
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(fieldPanelOraUsr, ctrs);
		linePanel1.add(fieldPanelOraUsr);

		ctrs.insets = new Insets(0, 0, 0, 0);
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(fieldPanelService, ctrs);
		linePanel1.add(fieldPanelService);

		ctrs.insets = new Insets(0, 0, 0, 0);
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(linePanel1, ctrs);
		customPanel.add(linePanel1);


		ctrs.insets = new Insets(0, 0, 0, 0);
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(fieldPanelUs, ctrs);
		linePanel2.add(fieldPanelUs);

		ctrs.insets = new Insets(0, 0, 0, 0);
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(fieldPanelPw, ctrs);
		linePanel2.add(fieldPanelPw);

		ctrs.insets = new Insets(0, 0, 0, 0);
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(linePanel2, ctrs);
		customPanel.add(linePanel2);

		// The field area sits at the top of a BorderLayout inside a scroll pane, so it keeps its
		// preferred height and scrolls when space is short; the title goes above it and the help
		// area below.
		JPanel customPanelUp = new JPanel(new BorderLayout());
		customPanelUp.add(customPanel, BorderLayout.NORTH);
		JScrollPane customScrollPaneUp = new JScrollPane(customPanelUp);
		outerPanel.add(titleLabel, BorderLayout.NORTH);
		outerPanel.add(customScrollPaneUp, BorderLayout.CENTER);
		outerPanel.add(customPanelDown, BorderLayout.SOUTH);

		// Both-fill lets the outer panel take all the space the column layout gives it,
		// horizontally and vertically.
		contentPane.add(outerPanel, ColumnConstraints.createBothFill());

		//find and register a listener on WizardButton
		registerWizardButtonsListener();


		// The default depends on the cmdb.type system property, which CmDbType sets. For "1" an
		// instance name is preset according to the OS; for any other value, including an unset
		// property, the oraUsr name is preset instead.
		if ("1".equals(System.getProperty("cmdb.type"))) {
			if (osType == 0) {	// Windows
				logEvent(this, "msg2", "WINDOWS default instance is DB2");
				getCmDbConfig().setInstanceName(resolveString("DB2"));
			}
			else {
				logEvent(this, "msg2", "UNIX default instance is db2inst1");
				getCmDbConfig().setInstanceName(resolveString("db2inst1"));
			}

		}
		else 
		{
			logEvent(this, "msg2", "ORACLE default user is oracle");
			getCmDbConfig().setOraUsrName(resolveString("oracle"));
		}
		// These three defaults are stored for every type; setDefaults later decides which of them
		// the user sees.
		getCmDbConfig().setUserName(resolveString("invtiv"));
		getCmDbConfig().setDbName(resolveString("cm_db"));
		getCmDbConfig().setServiceName(resolveString("cm_db"));
		logEvent(this, "msg2", "Stop initialize()");

	}


	// called before this panel is shown; refreshes the displayed defaults
	public void entering(WizardBeanEvent e) {
		// Runs before each display of the panel, so visibility and field contents follow the
		// current cmdb.type and bean values on every visit, not just the first.
		super.entering(e);
		logEvent(this, "dbg", "entering set default");
		setDefaults();
	}

	/**
	 * Flag used to prevent the help Listeners from acting
	 * before the "entered()" method is executed
	 */
	boolean enableListeners = false;

	/**
	 * Set only when the UI is an AWTWizardUI; otherwise it stays null, and actionPerformed then
	 * never matches a source.
	 */
	private JButton backWizardButton = null;

	// called when entering this panel. any last minute initialization would happen here
	public void entered(WizardBeanEvent e) {
		// Turning the flag on only after the panel is showing keeps help listeners quiet during
		// setup. Running setDefaults again resets the help area to the general description.
		super.entered(e);
		enableListeners = true;
		logEvent(this, "dbg", "Listeners enabled");
		setDefaults();
		logEvent(this, "dbg", "exit setDefaults");
	}

	/**
	 * Disable the ActionListeners
	 */
	public void disableListeners() {
		// After this call, mouse and focus events on the fields leave the help area unchanged
		// until entered runs again.
		enableListeners = false;
		logEvent(this, "dbg", "Listeners disabled");
	}

	/**
	 * Look,in this panel UI, for the WizardButtons.
	 * In this case I look only for "Back" Button.
	 */
	public void registerWizardButtonsListener() {
		// Called once from initialize. The listener goes on the navigation controller, so
		// actionPerformed receives every navigation event and must filter by source. Precondition:
		// back() returns a JButton, otherwise the cast throws.
		WizardUI ui = getWizard().getUI();
		if (ui instanceof AWTWizardUI) {
			backWizardButton = (javax.swing.JButton) ((AWTWizardUI) ui).getNavigationController().back();
			((AWTWizardUI) ui).getNavigationController().addActionListener(this);
		}
	}

	/**
	 * Implementation of the ActionListener interface
	 * @param aEvent ActionEvent
	 */
	public void actionPerformed(ActionEvent aEvent) {
		// Identity comparison with the stored Back button; only that click turns help off, and
		// other navigation events are ignored.
		if (aEvent.getSource() == backWizardButton) {
			enableListeners = false;
			logEvent(this, "dbg", "Listeners disabled!");
		}
	}


	private void setDefaults() {
		// Type "1" shows the instance and database name groups. Other types on OS type 0 show only
		// service name, and elsewhere show oraUsr name and service name. User name and password
		// are always shown, and the password field is never filled from the bean.
		OSInfo os = OSInfo.getInstance();
		int osType = os.getInterpType();

		// Replaces any field help left over from an earlier visit with the general description.
		helpArea.setText(helpDesc);
		if ("1".equals(System.getProperty("cmdb.type"))) {
			fieldPanelInst.setVisible(true);
			fieldPanelOraUsr.setVisible(false);
			setInstanceNameField(getCmDbConfig().getInstanceName());

			fieldPanelDb.setVisible(true);
			fieldPanelService.setVisible(false);
			setDbNameField(getCmDbConfig().getDbName());
		}
		else {
			if (osType == 0) {	// Windows
				logEvent(this, "msg1", "Oracle user field not visible");
				fieldPanelInst.setVisible(false);
				fieldPanelOraUsr.setVisible(false);
				fieldPanelDb.setVisible(false);
				fieldPanelService.setVisible(true);
				setServiceNameField(getCmDbConfig().getServiceName());
			}
			else {
				fieldPanelInst.setVisible(false);
				fieldPanelOraUsr.setVisible(true);
				setOraUsrNameField(getCmDbConfig().getOraUsrName());
				fieldPanelDb.setVisible(false);
				fieldPanelService.setVisible(true);
				setServiceNameField(getCmDbConfig().getServiceName());
			}
		}
		
		fieldPanelUs.setVisible(true);
		setUserNameField(getCmDbConfig().getUserName());
		fieldPanelPw.setVisible(true);

	}

	//Add JLabels on left, and their right JTextField to the fieldPanel
	private void createFieldPanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, String labelValue, JTextField txtField, String descText, boolean isFirstLine) {
		// Places the label above its field, since ctrs.gridwidth is REMAINDER when called from
		// initialize, and attaches three help listeners carrying this field's label and
		// description. Example: isFirstLine false gives the label insets (13, 6, 0, 0) and the
		// field (5, 6, 0, 0); ctrs is left at the field's insets.
		final String helpText = descText;
		final String fieldLabel = labelValue;

		fieldPanel.setLayout(layout);
		JLabel label = new JLabel(labelValue);
		int dimLine = 5;
		if (!isFirstLine) {
			dimLine = 13;
		}
		ctrs.insets = new Insets(dimLine, 6, 0, 0);
		layout.setConstraints(label, ctrs);
		ctrs.insets = new Insets(5, 6, 0, 0);
		layout.setConstraints(txtField, ctrs);

		//Init the listener on the two components label (left) and textField(right)
		label.addMouseListener(new LabelHelpMouseListener(this, fieldLabel, helpText));
		// Both mouse entry and keyboard focus on the field show its help, so Tab navigation
		// updates the help too; the label reacts to mouse entry only.
		txtField.addMouseListener(new FieldHelpMouseListener(this, fieldLabel, helpText));
		txtField.addFocusListener(new FieldHelpFocusListener(this, fieldLabel, helpText));

		fieldPanel.add(label);
		fieldPanel.add(txtField);
	}


	//Set the help title panel to use.
	private void createHelpTitlePanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, JLabel label) {
		// Leaves ctrs with gridwidth RELATIVE and a 13-pixel top inset; any caller that reuses
		// ctrs afterwards must reset them.
		ctrs.insets = new Insets(13, 0, 0, 0);
		ctrs.gridwidth = GridBagConstraints.RELATIVE;
		layout.setConstraints(label, ctrs);
		fieldPanel.add(label);
	}

	//Compose the help panel (title panel and scrolling description panel)
	private void createHelpPanel(JPanel fieldPanel, JPanel upperPanel, JScrollPane lowerPanel) {
		// Help title in the center and the scrolling text below it; initialize then puts this
		// panel at the bottom of outerPanel.
		fieldPanel.add(upperPanel, BorderLayout.CENTER);
		fieldPanel.add(lowerPanel, BorderLayout.SOUTH);
	}


	//Set title and description in the Help panel.
	final void initHelpArea(String fieldLabel, String helpText) {
		// Example: label Name with help H gives "Name" in quotes, a line separator, then H. Moving
		// the caret back to 0 scrolls the area to the top after the replacement.
		helpArea.setText(new StringBuffer("\"").append(fieldLabel).append("\"").append(lineSeparator).toString());
		helpArea.append(helpText);
		helpArea.setCaretPosition(0);
	}

	// getting password
	public String getUserPwdField() {
		// Copies the password characters into a new String; an empty field yields an empty string.
		return new String(userPwdField.getPassword());
	}

	//getting userNameField
	public String getUserNameField() {
		// The field accessors below pass the Swing text straight through, with no trimming or
		// checking.
		return userNameField.getText();
	}

	//setting userNameField
	public void setUserNameField(String userNameValue) {
		userNameField.setText(userNameValue);
	}

	//getting dbNameField
	public String getDbNameField() {
		return dbNameField.getText();
	}

	//setting dbNameField
	public void setDbNameField(String dbNameValue) {
		dbNameField.setText(dbNameValue);
	}

	//getting instanceNameField
	public String getInstanceNameField() {
		return instanceNameField.getText();
	}

	//setting instanceNameField
	public void setInstanceNameField(String instanceNameValue) {
		instanceNameField.setText(instanceNameValue);
	}
	
	public String getServiceNameField() {
		return serviceNameField.getText();
	}
	
	public void setServiceNameField(String serviceNameValue) {
		serviceNameField.setText(serviceNameValue);
	}
	
	public String getOraUsrNameField() {
		return oraUsrField.getText();
	}
	public void setOraUsrNameField(String oraUsrValue) {
		oraUsrField.setText(oraUsrValue);
	}

}
