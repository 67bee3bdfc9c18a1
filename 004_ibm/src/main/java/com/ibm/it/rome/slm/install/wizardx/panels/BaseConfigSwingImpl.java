/*
 * Builds and runs a Swing wizard panel that collects base settings: a password with optional
 * confirmation, a security checkbox, customer name, admin host and port, division and TMR name,
 * plus a button that tests a connection to an admin server. initialize builds the widgets once and
 * hooks their listeners. entering calls setDefaults to load values and visibility from the
 * BaseConfig bean returned by getPanel, and entered turns on hover and focus help. Hovering or
 * focusing a field writes its label and description into the shared help area, but only while
 * enableListeners is true, which the wizard's Back button clears.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.util.TestAdminConnection;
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
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Acts as its own ActionListener, so one actionPerformed handles both the test-connection button
 * and the wizard navigation buttons.
 */
public class BaseConfigSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, BaseConfigImpl, ActionListener{

	public static final String CR = "(C) Copyright Sample Vendor Inc. 2001-2008. All rights reserved.";
	/**
	 * Used by initHelpArea to put the quoted field label on its own line above the description.
	 */
	private static final String lineSeparator=System.getProperty("line.separator");

	/**
	 * Instance initializers run in textual order, so these label strings are resolved before the
	 * widgets below that use them in their constructors.
	 */
	private String titleText = LocalizedStringResolver.resolve("InstallMessage", "baseConfig.descr");
	private String helpTitleText = LocalizedStringResolver.resolve("InstallMessage", "base.helpTitle");
	private String verifyItlmPwdText = LocalizedStringResolver.resolve("InstallMessage", "base.verifyPassword");
	private String itlmPwdText = LocalizedStringResolver.resolve("InstallMessage", "base.password");
	private String confirmItlmPwdText = LocalizedStringResolver.resolve("InstallMessage", "password.confirm");
	private String setSecurityText = LocalizedStringResolver.resolve("InstallMessage", "base.setSecurity");
	private String customerNameText = LocalizedStringResolver.resolve("InstallMessage", "runtimeConfig.customer");
	private String adminHostText = LocalizedStringResolver.resolve("InstallMessage", "r2aComm.adminHost");
	private String adminPortText = LocalizedStringResolver.resolve("InstallMessage", "r2aComm.port");
	private String divisionText = LocalizedStringResolver.resolve("InstallMessage", "base.division");
	private String tmrNameText = LocalizedStringResolver.resolve("InstallMessage", "base.tmrname");
	private String testConnectionText= LocalizedStringResolver.resolve("InstallMessage", "base.testConnectionLabel");

	/**
	 * Help descriptions, shown in helpArea when the matching field is hovered or focused.
	 */
	private String verifyItlmPwdDesc = LocalizedStringResolver.resolve("InstallMessage", "verifyPassword.desc");
	private String itlmPwdDesc = LocalizedStringResolver.resolve("InstallMessage", "password.desc");
	private String confirmItlmPwdDesc = LocalizedStringResolver.resolve("InstallMessage", "password.confirm.desc");
	private String setSecurityDesc = LocalizedStringResolver.resolve("InstallMessage", "setSecurity.desc");
	private String customerNameDesc = LocalizedStringResolver.resolve("InstallMessage", "customer.desc");
	private String adminHostDesc = LocalizedStringResolver.resolve("InstallMessage", "adminHost.desc");
	private String adminPortDesc = LocalizedStringResolver.resolve("InstallMessage", "port.desc");
	private String helpDesc = LocalizedStringResolver.resolve("InstallMessage", "help.desc");
	private String divisionDesc = LocalizedStringResolver.resolve("InstallMessage", "division.desc");
	private String tmrNameDesc = LocalizedStringResolver.resolve("InstallMessage", "tmrname.desc");
	private String testConnectionDescription = LocalizedStringResolver.resolve("InstallMessage", "base.testConnectionDescription");

	private JPasswordField itlmPwdField = new JPasswordField(20);
	private JPasswordField itlmConfirmPwdField = new JPasswordField(20);
	private JTextField customerNameField = new JTextField(20);
	private JTextField runtimeNameField = new JTextField(20);
	private JTextField adminHostField = new JTextField(20);
	private JTextField portField = new JTextField(5);
	private JTextField divisionField = new JTextField(20);
	private JTextField tmrNameField = new JTextField(20);
	/**
	 * Must stay below setSecurityText: a field declared later would still be null when this
	 * constructor runs.
	 */
	private JCheckBox specifySecurityCheckbox = new JCheckBox(setSecurityText);
	private JLabel titleLabel = new JLabel(titleText);
	private JButton testConnectionButton = new JButton(testConnectionText);

	/**
	 * Return codes of TestAdminConnection.validate that actionPerformed maps to messages; any
	 * other nonzero code keeps the generic error text.
	 */
	private final static int ADMIN_CONN_OK          =0;
	private final static int ADMIN_HOST_INVALID     =2;
	private final static int ADMIN_CONN_REFUSED     =3;
	private final static int ADMIN_UNKNOWN_ORG      =4;
	private final static int ADMIN_UNKNOWN_RTM      =5;

	/**
	 * Holds the text of the last connection-test message shown to the user.
	 */
	private String message = "";

	/**
	 * Each wraps one label stacked above its input, so setDefaults can show or hide a whole field
	 * with one setVisible call.
	 */
	JPanel fieldPanel11 = new JPanel();
	JPanel fieldPanel12 = new JPanel();
	JPanel checkPanel21 = new JPanel();
	JPanel fieldPanel31 = new JPanel();
	JPanel fieldPanel41 = new JPanel();
	JPanel fieldPanel42 = new JPanel();
	JPanel fieldPanel43 = new JPanel();
	JPanel fieldPanel51 = new JPanel();
	JPanel fieldPanel52 = new JPanel();
	private JLabel helpTitleLabel = new JLabel(helpTitleText);
	JTextArea helpArea= new JTextArea("",5,1);
	JPanel helpPanel = new JPanel(new BorderLayout());
	JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);
	/**
	 * Gates every hover and focus help listener; it stays false from construction until entered,
	 * so setup-time focus events don't overwrite the default help text.
	 */
	private boolean enableListeners = false;
	/**
	 * Stays null unless the wizard UI is an AWTWizardUI; a null never equals an event source, so
	 * the Back check then never fires.
	 */
	private JButton backWizardButton = null;

	/**
	 * The cast throws ClassCastException if the bean behind this panel is not a BaseConfig.
	 */
	private BaseConfig getBaseConfig() {
		return (BaseConfig)getPanel();
	}

	/**
	 * Runs once to build the layout. Field values and visibility are not set here but on every
	 * entering call.
	 */
	public void initialize(WizardBeanEvent event) {
		logEvent(this,"msg2","Start initialize()");
		super.initialize(event);
		Container rootPane = getContentPane();
		rootPane.setLayout(new ColumnLayout());
		JPanel mainPanel = new JPanel(new BorderLayout());
		JPanel fieldPanelTot = new JPanel();
		// One GridBagLayout instance serves several containers; it keys constraints by component,
		// and setConstraints stores a copy, so reusing and mutating one GridBagConstraints
		// afterwards is allowed.
		GridBagLayout swingGridBagLayout = new GridBagLayout();
		fieldPanelTot.setLayout(swingGridBagLayout);

		JPanel helpTitlePanel = new JPanel();
		helpTitlePanel.setLayout(swingGridBagLayout);

		helpPanel.add(helpArea,BorderLayout.NORTH);
		JPanel helpPanelTot = new JPanel(new BorderLayout());

		// This constraints object is shared and mutated by every helper below, so each later block
		// resets insets and gridwidth before calling setConstraints.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		helpArea.setEditable(false);
		// Matching the panel background makes the read-only help area look like plain text rather
		// than an input box.
		Color backgroundColor = mainPanel.getBackground();
		helpArea.setBackground(backgroundColor);
		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);

		JPanel tlmsrvPanel = new JPanel();
		tlmsrvPanel.setLayout(swingGridBagLayout);

		JPanel securityNamePanel = new JPanel();
		securityNamePanel.setLayout(swingGridBagLayout);

		JPanel adminPanel = new JPanel();
		adminPanel.setLayout(swingGridBagLayout);

		JPanel divisionPanel = new JPanel();
		divisionPanel.setLayout(swingGridBagLayout);



		// When the tlmsrv user already exists, the first field asks to verify the existing
		// password instead of setting a new one; the confirm panel is hidden in that case by
		// setDefaults.
		if(getBaseConfig().needToCreateTlmsrvUser())
			createFieldPanel(fieldPanel11,swingGridBagLayout,gridBagConstraints,itlmPwdText,itlmPwdField,itlmPwdDesc,true);
		else
			createFieldPanel(fieldPanel11,swingGridBagLayout,gridBagConstraints,verifyItlmPwdText,itlmPwdField,verifyItlmPwdDesc,true);

		createFieldPanel(fieldPanel12,swingGridBagLayout,gridBagConstraints,confirmItlmPwdText,itlmConfirmPwdField,confirmItlmPwdDesc,true);

		// gridwidth is still REMAINDER from above, so in each helper the label and its input each
		// end a row, giving a label-above-field stack.
		initCheckBoxPanel(checkPanel21,swingGridBagLayout,gridBagConstraints,specifySecurityCheckbox,setSecurityDesc,false);
		createFieldPanel(fieldPanel31,swingGridBagLayout,gridBagConstraints,customerNameText,customerNameField,customerNameDesc,false);
		createFieldPanel(fieldPanel41,swingGridBagLayout,gridBagConstraints,adminHostText,adminHostField,adminHostDesc,false);
		createFieldPanel(fieldPanel42,swingGridBagLayout,gridBagConstraints,adminPortText,portField,adminPortDesc,false);
		createFieldPanel(fieldPanel51,swingGridBagLayout,gridBagConstraints,divisionText,divisionField,divisionDesc,false);
		createFieldPanel(fieldPanel52,swingGridBagLayout,gridBagConstraints,tmrNameText,tmrNameField,tmrNameDesc,false);

		createButtonPanel(fieldPanel43,swingGridBagLayout,gridBagConstraints,testConnectionDescription,testConnectionButton,false);

		// This helper leaves gridwidth at -1 (RELATIVE), which the next blocks overwrite
		// explicitly.
		createHelpTitlePanel(helpTitlePanel,swingGridBagLayout,gridBagConstraints,helpTitleLabel);

		createHelpPanel(helpPanelTot,helpTitlePanel,scrollHelpPanel);



		// Example: gridwidth -1 (RELATIVE) makes fieldPanel11 next-to-last in its row and
		// REMAINDER makes fieldPanel12 close it, so password and confirmation sit side by side.
		gridBagConstraints.insets = new Insets(0,0,0,0);//TOP LEFT BOTTOM RIGHT
		gridBagConstraints.gridwidth = -1;
		swingGridBagLayout.setConstraints(fieldPanel11, gridBagConstraints);
		tlmsrvPanel.add(fieldPanel11);

		gridBagConstraints.insets = new Insets(0,0,0,0);//TOP LEFT BOTTOM RIGHT
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		swingGridBagLayout.setConstraints(fieldPanel12, gridBagConstraints);
		tlmsrvPanel.add(fieldPanel12);

		gridBagConstraints.insets = new Insets(0,0,0,0);//TOP LEFT BOTTOM RIGHT
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		swingGridBagLayout.setConstraints(tlmsrvPanel, gridBagConstraints);
		fieldPanelTot.add(tlmsrvPanel);

		// Adding the checkbox here moves it out of checkPanel21, because a Swing component has
		// only one parent.
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.insets = new Insets(13, 6, 0, 0);//TOP LEFT BOTTOM RIGHT
		swingGridBagLayout.setConstraints(specifySecurityCheckbox, gridBagConstraints);
		fieldPanelTot.add(specifySecurityCheckbox);


		gridBagConstraints.insets = new Insets(0,0,0,0);//TOP LEFT BOTTOM RIGHT
		gridBagConstraints.gridwidth = -1;
		swingGridBagLayout.setConstraints(fieldPanel31, gridBagConstraints);
		securityNamePanel.add(fieldPanel31);

		gridBagConstraints.insets = new Insets(0,0,0,0);//TOP LEFT BOTTOM RIGHT
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		swingGridBagLayout.setConstraints(securityNamePanel, gridBagConstraints);
		fieldPanelTot.add(securityNamePanel);

		gridBagConstraints.insets = new Insets(0,0,0,0);//TOP LEFT BOTTOM RIGHT
		gridBagConstraints.gridwidth = -1;
		swingGridBagLayout.setConstraints(fieldPanel41, gridBagConstraints);
		adminPanel.add(fieldPanel41);

		gridBagConstraints.insets = new Insets(0,0,0,0);//TOP LEFT BOTTOM RIGHT
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		swingGridBagLayout.setConstraints(fieldPanel42, gridBagConstraints);
		adminPanel.add(fieldPanel42);
		logEvent(this,"msg2","Adding button to panel");
		gridBagConstraints.insets = new Insets(0,0,0,0);//TOP LEFT BOTTOM RIGHT
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		swingGridBagLayout.setConstraints(fieldPanel43, gridBagConstraints);
		adminPanel.add(fieldPanel43);

		// Clicks reach actionPerformed, which picks the button out by identity.
		testConnectionButton.addActionListener(this);

		gridBagConstraints.insets = new Insets(0,0,0,0);//TOP LEFT BOTTOM RIGHT
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		swingGridBagLayout.setConstraints(adminPanel, gridBagConstraints);
		fieldPanelTot.add(adminPanel);

		gridBagConstraints.insets = new Insets(0,0,0,0);//TOP LEFT BOTTOM RIGHT
		gridBagConstraints.gridwidth = -1;
		swingGridBagLayout.setConstraints(fieldPanel51, gridBagConstraints);
		divisionPanel.add(fieldPanel51);

		gridBagConstraints.insets = new Insets(0,0,0,0);//TOP LEFT BOTTOM RIGHT
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		swingGridBagLayout.setConstraints(fieldPanel52, gridBagConstraints);
		divisionPanel.add(fieldPanel52);

		gridBagConstraints.insets = new Insets(0,0,0,0);//TOP LEFT BOTTOM RIGHT
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		swingGridBagLayout.setConstraints(divisionPanel, gridBagConstraints);
		fieldPanelTot.add(divisionPanel);

		// Placing the fields at NORTH of a BorderLayout keeps them at their preferred height at
		// the top of the scroll viewport instead of stretched.
		JPanel fieldPanelTotWrapper = new JPanel(new BorderLayout());
		fieldPanelTotWrapper.add(fieldPanelTot,BorderLayout.NORTH);
		JScrollPane scrollFieldPanelTotWrapper = new JScrollPane(fieldPanelTotWrapper);

		mainPanel.add(titleLabel,BorderLayout.NORTH);
		mainPanel.add(scrollFieldPanelTotWrapper, BorderLayout.CENTER);
		mainPanel.add(helpPanelTot, BorderLayout.SOUTH);
		// Title on top, scrollable fields in the middle, help title and scrolling help text at the
		// bottom.
		rootPane.add(mainPanel, ColumnConstraints.createBothFill());

		// Needs getWizard to return a wizard with a UI by this time, since it calls getUI on it.
		registerWizardButtonsListener();
		logEvent(this,"msg2","Stop initialize()");
	}

	/**
	 * Reloads defaults on every entry, so values and visibility reflect the bean again after
	 * navigating back to this panel.
	 */
	public void entering(WizardBeanEvent event) {
		super.entering(event);
		setDefaults();
	}

	/**
	 * Help listeners are switched on only once the panel is fully shown.
	 */
	public void entered(WizardBeanEvent evt){
		super.entered(evt);
		enableListeners= true;
		logEvent(this,"dbg","Listeners enabled");
	}

	/**
	 * Lets other code stop help updates, for example before leaving the panel.
	 */
	public void disableListeners(){
		enableListeners= false;
		logEvent(this,"dbg","Listeners disabled");
	}

	/**
	 * Register a listener on AWT.
	 */
	public void registerWizardButtonsListener(){
		WizardUI ui = getWizard().getUI();
		if (ui instanceof AWTWizardUI){
			backWizardButton = (JButton) ((AWTWizardUI) ui).getNavigationController().back();
			((AWTWizardUI) ui).getNavigationController().addActionListener(this);
		}
	}



	/**
	 * The two checks are independent: Back only disables help, and the test button runs a
	 * connection check.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == backWizardButton){
			enableListeners = false;
			logEvent(this,"dbg","Listeners disabled!");
		}

		if (event.getSource() == testConnectionButton) {
			String adminHost = getAdminHostField();
			// The port comes from the BaseConfig bean's value, not from the text in portField.
			int adminPort=Integer.parseInt(getBaseConfig().getPort());
			String orgName = getCustomerNameField();
			String rtmName = getRuntimeNameField();

			logEvent(this, "msg2", "Test Connection to Admin Server ");

			// Blocks the calling event thread until validate returns a code.
			int ret= TestAdminConnection.validate(adminHost, adminPort,
    				orgName, rtmName);
			logEvent(this, "msg2", "Return Code= " + ret);
			// Success and error messages are shown with different message-type codes, 1 here and 3
			// below.
			if (ret == ADMIN_CONN_OK) {
				message=LocalizedStringResolver.resolve("InstallMessage","base.connectionSuccess");
				getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title"), message, 1);
				logEvent(this, "msg2", "Connection to Admin successful");

			}else {
				// Starts from the generic text and replaces it for each known code; for example
				// ret 3 gives connectionRefusedError, while an unlisted code such as 7 keeps the
				// generic message.
				message=LocalizedStringResolver.resolve("InstallMessage","base.genericConnectionError");
				if (ret == ADMIN_HOST_INVALID){
					message=LocalizedStringResolver.resolve("InstallMessage","base.invalidHostError");
					logEvent(this, "msg2", "Cannot connect to admin: host invalid");
				}
				else if (ret == ADMIN_CONN_REFUSED){
					message=LocalizedStringResolver.resolve("InstallMessage","base.connectionRefusedError");
					logEvent(this, "msg2", "Cannot connect to admin: connection refused");
				}
				else if (ret == ADMIN_UNKNOWN_ORG){
					message=LocalizedStringResolver.resolve("InstallMessage","base.unknownOrgError");
					logEvent(this, "msg2", "Cannot connect to admin: unknown org");
				}
				else if (ret == ADMIN_UNKNOWN_RTM){
					message=LocalizedStringResolver.resolve("InstallMessage","base.unknownRtmError");
					logEvent(this, "msg2", "Cannot connect to admin: unknown rtm");
				}
				// The dialog title comes from the wizard framework's own resource bundle, not from
				// InstallMessage.
				getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title"),
				    				message, 3);
	        }
		}
	}


	 /**
	  * Resets the help text, checkbox and field visibility each time the panel is entered. When
	  * retrieveStatusComparison is true, only the help text, confirm panel and checkbox are
	  * refreshed, and the text fields keep their old values.
	  */
	 private void setDefaults() {

		// The returned array replaces this one; only indexes 1, 2, 6 and 7 are read below.
		int[] currentValues = new int[9];
		currentValues = getBaseConfig().retrieveCurrentValueStates();
		/* Visibility flags of the fields (1 = show):
		* 1. customer name field
		* 2. admin_host field
		* 6. division name field
		* 7. TMR name field
		 */

		helpArea.setText(helpDesc);

		// The confirm field appears only when a new tlmsrv user will be created, matching the
		// label choice in initialize.
		fieldPanel12.setVisible(getBaseConfig().needToCreateTlmsrvUser());


		checkPanel21.setVisible(true);
		specifySecurityCheckbox.setVisible(true);
		setSpecifySecurityCheckbox(getBaseConfig().isSpecifySecurity());

		// Each visibility flag is compared to exactly 1, so any other value, 0 included, hides the
		// field; the value is loaded from the bean either way.
		if (!getBaseConfig().retrieveStatusComparison()){
				//require customer name field
			if (currentValues[1] == 1) {
				fieldPanel31.setVisible(true);
			}else{
				fieldPanel31.setVisible(false);
			}
			setCustomerNameField(getBaseConfig().getOrganizationName());
				//require admin_host field
			    if (currentValues[2] == 1) {
					fieldPanel41.setVisible(true);
				}else{
					fieldPanel41.setVisible(false);
				}
				setAdminHostField(getBaseConfig().getAdminHost());
				// The port panel is always hidden on this path, though its value is still filled
				// in below.
				fieldPanel42.setVisible(false);
			//enable if Setup is Runtime mode only
			if (resolveString("$W(setupType.selectedSetupTypeId)").equalsIgnoreCase("Runtime")) {
				// Shows the test-connection row only when the resolved setup type id equals
				// "Runtime" ignoring case, for example "runtime".
				fieldPanel43.setVisible(true);
			} else {
				fieldPanel43.setVisible(false);
			}

				//require division name field
				if (currentValues[6] == 1) {
					fieldPanel51.setVisible(true);
				}else{
					fieldPanel51.setVisible(false);
				}
				setDivisionField(getBaseConfig().getDivision());
				//require tmr name field
				if (currentValues[7] == 1) {
					fieldPanel52.setVisible(true);
				}else{
					fieldPanel52.setVisible(false);
				}
				setTmrNameField(getBaseConfig().getTmrName());

			// Loads the bean's port string into portField.
			setPortField(getBaseConfig().getPort());

		}
	}

    /**
     * Takes a JTextField so password fields, which extend it, can share this helper. Label, field
     * hover and field focus all show the same label and description in the help area.
     */
    private void createFieldPanel(final JPanel panel,GridBagLayout layout,GridBagConstraints constraints,String fieldName,final JTextField field,final String desc,boolean isFirst){
    	final String helpText = desc;
    	final String fieldLabel = fieldName;
    	panel.setLayout(layout);
    	JLabel jlabel = new JLabel(fieldName);
    	// Label top inset is 5 for the first field in a group and 13 otherwise, to space groups
    	// apart; the input always gets 5 below its label.
    	if (isFirst){
    		constraints.insets = new Insets(5 , 6, 0, 0);
        }else{
        	constraints.insets = new Insets(13 , 6, 0, 0);
        }
    	// setConstraints copies the constraints, so changing the insets on the next line does not
    	// affect the label.
    	layout.setConstraints(jlabel, constraints);
    	constraints.insets = new Insets(5 , 6, 0, 0);//TOP LEFT BOTTOM RIGHT
    	layout.setConstraints(field, constraints);
    	// Each listener checks enableListeners when the event fires, not when it is added, so
    	// toggling the flag later takes effect at once.
    	jlabel.addMouseListener(new MouseAdapter(){
    		  public void mouseEntered(MouseEvent evt)
    		    {
    		    	if(enableListeners) initHelpArea(fieldLabel, helpText);
    		    }

    	});
    	field.addMouseListener(new MouseAdapter(){
  		  public void mouseEntered(MouseEvent evt)
  		    {
  		    	if(enableListeners) initHelpArea(fieldLabel, helpText);
  		    }

  	});
    	field.addFocusListener(new FocusAdapter(){
    		public void focusGained(FocusEvent evt){
    			if(enableListeners) initHelpArea(fieldLabel, helpText);
    		}
    	});
    	panel.add(jlabel);
    	panel.add(field);
    }


    /**
     * Same stacking and inset rule as createFieldPanel, but with no help listeners, so hovering
     * the test button leaves the help area unchanged.
     */
    public void createButtonPanel(JPanel panel,GridBagLayout layout,GridBagConstraints constraints,String labelBody,JButton button,boolean isFirst){
    	panel.setLayout(layout);
    	JLabel jlabel = new JLabel(labelBody);
    	if (isFirst){
    		constraints.insets = new Insets(5 , 6, 0, 0);
        }else{
        	constraints.insets = new Insets(13 , 6, 0, 0);
        }
    	layout.setConstraints(jlabel, constraints);
    	constraints.insets = new Insets(5 , 6, 0, 0);//TOP LEFT BOTTOM RIGHT
    	layout.setConstraints(button, constraints);

    	panel.add(jlabel);
    	panel.add(button);
    }


    /**
     * The help header is the checkbox's own text, read once here, so later changes to that text
     * are not shown in the help area.
     */
    private void initCheckBoxPanel(JPanel panel,GridBagLayout layout,GridBagConstraints constraints,JCheckBox checkbox,String desc, boolean isFirst){
    	  final String helpText = desc;
    	  final String fieldLabel = checkbox.getText();
          constraints.insets = new Insets(13 , 6, 0, 0);//TOP LEFT BOTTOM RIGHT
          constraints.gridwidth = GridBagConstraints.REMAINDER;
          layout.setConstraints(checkbox, constraints);
          checkbox.addMouseListener(new MouseAdapter(){
        	  public void mouseEntered(MouseEvent evt){
        		  if(enableListeners) initHelpArea(fieldLabel, helpText);
        	  }
          });
          checkbox.addFocusListener(new FocusAdapter(){
        	  public void focusGained(FocusEvent evt){
                  if(enableListeners) initHelpArea(fieldLabel, helpText);
              }
          });
          panel.add(checkbox);
    }

    /**
     * Gives the help title a 13-pixel top gap from the fields above it.
     */
    private void createHelpTitlePanel(JPanel panel,GridBagLayout layout,GridBagConstraints constraints,JLabel jlabel){
        constraints.insets = new Insets(13, 0, 0, 0);//TOP LEFT BOTTOM RIGHT
        constraints.gridwidth = -1;
        layout.setConstraints(jlabel, constraints);
        panel.add(jlabel);
    }

    /**
     * Help title in the center with the scrolling help text below it.
     */
    private void createHelpPanel(JPanel panel,JPanel helpTitlePanel,JScrollPane helpPanel){
    	panel.add(helpTitlePanel, BorderLayout.CENTER);
    	panel.add(helpPanel, BorderLayout.SOUTH);
    }

    /**
     * Example: label "Port" with description "d" gives the text "Port" in quotes, a line break,
     * then d.
     */
    private void initHelpArea(String fieldText,String fieldDesc){
		helpArea.setText("\"" + fieldText + "\"" + lineSeparator);
		helpArea.append(fieldDesc);
		// Moving the caret to the start scrolls the help area back to the top after longer text
		// replaced shorter text.
		helpArea.setCaretPosition(0);
	}

	/**
	 * Always reports false; nothing on this panel changes it.
	 */
	public boolean isEnableIntegration() {
		return false;
	}

	/**
	 * Builds a String from the field's char array.
	 */
	public String getItlmPwdField() {
		return new String (itlmPwdField.getPassword());
	}

	public String getItlmConfirmPwdField() {
		return new String (itlmConfirmPwdField.getPassword());
	}

	public String getCustomerNameField() {
		return customerNameField.getText();
	}

	public void setCustomerNameField(String name) {
			customerNameField.setText(name);

	}

	public String getRuntimeNameField() {
		return runtimeNameField.getText();
	}

	public void setRuntimeNameField(String name) {
			runtimeNameField.setText(name);

	}

	public String getAdminHostField() {
		return adminHostField.getText();
	}

	public void setAdminHostField(String name) {
			adminHostField.setText(name);

	}

	public String getPortField() {
		return portField.getText();
	}

	public void setPortField(String name) {
			portField.setText(name);

	}

	public boolean getSpecifySecurityCheckbox() {
		return specifySecurityCheckbox.isSelected();
	}

	public void setSpecifySecurityCheckbox(boolean b) {
		specifySecurityCheckbox.setSelected(b);
	}

	public String getDivisionField() {
		return divisionField.getText();
	}

	public void setDivisionField(String name) {
			divisionField.setText(name);

	}

	public String getTmrNameField() {
		return tmrNameField.getText();
	}

	public void setTmrNameField(String name) {
			tmrNameField.setText(name);

	}
}
