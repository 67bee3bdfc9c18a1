/*
 * Swing page of an installer wizard that collects database connection settings (instance name,
 * database name, service name, user name and password) and shows help text for whichever field the
 * user points at or focuses. initialize builds the layout once and seeds default values into the
 * CmDbConfig bean returned by getPanel(). Each time the page is shown, entering calls setDefaults,
 * which uses the system properties cmdb.type and cmdb.remote to choose which rows are visible,
 * then copies bean values into the fields. Hover and focus listeners rewrite the help area only
 * while enableListeners is true; entered sets it, and the back button or disableListeners clears
 * it.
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class CmDbConfigSwingImpl extends DefaultSwingWizardPanelImpl implements
    MessagesInterface,
    CmDbConfigImpl,
    ActionListener {
  public static final String CR = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

  /**
   * initHelpArea uses this to put the quoted field label on its own line above the field
   * description.
   */
  private static final String lineSeparator = System.getProperty("line.separator");

  private String titleText = LocalizedStringResolver.resolve("InstallMessage",
      "CMDBInputPanel.descr");

  private String helpTitleText = LocalizedStringResolver.resolve(
      "InstallMessage", "base.helpTitle");
  
  //instance name label text
  private String instanceNameText = LocalizedStringResolver.resolve(
	      "InstallMessage", "cmdb.instance");
  //instance short desc
  private String instanceNameDesc = LocalizedStringResolver.resolve(
	      "InstallMessage", "cmdb.instance.desc");
  
  //db user label text
  private String oracleUserText = LocalizedStringResolver.resolve(
	      "InstallMessage", "cmdb.oracle");
  
  //orcle user short desc
  private String oracleUserDesc = LocalizedStringResolver.resolve(
	      "InstallMessage", "cmdb.oracle.desc");
  
  //db name label text
  private String dbNameText = LocalizedStringResolver.resolve(
	      "InstallMessage", "cmdb.name");
  //db name short desc
  private String dbNameDesc = LocalizedStringResolver.resolve(
	      "InstallMessage", "cmdb.name.desc");
  
  
  //Oracle service name label text
  private String serviceNameText = LocalizedStringResolver.resolve(
	      "InstallMessage", "cmdb.service");
  //Oracle service name short desc
  private String serviceNameDesc = LocalizedStringResolver.resolve(
	      "InstallMessage", "cmdb.service.desc");
  
  //User name lable text
  private String userNameText = LocalizedStringResolver.resolve(
      "InstallMessage", "invUser.name");

  private String userNameDesc = LocalizedStringResolver.resolve(
      "InstallMessage", "invUser.name.desc");
  
  //User password lable text
  private String userPwdText = LocalizedStringResolver.resolve(
      "InstallMessage", "invUser.password");
  
  private String userPwdDesc = LocalizedStringResolver.resolve(
      "InstallMessage", "invUser.password.desc");

  //generic help text
  private String helpDesc = LocalizedStringResolver.resolve("InstallMessage",
      "help.desc");

  /**
   * Column counts only set preferred widths; they do not limit input length.
   */
  private JPasswordField userPwdField = new JPasswordField(20);

  private JTextField userNameField = new JTextField(20);

  private JTextField dbNameField = new JTextField(10);
  
  private JTextField instanceNameField = new JTextField(20);
  
  private JTextField serviceNameField = new JTextField(10);

  private JLabel titleLabel = new JLabel(titleText);

  /**
   * Each row panel holds one label and its field, so setDefaults can hide or show a whole row with
   * one setVisible call.
   */
  JPanel fieldPanelInst = new JPanel();
  JPanel fieldPanelDb = new JPanel();
  JPanel fieldPanelService = new JPanel();
  JPanel fieldPanelUs = new JPanel();
  JPanel fieldPanelPw = new JPanel();
  
  private JLabel helpTitleLabel = new JLabel(helpTitleText);

  /**
   * Starts empty; setDefaults fills it with the generic help text, and initHelpArea replaces that
   * with per-field help.
   */
  JTextArea helpArea = new JTextArea("", 5, 1);

  JPanel helpPanel = new JPanel(new BorderLayout());

  /**
   * helpArea sits at NORTH of helpPanel, so it keeps its preferred height inside this scroll pane
   * instead of stretching.
   */
  JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);

  /**
   * While false, the hover and focus handlers leave the help area unchanged.
   */
  private boolean enableListeners = false;

  /**
   * Casts the panel bean, so a bean that is not a CmDbConfig throws ClassCastException on first
   * use.
   */
  private CmDbConfig getCmDbConfig() {
    return (CmDbConfig) getPanel();
  }

  /**
   * Set only when the wizard UI is an AWTWizardUI; otherwise it stays null and actionPerformed
   * never matches it.
   */
  private JButton backWizardButton = null;

  public void initialize(WizardBeanEvent Wizevent) {

    logEvent(this, "msg2", "Start initialize()");
    int itpType = 0;
	// super.initialize must run first because it creates the content pane used below.
	super.initialize(Wizevent);
    // Value 0 takes the branches logged as Windows; any other value takes the ones logged as UNIX.
    itpType = OSInfo.getInstance().getInterpType();
    // get the content pane (created by the super.initialize() method)
    Container contentPane = getContentPane();

    // set the layout for the content pane
    contentPane.setLayout(new ColumnLayout());
    JPanel mainPanel = new JPanel(new BorderLayout());
    JPanel listField = new JPanel();
    // One GridBagLayout and one gbc are shared by all the panels; setConstraints stores a copy of
    // gbc per component, so later changes to gbc do not alter components already registered.
    GridBagLayout gbLayout = new GridBagLayout();
    listField.setLayout(gbLayout);
    JPanel helptitlePanel = new JPanel();
    helptitlePanel.setLayout(gbLayout);

    // create help text area
    helpPanel.add(helpArea, BorderLayout.NORTH);
    JPanel southPanel = new JPanel(new BorderLayout());
    // create constraints object
    GridBagConstraints gbc = new GridBagConstraints();
    // Assign weight so components fill the space.
    gbc.weightx = 1;
    gbc.weighty = 1;
    // Indicate that this is the last component in row.
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    // Anchor top left.
    gbc.anchor = GridBagConstraints.NORTHWEST;
    helpArea.setEditable(false);
    // Copying the panel background makes the read-only text area look like plain text rather than
    // an input box.
    Color bckcolor = mainPanel.getBackground();
    helpArea.setBackground(bckcolor);
    helpArea.setLineWrap(true);
    helpArea.setWrapStyleWord(true);

    JPanel fieldOracle = new JPanel();
    fieldOracle.setLayout(gbLayout);
    JPanel fieldDb2 = new JPanel();
    fieldDb2.setLayout(gbLayout);
    JPanel fields = new JPanel();
    fields.setLayout(gbLayout);
    
    logEvent(this,"msg2","Start initialize()1");
    
    // Only the instance row passes first=true, giving its label a 5-pixel top inset instead of 13.
    createFieldPanel(fieldPanelInst, gbLayout, gbc, instanceNameText,
    		instanceNameField, instanceNameDesc, true);
    createFieldPanel(fieldPanelDb, gbLayout, gbc, dbNameText,
      dbNameField, dbNameDesc, false);
    createFieldPanel(fieldPanelService, gbLayout, gbc, serviceNameText,
    	      serviceNameField, serviceNameDesc, false);
    
    logEvent(this,"msg2","Start initialize()2");

    createFieldPanel(fieldPanelUs, gbLayout, gbc, userNameText,
      userNameField, userNameDesc, false);

    createFieldPanel(fieldPanelPw, gbLayout, gbc, userPwdText,
        userPwdField, userPwdDesc, false);

    createHelpTitlePanel(helptitlePanel, gbLayout, gbc, helpTitleLabel);

    createHelpPanel(southPanel, helptitlePanel, scrollHelpPanel);

    // createFieldPanel and createHelpTitlePanel left their own insets and gridwidth in gbc, so
    // both are reset before each row is registered.
    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbLayout.setConstraints(fieldPanelInst, gbc);
    // Instance and database rows go in fieldDb2, the service row in fieldOracle, and user and
    // password rows in fields; all three groups then stack in listField.
    fieldDb2.add(fieldPanelInst);
    
    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbLayout.setConstraints(fieldPanelDb, gbc);
    fieldDb2.add(fieldPanelDb);
    
    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbLayout.setConstraints(fieldDb2, gbc);
    listField.add(fieldDb2);
    
    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbLayout.setConstraints(fieldPanelService, gbc);
    fieldOracle.add(fieldPanelService);
    
    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbLayout.setConstraints(fieldOracle, gbc);
    listField.add(fieldOracle);

    // Add fieldPanel
    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbLayout.setConstraints(fieldPanelUs, gbc);
    fields.add(fieldPanelUs);

    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbLayout.setConstraints(fieldPanelPw, gbc);
    fields.add(fieldPanelPw);

    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbLayout.setConstraints(fields, gbc);
    listField.add(fields);

    // Placing listField at NORTH keeps the rows top-aligned at their preferred height inside the
    // scroll pane.
    JPanel listFieldsSx = new JPanel(new BorderLayout());
    listFieldsSx.add(listField, BorderLayout.NORTH);

    JScrollPane listS = null;
    listS = new JScrollPane(listFieldsSx);

    // add the components to the main panel
    mainPanel.add(titleLabel, BorderLayout.NORTH);
    mainPanel.add(listS, BorderLayout.CENTER);
    mainPanel.add(southPanel, BorderLayout.SOUTH);
    // add the panel to the content pane
    contentPane.add(mainPanel, ColumnConstraints.createBothFill());

    // Needs getWizard(), so it runs after super.initialize.
    registerWizardButtonsListener();
    
    // Each property must equal exactly "1"; a missing property gives null, fails equals, and skips
    // the instance-name defaults.
    if ("1".equals(System.getProperty("cmdb.type"))) {
    	if ("1".equals(System.getProperty("cmdb.remote"))){
    		// For cmdb.remote "1", the default is resolveString("DB2") on type 0 and
    		// resolveString("db2inst1") otherwise.
    		if (itpType == 0) {
    			logEvent(this,"msg2","WINDOWS default instance is DB2");
    			this.getCmDbConfig().setInstanceName(
    	    		      this.resolveString("DB2"));
        		    	  } else {
        		    		logEvent(this,"msg2","UNIX default instance is db2inst1");
        		    		this.getCmDbConfig().setInstanceName(
            		        	resolveString("db2inst1"));
        		    	  }
    	} else {
        if (itpType == 0) {
    	  // Unlike the branch above, "DB2" is stored directly without resolveString.
    	  this.getCmDbConfig().setInstanceName("DB2");
    	  logEvent(this,"msg2","Set WINDOWS default DB2 for remote db check");
        } else {
      	  this.getCmDbConfig().setInstanceName(
    	          	resolveString("$ITLM(DB,DB2USER,ADMIN)"));
      	  logEvent(this,"msg2","Set UNIX default DB2 for remote db check =" + this.getCmDbConfig().getInstanceName());
     	} 
       }
    }
    
    // These defaults are written on every initialize, whatever the database type; setDefaults
    // later copies them into the fields.
    this.getCmDbConfig().setUserName(resolveString("invtiv"));

    this.getCmDbConfig().setDbName(resolveString("cm_db"));
    
    this.getCmDbConfig().setServiceName(resolveString("cm_db"));
    
    logEvent(this,"msg2","Stop initialize()");
  }

  /**
   * setDefaults reloads every visible field from the bean, replacing whatever text those fields
   * held before the page was shown.
   */
  public void entering(WizardBeanEvent event) {
    super.entering(event);
    logEvent(this, "dbg", "entering on entering()");
    this.setDefaults();
  }

  public void entered(WizardBeanEvent event) {
    super.entered(event);

    // Enabling only after the page is shown keeps help updates off during setDefaults and the rest
    // of entering.
    enableListeners = true;
    logEvent(this, "dbg", "Listeners enabled");

    logEvent(this, "dbg", "exit setDefaults");
  }
  
  /**
   * Same effect as pressing back: hover and focus stop changing the help area until entered runs
   * again.
   */
  public void disableListeners() {
	enableListeners = false;
    logEvent(this, "dbg", "Listeners disabled");
  }

  /**
   * Gets the back button of the wizard.
   * 
   */
  public void registerWizardButtonsListener() {
    WizardUI wUI = getWizard().getUI();
    // Back button
    if (wUI instanceof AWTWizardUI) {
      // The listener goes on the navigation controller as a whole; actionPerformed filters its
      // events down to the back button.
      backWizardButton = (JButton) ((AWTWizardUI) wUI).getNavigationController()
          .back();
      ((AWTWizardUI) wUI).getNavigationController().addActionListener(this);
    }
  }

  /**
   * Disables the help listeners when the back button is pressed.
   * 
   */
  public void actionPerformed(ActionEvent ae) {
    // Other navigation actions leave the flag unchanged; entered turns it back on the next time
    // the page is shown.
    if (ae.getSource() == backWizardButton) {
      enableListeners = false;
      logEvent(this, "dbg", "Listeners disabled!");
    }
  }

  /**
   * Example: cmdb.type "1" with cmdb.remote unset and interp type 0 hides the instance row, forces
   * the instance name to "DB2", shows the database row and hides the service row. With cmdb.type
   * unset, only the service, user and password rows show.
   */
  private void setDefaults() {
    int itpType = 0;
    itpType = OSInfo.getInstance().getInterpType();
    helpArea.setText(helpDesc);
    
    if ("1".equals(System.getProperty("cmdb.type"))) {
    	if ("1".equals(System.getProperty("cmdb.remote"))){
    	  fieldPanelInst.setVisible(true);
    	  logEvent(this,"msg1","instance field visible");
    	} else {
    	  fieldPanelInst.setVisible(false);
    	  logEvent(this,"msg1","instance field not visible");
    	  if (itpType == 0) {
    		this.getCmDbConfig().setInstanceName("DB2");
    		logEvent(this,"msg2","Set WINDOWS instance for remote db check");
    	  } else {
    		this.getCmDbConfig().setInstanceName(
    	          resolveString("$ITLM(DB,DB2USER,ADMIN)"));
    		logEvent(this,"msg2","Set UNIX instance for remote db check =" + this.getCmDbConfig().getInstanceName());
    	  }
    	}
    	// The instance field is filled even when its row is hidden, so getInstanceNameField still
    	// returns the bean value.
    	this.setInstanceNameField(getCmDbConfig().getInstanceName());
      fieldPanelDb.setVisible(true);
      fieldPanelService.setVisible(false);
      this.setDbNameField(getCmDbConfig().getDbName());
    } else {
      logEvent(this,"msg1","Oracle user field not visible");
      fieldPanelInst.setVisible(false);
      fieldPanelDb.setVisible(false);
      fieldPanelService.setVisible(true);
      this.setServiceNameField(getCmDbConfig().getServiceName());
    } 
    // User and password rows are shown in every case; the password field is never filled from the
    // bean.
    fieldPanelUs.setVisible(true);
    this.setUserNameField(getCmDbConfig().getUserName());
    
    fieldPanelPw.setVisible(true);
  }

  /**
   * Creates a panel containing the label and the field edit.
   * 
   */
  private void createFieldPanel(JPanel fieldPanel, GridBagLayout gbLayout,
      GridBagConstraints gbc, String labelText, JTextField field,
      String labelDescription, boolean first) {
    // Final copies so the anonymous listeners below can capture them.
    final String helpText = labelDescription;
    final String fieldLabel = labelText;
    fieldPanel.setLayout(gbLayout);
    JLabel jLabel = new JLabel(labelText);
    int topInset = 5;
    if (!first) {
      topInset = 13;
    }
    // These insets are left in the caller's gbc when the method returns.
    gbc.insets = new Insets(topInset, 6, 0, 0);
    gbLayout.setConstraints(jLabel, gbc);

    gbc.insets = new Insets(5, 6, 0, 0);
    gbLayout.setConstraints(field, gbc);
    // Three triggers share one action: hovering the label, hovering the field, or focusing the
    // field, each gated by enableListeners.
    jLabel.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent me) {
        if (enableListeners) {
        	initHelpArea(fieldLabel, helpText);
        }
      }
    });
    
    field.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent me) {
        if (enableListeners) {
        	initHelpArea(fieldLabel, helpText);
        }
      }
    });
    
    field.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent fe) {
    	  if (enableListeners) {
          	initHelpArea(fieldLabel, helpText);
          }
      }
    });
    fieldPanel.add(jLabel);
    fieldPanel.add(field);
  }

  /**
   * Adds the help title label to the given panel.
   * 
   */
  private void createHelpTitlePanel(JPanel HelpTitlePanel,
      GridBagLayout gbLayout, GridBagConstraints gbc, JLabel title) {

    // RELATIVE makes the title the next-to-last component in its row; initialize resets gridwidth
    // to REMAINDER afterwards.
    gbc.insets = new Insets(13, 0, 0, 0);
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbLayout.setConstraints(title, gbc);
    HelpTitlePanel.add(title);

  }

  /**
   * Places the help title panel and the help scroll pane into the given panel.
   * 
   */
  private void createHelpPanel(JPanel HelpPanel, JPanel helpTitlePanel,
      JScrollPane helpPanel) {
    // The title panel takes CENTER and the scrolling help area SOUTH of the given panel.
    HelpPanel.add(helpTitlePanel, BorderLayout.CENTER);
    HelpPanel.add(helpPanel, BorderLayout.SOUTH);
  }

  /**
   * Shows the field label and its description in the help area.
   * 
   */
  private void initHelpArea(String fieldLabel, String helpText) {

    // Example: label User name and description Enter the user give a first line "User name" in
    // quotes, then the description on the next line.
    helpArea.setText("\"" + fieldLabel + "\"" + lineSeparator);
    helpArea.append(helpText);
    // Moving the caret to 0 scrolls the help area back to its top after the text is replaced.
    helpArea.setCaretPosition(0);
  }

  /**
   * Gets the password.
   * 
   */
  public String getUserPwdField() {
    // getPassword returns a char array, which is turned into a String here.
    return new String(userPwdField.getPassword());
  }

  /**
   * Gets the user name.
   * 
   */
  public String getUserNameField() {
    return userNameField.getText();
  }

  /**
   * Sets the user name.
   * 
   */
  public void setUserNameField(String value) {
    userNameField.setText(value);
  }

  /**
   * Gets the db name.
   * 
   */
  public String getDbNameField() {
    return dbNameField.getText();
  }

  /**
   * Sets the db name.
   * 
   */
  public void setDbNameField(String value) {
	  dbNameField.setText(value);
  }
  
  /**
   * Gets the instance name.
   * 
   */
  public String getInstanceNameField() {
    return instanceNameField.getText();
  }

  /**
   * Sets the instance name.
   * 
   */
  public void setInstanceNameField(String value) {
	  instanceNameField.setText(value);
  }
  
  /**
   * Gets the service name.
   * 
   */
  public String getServiceNameField() {
    return serviceNameField.getText();
  }

  /**
   * Sets the service name.
   * 
   */
  public void setServiceNameField(String value) {
	  serviceNameField.setText(value);
  }
}
