/*
 * Builds a wizard panel where the user picks a database type and version from two combo boxes and,
 * for the first type only, a local or remote location with host and port fields. initialize lays
 * out the widgets once. entering and entered reapply row visibility through setDefaults, and
 * entered also switches on the flag that the hover and focus handlers check before they rewrite
 * the help area. actionPerformed keeps the version list and the visible rows in step with clicks
 * on the type combo and the radio buttons. The getters read live widget state, so callers get
 * whatever is selected at the moment of the call.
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class CmDbTypeSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, CmDbTypeImpl, ActionListener
{
	public static final String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	/**
	 * Used by initHelpArea to put the quoted field label on its own line above the help text.
	 */
	private static final String lineSeparator	= System.getProperty("line.separator");
  private String[] procTypeValue = { "IFL", "CP" };
  private String titleText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "CMDBInputPanel.descr");
  private String helpTitleText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "base.helpTitle");
  private String dbHostText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbInstall.hostName");
  private String dbPortText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbInstall.portNumber");
  private String dbRemoteDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbType.remote.desc");
  private String dbLocalDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbType.local.desc");
  private String dbTypeDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbType.desc");
  private String dbVersionDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbVersion.desc");
  private String dbHostDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbInstall.hostName");
  private String dbPortDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbInstall.portNumber");
  private String helpDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "help.desc");
  // cmHost
  private JTextField dbHostField = new JTextField(20);
  // cmPort
  private JTextField  dbPortField = new JTextField(5);

  // Oracle/Db2 - local/remote radio button
  private String dbLocationLabel = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbType.location");
  private String dbRemoteLabel = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbType.remote.label");
  private String dbLocalLabel = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbType.local.label");

  // Oracle/Db2 - combo box
  private String dbLabel = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbType.label");
  private JComboBox comboBoxDb = new JComboBox();

  // Oracle/Db2 - combo box Version
  private String verLabel = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbVersion.label");
  private JComboBox comboBoxVer = new JComboBox();

  // Oracle/Db2 var
  private String db2Label = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbInstall.db2");
  private String oracleLabel = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbInstall.oracle");
  /**
   * The order gives the indexes their meaning: index 0 is treated as Db2 by actionPerformed,
   * setDefaults and getCmDbType, and every other index as the second type, so reordering this
   * array changes the codes those methods return.
   */
  private String[] dbType = {db2Label, oracleLabel};
  /**
   * Loaded into comboBoxVer at startup and again whenever index 0 is chosen; oracleVersion
   * replaces it for any other index.
   */
  private String[] db2Version = {"7.2", "8.1", "8.2"};
	private String[] oracleVersion = {"8i", "9i", "10", "10g"};
  /**
   * These three fields are written only by their setters; the matching getters read the widgets
   * instead, so a value set here does not change what getCmDbType, getCmDbVersion or getCmDbRemote
   * return.
   */
  private String cmDbVersion = null;
  private String cmDbType = null;
  private boolean cmDbRemote = false;

  // Title panel
  private JLabel titleLabel = new JLabel(titleText);
  // Location label
	private JLabel locationLabel = new JLabel(dbLocationLabel);
  // cmDbRemote radio button
	private JRadioButton	dbLocalButton = new JRadioButton();
	private JRadioButton	dbRemoteButton = new JRadioButton();
	/**
	 * Created in initialize; grouping the two buttons makes selecting one clear the other.
	 */
	private ButtonGroup radioGroup;

  // DB type and version fields
	JPanel fieldPanel11 = new JPanel();
	/**
	 * fieldPanel11 and fieldPanel12 share one row inside linePanel1, while fieldPanel41 and
	 * fieldPanel42 share another inside linePanel4 and are the rows actionPerformed and
	 * setDefaults hide or show.
	 */
	JPanel fieldPanel12 = new JPanel();
	// Label Location
	JPanel fieldPanel31 = new JPanel();
	JPanel fieldPanel32 = new JPanel();
  // Host and port fields
	JPanel fieldPanel41 = new JPanel();
	JPanel fieldPanel42 = new JPanel();

  // Help panel
  private JLabel helpTitleLabel = new JLabel(helpTitleText);
  /**
   * Five rows high; its text is replaced by setDefaults with the general help and by initHelpArea
   * with field-specific help.
   */
  JTextArea	helpArea = new JTextArea("", 5,1);
  JPanel helpPanel = new JPanel(new BorderLayout());
  JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);

  /**
   * Casts the bean behind this panel, so a bean that is not a CmDbType throws ClassCastException.
   */
  private CmDbType getBaseConfig() {
    return ((CmDbType) getPanel());
  } // getBaseConfig()

  public void initialize(WizardBeanEvent event) {
    logEvent(this, "msg2", "Start initialize()");
    super.initialize(event);

  	Container contentPane = getContentPane();
  	contentPane.setLayout(new ColumnLayout());

    // Outer panel
    JPanel outerPanel = new JPanel(new BorderLayout());

    // Custom panel
    JPanel customPanel = new JPanel();
    GridBagLayout gbl = new GridBagLayout();
    customPanel.setLayout(gbl);

    // HelpTitle panel
    JPanel helpTitlePanel = new JPanel();
    helpTitlePanel.setLayout(gbl);

    // Help panel
    helpPanel.add(helpArea,BorderLayout.NORTH);

    // Create Down panel to contain the below panels ...
    JPanel customPanelDown = new JPanel(new BorderLayout());

  	// Create a gbl for any additional panel
  	GridBagConstraints ctrs = new GridBagConstraints();
  	// One GridBagConstraints object is reused for every component below; this works because
  	// setConstraints stores a copy, so each component keeps the insets and gridwidth current at
  	// its own call, while these weights and the NORTHWEST anchor are never changed and apply to
  	// all.
  	ctrs.weightx = 1.0;
  	ctrs.weighty = 1.0;
  	ctrs.gridwidth = GridBagConstraints.REMAINDER;
  	ctrs.anchor = GridBagConstraints.NORTHWEST;

  	helpArea.setEditable(false);
  	// The help area takes the outer panel's background so the read-only help looks like plain
  	// text, and word wrapping keeps long messages inside its single-column width.
  	Color	panelColor =  outerPanel.getBackground();
  	helpArea.setBackground(panelColor);
  	helpArea.setLineWrap(true);
  	helpArea.setWrapStyleWord(true);

    // Internal panel
    JPanel linePanel1 = new JPanel();
    linePanel1.setLayout(gbl);

    // Internal panel
    JPanel linePanel2 = new JPanel();
    linePanel2.setLayout(gbl);

    // Internal panel
    JPanel linePanel3 = new JPanel();
    linePanel3.setLayout(gbl);

    // Internal panel
    JPanel linePanel4 = new JPanel();
    linePanel4.setLayout(gbl);

    // comboBoxVer starts with the db2 versions to match index 0 of comboBoxDb, which is selected
    // first because adding to an empty combo selects its first item.
    initComboBox(fieldPanel11, gbl, ctrs, comboBoxDb, dbLabel, dbTypeDesc, dbType, false);
    initComboBox(fieldPanel12, gbl, ctrs, comboBoxVer, verLabel , dbVersionDesc, db2Version, false);

    // Label setting
    ctrs.gridwidth = GridBagConstraints.REMAINDER;
    // gridwidth is still REMAINDER here, so the label and then each radio button added by
    // initRadioButton land on separate rows of fieldPanel31.
    gbl.setConstraints(locationLabel,ctrs);
    fieldPanel31.add(locationLabel);

    // Radio field - Local
    initRadioButton(fieldPanel31, gbl, ctrs, dbLocalButton, dbLocalLabel , dbLocalDesc, true);

    // Radio field - Remote
    initRadioButton(fieldPanel31, gbl, ctrs, dbRemoteButton, dbRemoteLabel , dbRemoteDesc, false);

    radioGroup = new ButtonGroup();
    radioGroup.add(dbLocalButton);
    radioGroup.add(dbRemoteButton);

    // DbHost/DbPort
    createFieldPanel(fieldPanel41, gbl, ctrs, dbHostText, dbHostField, dbHostDesc, false);
    createFieldPanel(fieldPanel42, gbl, ctrs, dbPortText, dbPortField, dbPortDesc, false);

    // Help title panel
    createHelpTitlePanel(helpTitlePanel, gbl, ctrs, helpTitleLabel);

    // Help panel
    createHelpPanel(customPanelDown, helpTitlePanel, scrollHelpPanel);

    ctrs.insets = new Insets(0, 0, 0, 0);
  	// RELATIVE makes fieldPanel11 the next-to-last cell of its row and the REMAINDER set for
  	// fieldPanel12 closes that row, so type and version sit side by side; host and port below
  	// follow the same pattern.
  	ctrs.gridwidth = GridBagConstraints.RELATIVE;
    gbl.setConstraints(fieldPanel11, ctrs);
    linePanel1.add(fieldPanel11);

    ctrs.insets = new Insets(0, 0, 0, 0);
    ctrs.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(fieldPanel12, ctrs);
    linePanel1.add(fieldPanel12);

    ctrs.insets = new Insets(0, 0, 0, 0);
    ctrs.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(linePanel1, ctrs);
    customPanel.add(linePanel1);

    // Radio button location
    ctrs.insets = new Insets(0, 0, 0, 0);
    ctrs.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(fieldPanel31, ctrs);
    customPanel.add(fieldPanel31);

    // DbHost/DbPort line
    ctrs.insets = new Insets(0, 0, 0, 0);
    ctrs.gridwidth = GridBagConstraints.RELATIVE;
    gbl.setConstraints(fieldPanel41, ctrs);
    linePanel4.add(fieldPanel41);

    ctrs.insets = new Insets(0, 0, 0, 0);
    ctrs.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(fieldPanel42, ctrs);
    linePanel4.add(fieldPanel42);

    ctrs.insets = new Insets(0, 0, 0, 0);
    ctrs.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(linePanel4, ctrs);
    customPanel.add(linePanel4);

    // Places the custom Panel in the upper part of the panel
    JPanel customPanelUp = new JPanel(new BorderLayout());
    // Placing the form at NORTH of a BorderLayout keeps it at its preferred height at the top of
    // the scroll pane instead of stretching it over the whole viewport.
    customPanelUp.add(customPanel, BorderLayout.NORTH);
    JScrollPane customScrollPaneUp = new JScrollPane(customPanelUp);

    // Add to outer panel
    outerPanel.add(titleLabel, BorderLayout.NORTH);
    outerPanel.add(customScrollPaneUp, BorderLayout.CENTER);
  	// Help title and help area go SOUTH, below the scrollable form and outside its scroll pane.
  	outerPanel.add(customPanelDown, BorderLayout.SOUTH);

  	// Places the outer panel in the panel
  	contentPane.add(outerPanel, ColumnConstraints.createBothFill());

  	// Listen to the wizard navigation buttons
  	registerWizardButtonsListener();

    logEvent(this, "msg2", "Stop initialize()");
  } // initialize()

  /**
   * Runs setDefaults before the panel shows; the help listeners stay in whatever state the last
   * entered or disableListeners call left them.
   */
  public void entering(WizardBeanEvent e) {
    super.entering(e);
    setDefaults();
    logEvent(this, "dbg", "exit entering");
  }
  /**
   * Checked by every hover and focus handler; it is false until entered sets it, so events during
   * setup leave the help area alone.
   */
  boolean enableListeners = false;
	private JButton backWizardButton = null;

  /**
   * Enables help updates first, then setDefaults overwrites the help area with the general
   * description.
   */
  public void entered(WizardBeanEvent e) {
    super.entered(e);
 		// Enable listeners methods
    enableListeners = true;
    logEvent(this, "dbg", "Listeners enabled");

    setDefaults();

    logEvent(this, "dbg", "exit entered");
  }
  /**
   * After this call hover and focus events no longer change the help area until entered runs
   * again.
   */
  public void disableListeners() {
    enableListeners = false;
    logEvent(this, "dbg", "Listeners disabled");
  }
	public void registerWizardButtonsListener()
	{
		// Only an AWTWizardUI exposes the navigation controller; with any other UI the back button
		// stays null and no navigation events reach actionPerformed.
		WizardUI ui = getWizard().getUI();
		if (ui instanceof AWTWizardUI)
		{
			// Navigation events arrive at actionPerformed but match none of its source checks, so
			// they change nothing there.
			backWizardButton = (JButton)((AWTWizardUI)ui).getNavigationController().back();
			((AWTWizardUI)ui).getNavigationController().addActionListener(this);
		}
	}
  /**
   * Both calls from initialize arrive with ctrs.gridwidth at REMAINDER, so the label (top inset
   * 13) sits above the combo (top inset 4) in a single column of fieldPanel.
   */
  private void initComboBox(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, JComboBox comboBox, String fieldLabel, String helpText, String[] comboElements, boolean isEditable) {
    fieldPanel.setLayout(layout);

 		// Create Components
 		JLabel label = new JLabel(fieldLabel);

  	ctrs.insets = new Insets(13, 6, 0, 0);
    layout.setConstraints(label, ctrs);

  	ctrs.insets = new Insets(4, 6, 0, 0);
    layout.setConstraints(comboBox, ctrs);
    comboBox.setEditable(isEditable);

    comboBox.setBounds(10, 10, 10, 10);

    for (int i = 0; i < comboElements.length; i ++) {
      comboBox.addItem(comboElements[i]);
    } // for comboElements

    comboBox.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        // Hover and focus both show this field's label and help through initHelpArea, but only
        // once enableListeners is true.
        if (enableListeners) initHelpArea(fieldLabel, helpText);
      }
    });
    comboBox.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        if (enableListeners) initHelpArea(fieldLabel, helpText);
      }
    });
    // Registered after the items are added, so the initial fill does not reach actionPerformed;
    // later changes to either combo do.
    comboBox.addActionListener(this);
 		fieldPanel.add(label);
 		fieldPanel.add(comboBox);
  } // initComboBox()

  /**
   * ctrs.gridwidth is REMAINDER from initialize, so each button takes its own row; registering
   * this panel as action listener lets a click on the button show or hide the host and port rows.
   */
  private void initRadioButton(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, JRadioButton radioButton, String fieldLabel, String helpText, boolean setSelected) {
    fieldPanel.setLayout(layout);
    ctrs.insets = new Insets(6, 6, 0, 0);
    layout.setConstraints(radioButton, ctrs);
    radioButton.setText(fieldLabel);
		radioButton.setSelected(setSelected);
    radioButton.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        if (enableListeners) initHelpArea(fieldLabel, helpText);
      }
    });
    radioButton.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        if (enableListeners) initHelpArea(fieldLabel, helpText);
      }
    });
    radioButton.addActionListener(this);
  	fieldPanel.add(radioButton);
  } // initRadioButton()

	/**
	 * Handles events from the type combo and the two radio buttons by comparing the source; events
	 * from comboBoxVer and the wizard navigation controller match no branch.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		if (ae.getSource() == comboBoxDb) { // Select DbType
      JComboBox comboBox = (JComboBox) ae.getSource();
      if (comboBox.getSelectedIndex() == 0) { // Db2
		  	fieldPanel31.setVisible(true);
        dbLocalButton.setSelected(true);
        // Clearing before refilling keeps the two version lists from piling up, and each refill
        // leaves the first version of the new list selected.
        comboBoxVer.removeAllItems();
        for (int i = 0; i < db2Version.length; i ++) {
          comboBoxVer.addItem(db2Version[i]);
        } // for db2Version
			} else { // Oracle
		  	// Any other index hides location, host and port, since those rows apply only to index
		  	// 0; the radio selection itself is left unchanged.
		  	fieldPanel31.setVisible(false);
			  fieldPanel41.setVisible(false);
			  fieldPanel42.setVisible(false);
        comboBoxVer.removeAllItems();
        for (int i = 0; i < oracleVersion.length; i ++) {
          comboBoxVer.addItem(oracleVersion[i]);
        } // for oracleVersion
			}
		} else
		if (ae.getSource() == dbRemoteButton) // Radio remote button (DB2, Oracle)
		{
			JRadioButton radioButton= (JRadioButton) ae.getSource();
			// Example: clicking Remote shows both host and port rows; clicking Local afterwards
			// hides them again through the branch below.
			if (radioButton.isSelected()) {
			  // DB2 Remote
			  fieldPanel41.setVisible(true);
			  fieldPanel42.setVisible(true);
			} // radio Remote button selected
		} else
		if (ae.getSource() == dbLocalButton) // Radio local button (DB2, Oracle)
		{
			JRadioButton radioButton= (JRadioButton) ae.getSource();
			if (radioButton.isSelected()) {
			  // DB2 Local
			  fieldPanel41.setVisible(false);
			  fieldPanel42.setVisible(false);
			} // radio Local button selected
		}
	}

  /**
   * Restores the general help text and shows the type and version rows, then derives location and
   * host and port visibility from the current combo and radio state, so returning to the panel
   * keeps the user's earlier choices.
   */
  private void setDefaults() {
    helpArea.setText(helpDesc);
  	fieldPanel11.setVisible(true);
	  fieldPanel12.setVisible(true);

    // First combo and radio button
    if (comboBoxDb.getSelectedIndex() == 0) { // Db2
  		fieldPanel31.setVisible(true);
      // For Db2 this keeps the current location choice, falling back to local only when remote
      // is not selected, so host and port are shown again for a remote choice.
      if (!dbRemoteButton.isSelected()) dbLocalButton.setSelected(true);
    } else {
  		fieldPanel31.setVisible(false);
	    fieldPanel41.setVisible(false);
	    fieldPanel42.setVisible(false);
	  }
    // Host/port fields only for remote Db2
    if (dbRemoteButton.isSelected() && comboBoxDb.getSelectedIndex() == 0) { // Db2 remote
	    fieldPanel41.setVisible(true);
	    fieldPanel42.setVisible(true);
    } else {
	    fieldPanel41.setVisible(false);
	    fieldPanel42.setVisible(false);
    }
  }

  /**
   * Hovering the label or the text field, or focusing the text field, shows this field's help once
   * enableListeners is true.
   */
  private void createFieldPanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, String fieldLabel, JTextField txtField, String helpText, boolean isFirstLine) {
    String fl = fieldLabel;
    fieldPanel.setLayout(layout);
 		JLabel label = new JLabel(fieldLabel);
    // The label's top inset is 5 for a first line and 13 otherwise, while the text field always
    // gets 5.
    int dimLine = 5;
    if (!isFirstLine) dimLine = 13;
    ctrs.insets = new Insets(dimLine, 6, 0, 0);
    layout.setConstraints(label, ctrs);
    ctrs.insets = new Insets(5, 6, 0, 0);
    layout.setConstraints(txtField, ctrs);

    label.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        if (enableListeners) initHelpArea(fl, helpText);
      }
    });
    txtField.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        if (enableListeners) initHelpArea(fl, helpText);
      }
    });
    txtField.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        if (enableListeners) initHelpArea(fl, helpText);
      }
    });

    fieldPanel.add(label);
    fieldPanel.add(txtField);
  } // createFieldPanel()

  /**
   * Leaves ctrs.gridwidth at RELATIVE; each later placement in initialize sets gridwidth and
   * insets again before use.
   */
  private void createHelpTitlePanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, JLabel label) {
    ctrs.insets = new Insets(13, 0, 0, 0);
    ctrs.gridwidth = GridBagConstraints.RELATIVE;
    layout.setConstraints(label, ctrs);
    fieldPanel.add(label);
  } // createHelpTitlePanel()

  /**
   * Stacks the help title above the scrollable help area inside the BorderLayout panel passed as
   * fieldPanel.
   */
  private void createHelpPanel(JPanel fieldPanel, JPanel upperPanel, JScrollPane lowerPanel) {
    fieldPanel.add(upperPanel, BorderLayout.CENTER);
    fieldPanel.add(lowerPanel, BorderLayout.SOUTH);
  } // createHelpPanel()

  /**
   * Example: a label Host name with help text H gives the text "Host name" in quotes, a line
   * break, then H; moving the caret to 0 scrolls the area back to the top.
   */
  final void initHelpArea(String fieldLabel, String helpText) {
      helpArea.setText(new StringBuffer("\"").append(fieldLabel).append("\"").append(lineSeparator).toString());
      helpArea.append(helpText);
      helpArea.setCaretPosition(0);
  } //initHelpArea()

  public String getDbHostField() {
    return(dbHostField.getText());
  }
  public void setDbHostField(String dbHostValue) {
    dbHostField.setText(dbHostValue);
  }
  public String getDbPortField() {
    // Returns the raw text as typed, with no check that it is a number.
    return(dbPortField.getText());
  }
  public void setDbPortField(String dbPortValue) {
    dbPortField.setText(dbPortValue);
  }

  // code CM type for Db2(1) or Oracle(2)
  public String getCmDbType() {
    // Any index other than 0, including -1 when nothing is selected, yields 2.
    if (comboBoxDb.getSelectedIndex() == 0) { // Db2
      return("1");
    } else {
      return("2");
    } // if combo box
  } // getCmDbType()

  public void setCmDbType(String cmDbType) {
    this.cmDbType = cmDbType;
  }

  public void setCmDbVersion(String cmDbVersion) {
    this.cmDbVersion = cmDbVersion;
  }

  public String getCmDbVersion() {
    // Returns the selected version string, or null when the combo has no selection.
    return((String) comboBoxVer.getSelectedItem());
  }

	/**
	 * Reports the radio button state regardless of the chosen type; the branch for other types
	 * hides the row but does not change which button is selected.
	 */
	public boolean getCmDbRemote() {
    // Radio button Remote selected
    if (dbRemoteButton.isSelected()) {
			return(true);
    } else {
			return(false);
    }
  } // getCmDbRemote()

  public void setCmDbRemote(boolean b) {
    cmDbRemote = b;
  }

}
