/*
 * Swing page of an installer wizard that collects a product password and confirmation, customer
 * and runtime server names, admin host and port, an SSL switch with its port, and processor
 * settings. initialize builds the layout once, and entering calls setDefaults(false) each time the
 * page is shown. setDefaults reads a visibility array and stored values from the BaseConfig panel
 * object, decides which rows appear and fills the fields. Ticking the SSL checkbox calls
 * setDefaults(true), which only re-evaluates the SSL rows. The getters and setters expose field
 * contents to the wizard object, and hovering over or focusing a field rewrites the help area at
 * the bottom.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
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

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class BaseConfigSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, BaseConfigImpl {
	
	/**
	 * Platform line ending, placed by initHelpArea between the quoted field label and its
	 * description.
	 */
	private static final String lineSeparator = System.getProperty("line.separator");

	/**
	 * Entries of the processor-type combo box; setProcTypeBox can only select one of these because
	 * the box is made non-editable.
	 */
	private String[] procTypeValue = 	{ "IFL", "CP" };
	
	/**
	 * All label and description texts are resolved from the message bundle when the object is
	 * built, before initialize runs.
	 */
	private String titleText = 			LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","baseConfig.descr");
	private String helpTitleText = 			LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","base.helpTitle");
	private String verifyItlmPwdText =		LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","base.verifyPassword");
	private String itlmPwdText =			LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","base.password");
	private String confirmItlmPwdText =		LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","password.confirm");
	private String useSamePwdsText = 		LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","base.useSamePwds");
	private String customerNameText =		LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","runtimeConfig.customer");
	private String runtimeNameText =		LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","runtimeConfig.server");
	private String adminHostText =			LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","r2aComm.adminHost");
	private String adminPortText =			LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","r2aComm.port");
	private String enableSslText =			LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","r2aComm.isSsl"); 
	private String sslPortText =			LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","r2aComm.sslPort"); 
	private String procTypeText =			LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","base.procType");
	private String sharedPoolCapText = 		LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","base.sharedPoolCap");
	private String sysActProcText = 		LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","base.systemActProc");
	private String verifyItlmPwdDesc = 		LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","verifyPassword.desc");
	private String itlmPwdDesc = 			LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","password.desc");
	private String confirmItlmPwdDesc =		LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","password.confirm.desc");
	private String useSamePwdsDesc = 		LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","useSamePwds.desc");
	private String customerNameDesc =		LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","customer.desc");
	private String runtimeNameDesc =		LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","runtimeServer.desc");
	private String adminHostDesc =			LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","adminHost.desc");
	private String adminPortDesc =			LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","port.desc");
	private String enableSslDesc =			LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","isSsl.desc"); 
	private String sslPortDesc =			LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","sslPort.desc"); 
	private String procTypeDesc =			LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","procType.desc");
	private String sharedPoolCapDesc = 		LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","sharedPoolCap.desc");
	private String sysActProcDesc = 		LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","systemActProc.desc");
	private String helpDesc =				LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","help.desc");
	
	
	
	
	/**
	 * Column counts set preferred widths: 20 for names, hosts and passwords, 5 for port and
	 * numeric fields.
	 */
	private JPasswordField 	itlmPwdField = new JPasswordField(20);
	private JPasswordField	itlmConfirmPwdField = new JPasswordField(20);
	private JTextField 		customerNameField = new JTextField(20);
	private JTextField 		runtimeNameField = new JTextField(20);
	private JTextField 		adminHostField = new JTextField(20);
	private JTextField 		portField = new JTextField(5);
	private JTextField 		sslPortField = new JTextField(5);
	/**
	 * Checkboxes carry their own label text, which initCheckBoxPanel later reuses as the help
	 * heading.
	 */
	private JCheckBox 		sslEnabledCheckbox = new JCheckBox(enableSslText);
	private JCheckBox 		useSamePwdsCheckbox = new JCheckBox(useSamePwdsText);
	private JComboBox 		procTypeBox = new JComboBox(procTypeValue); 
	private JTextField 		sharedPoolCapField = new JTextField(5);
	private JTextField 		sysActProcField = new JTextField(5);
	private JLabel 			titleLabel = new JLabel(titleText);
	
	/**
	 * Row containers; setDefaults shows or hides whole rows by toggling these panels rather than
	 * the fields inside them.
	 */
	JPanel fieldPanel11 			= new JPanel(); 
	JPanel fieldPanel12 			= new JPanel();
	JPanel checkPanel21 			= new JPanel();
	
	JPanel fieldPanel31 			= new JPanel();
	JPanel fieldPanel32 			= new JPanel();
	
	JPanel fieldPanel41 			= new JPanel();
	JPanel fieldPanel42 			= new JPanel();
	
	JPanel checkPanel51 			= new JPanel();
	JPanel fieldPanel61 			= new JPanel();
	
	JPanel agentPanel1 				= new JPanel();
	JPanel agentPanel2 				= new JPanel();
	JPanel agentPanel3 				= new JPanel();
	
	private JLabel helpTitleLabel 	= new JLabel(helpTitleText);
	
	/**
	 * Read-only help text, five rows high, wrapped inside helpPanel and scrollHelpPanel at the
	 * bottom of the page.
	 */
	JTextArea helpArea 					= new JTextArea("",5,1);
	JPanel helpPanel 					= new JPanel(new BorderLayout()); 
	JScrollPane scrollHelpPanel 		= new JScrollPane(helpPanel);
	
//	Ogni classe WizardBeanImpl ha un getter che restituisce l'oggetto associato al pannello 
//	corrisposndente. Dato che il metodo è definito a livello Object, bisogna castare l'oggetto 
//	al tipo specifico
	private BaseConfig getBaseConfig() {
		// The cast throws ClassCastException if the wizard panel bound to this implementation is
		// not a BaseConfig.
		return (BaseConfig)getPanel();
	}	
	
	public void initialize(WizardBeanEvent event) {
	    logEvent(this, "msg2", "Start initialize()");

		// The parent's initialize must run first so that getContentPane returns the prepared
		// container.
		super.initialize(event);
		Container contentPane = getContentPane();
		
		contentPane.setLayout( new ColumnLayout() );
		
		JPanel mainPanel = new JPanel( new BorderLayout() );
		
//		Il pannello "fieldsPanel" viene utilizzato per contenere tutti sottopannelli "fieldPanel"
		JPanel fieldsPanel = new JPanel();
		// One GridBagLayout instance serves fieldsPanel and several sub-panels; it stores
		// constraints per component, so sharing works as long as each component is added only
		// once.
		GridBagLayout gridbag = new GridBagLayout();
		fieldsPanel.setLayout(gridbag);
		
		JPanel 	helpTitlePanel = new JPanel();
				helpTitlePanel.setLayout(gridbag);
		
		helpPanel.add(helpArea, BorderLayout.NORTH);
		JPanel  helpContainer = new JPanel( new BorderLayout() );
	
		
		// c is a single mutable constraints object reused by every helper below; setConstraints
		// keeps a copy, so later edits do not touch components already registered, but each helper
		// inherits whatever gridwidth was set last.
		GridBagConstraints c = new GridBagConstraints();
		
		c.weightx = 1.0;
		c.weighty = 1.0;
		// REMAINDER here is still in force when the createFieldPanel calls run, so each label and
		// its field take full rows and the label sits above the field.
		c.gridwidth = c.REMAINDER;
		c.anchor = c.NORTHWEST;
		
		helpArea.setEditable(false);
		// Giving the help area the panel background makes it look like plain text rather than an
		// input box.
		Color backgroundColor = mainPanel.getBackground();
		helpArea.setBackground(backgroundColor);
		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);
		
		JPanel 	passwordPanel = new JPanel();
				passwordPanel.setLayout(gridbag);
				
		JPanel	customerPanel = new JPanel();
				customerPanel.setLayout(gridbag);

		JPanel 	adminPanel = new JPanel();
				 adminPanel.setLayout(gridbag);
		
		
		// When retrieveUserStatus is true the first password row gets the verify-password label
		// and description, and setDefaults later hides the confirmation row.
		if (getBaseConfig().retrieveUserStatus()) {
			createFieldPanel(fieldPanel11, gridbag, c, verifyItlmPwdText, itlmPwdField, verifyItlmPwdDesc, true);
		} else {
			createFieldPanel(fieldPanel11, gridbag, c, itlmPwdText, itlmPwdField, itlmPwdDesc, true);
		}
				 
		createFieldPanel(fieldPanel12, gridbag, c, confirmItlmPwdText, itlmConfirmPwdField, 
						confirmItlmPwdDesc, true);
		
		// The checkbox helper resets c.gridwidth to REMAINDER, keeping the following
		// createFieldPanel calls in stacked label-over-field form.
		initCheckBoxPanel(checkPanel21, gridbag, c, useSamePwdsCheckbox, useSamePwdsDesc, false);
		createFieldPanel(fieldPanel31, gridbag, c, customerNameText, customerNameField, customerNameDesc, false);
		createFieldPanel(fieldPanel32, gridbag, c, runtimeNameText, runtimeNameField, runtimeNameDesc, false);
		createFieldPanel(fieldPanel41, gridbag, c, adminHostText, adminHostField, adminHostDesc, false);
		createFieldPanel(fieldPanel42, gridbag, c, adminPortText, portField, adminPortDesc, false);
		// Only the SSL checkbox gets an action listener, so toggling it re-runs setDefaults(true)
		// to show or hide the SSL port row.
		initCheckBoxPanel(checkPanel51, gridbag, c, sslEnabledCheckbox, enableSslDesc, true);
		createFieldPanel(fieldPanel61, gridbag, c, sslPortText, sslPortField, sslPortDesc, false);
		initComboPanel(agentPanel1, gridbag, c, procTypeText, procTypeBox, procTypeDesc);
		createFieldPanel(agentPanel2, gridbag, c, sharedPoolCapText, sharedPoolCapField, sharedPoolCapDesc, false);
		createFieldPanel(agentPanel3, gridbag, c, sysActProcText, 	sysActProcField, sysActProcDesc, false);
		// This sets c.gridwidth to RELATIVE, so the assembly below sets gridwidth explicitly
		// before each add.
		createHelpTitlePanel(helpTitlePanel, gridbag, c, helpTitleLabel);
		createHelpPanel(helpContainer, helpTitlePanel, scrollHelpPanel);
		
////////////////// PANNELLO MAIN
		
///////////////////PANNELLO PASSWORD
        c.insets = new Insets(0, 0, 0, 0);
        // RELATIVE for the first password row and REMAINDER for the second put password and
        // confirmation side by side in one grid row.
        c.gridwidth = GridBagConstraints.RELATIVE;
        gridbag.setConstraints(fieldPanel11, c);
        passwordPanel.add(fieldPanel11);
        
        
        
        c.insets = new Insets(0, 0, 0, 0);
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(fieldPanel12, c);
        passwordPanel.add(fieldPanel12);
        
        
        
        c.insets = new Insets(0, 0, 0, 0);
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Registering the container itself with REMAINDER places the whole password pair on its
        // own row of fieldsPanel.
        gridbag.setConstraints(passwordPanel, c);
        fieldsPanel.add(passwordPanel);
        
////////////////// Fine PANNELLO PASSWORD
        
	   c.gridwidth = GridBagConstraints.REMAINDER;
       c.insets = new Insets(13, 6, 0, 0);
       // Adding the checkbox to fieldsPanel moves it out of checkPanel21, where initCheckBoxPanel
       // had placed it, because a component has only one parent.
       gridbag.setConstraints(useSamePwdsCheckbox, c);
       fieldsPanel.add(useSamePwdsCheckbox);
       
       
///////////////////PANNELLO NOME CLIENTE
         c.insets = new Insets(0, 0, 0, 0);
         c.gridwidth = GridBagConstraints.RELATIVE;
         // Customer name and runtime server name share a row using the same RELATIVE then
         // REMAINDER pattern as the passwords.
         gridbag.setConstraints(fieldPanel31, c);
         customerPanel.add(fieldPanel31);
         
         
         c.insets = new Insets(0, 0, 0, 0);
         c.gridwidth = GridBagConstraints.REMAINDER;
         gridbag.setConstraints(fieldPanel32, c);
         customerPanel.add(fieldPanel32);
         
         
         
         c.insets = new Insets(0, 0, 0, 0);
         c.gridwidth = GridBagConstraints.REMAINDER;
         gridbag.setConstraints(customerPanel, c);
         fieldsPanel.add(customerPanel);
         
////////////////// Fine PANNELLO NOME CLIENTE         

///////////////////PANNELLO HOST AMMINISTRATIVO
         c.insets = new Insets(0, 0, 0, 0);
         c.gridwidth = GridBagConstraints.RELATIVE;
         // Admin host and port share one row in the same way.
         gridbag.setConstraints(fieldPanel41, c);
         adminPanel.add(fieldPanel41);
         
         
         c.insets = new Insets(0, 0, 0, 0);
         c.gridwidth = GridBagConstraints.REMAINDER;
         gridbag.setConstraints(fieldPanel42, c);
         adminPanel.add(fieldPanel42);
         
         
         
         c.insets = new Insets(0, 0, 0, 0);
         c.gridwidth = GridBagConstraints.REMAINDER;
         gridbag.setConstraints(adminPanel, c);
         fieldsPanel.add(adminPanel);
         
////////////////// Fine PANNELLO HOST AMMINISTRATIVO  
         
         
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(13, 6, 0, 0);
        // As with the password checkbox, this re-parents sslEnabledCheckbox from checkPanel51 into
        // fieldsPanel.
        gridbag.setConstraints(sslEnabledCheckbox, c);
        fieldsPanel.add(sslEnabledCheckbox);
		
		
		c.insets = new Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(fieldPanel61, c);
		fieldsPanel.add(fieldPanel61);

		
		
		c.insets = new Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(agentPanel1, c);
		fieldsPanel.add(agentPanel1);
		
		
		c.insets = new Insets(0, 0, 0,  0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		// agentPanel3 is added before agentPanel2, so the system-activation row appears above the
		// shared-pool row.
		gridbag.setConstraints(agentPanel3, c);
		fieldsPanel.add(agentPanel3);
		
		c.insets = new Insets(0, 0, 0,  0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(agentPanel2, c);
		fieldsPanel.add(agentPanel2);
		
		JPanel jp=new JPanel(new BorderLayout());
		// Placing fieldsPanel at NORTH keeps rows at their preferred height; extra vertical space
		// goes below them instead of spreading them apart.
		jp.add(fieldsPanel, BorderLayout.NORTH);
		
		JScrollPane scrollPanel = new JScrollPane(jp);
		
		
		mainPanel.add(titleLabel, BorderLayout.NORTH);
		mainPanel.add(scrollPanel, BorderLayout.CENTER);
		mainPanel.add(helpContainer, BorderLayout.SOUTH);
		
		// Title on top, scrolling fields in the centre, help at the bottom; the main panel fills
		// the content pane both ways.
		contentPane.add( mainPanel, ColumnConstraints.createBothFill());
		

	    logEvent(this, "msg2", "Stop initialize()");
	}
	
	@Override
	public void entering( WizardBeanEvent event ){
		// Parent entering runs first, then the fields are refreshed from the wizard object each
		// time the page is entered.
		super.entering(event);
		setDefaults(false);
	}
	
	/**
	 * byAction is false when the page is entered, where the help text, visibility and values are
	 * reset, and true from the SSL checkbox, where only the SSL rows are re-evaluated.
	 */
	private void setDefaults(boolean byAction) {
        int[] tmparray = new int[10];
        
//        Chiamo il getter dell'oggetto wizard per recuperare il vettore di default sui campi da mostrare o nascondere
        int[] _itemsState = getBaseConfig().retrieveCurrentValueStates();
                
		if (!byAction) { 
			
//			Caricamento del messaggio di default sull'area di testo dell'help
			helpArea.setText(helpDesc);
			
//			Se il confronto di stato non è attivo, carico i valori dall'oggetto wizard
			if(!getBaseConfig().retrieveStatusComparison())
			{
				
				if (getBaseConfig().retrieveUserStatus()) {
						// Nothing here makes the confirmation row visible again, so once hidden it
						// stays hidden while this object lives.
						fieldPanel12.setVisible(false);	
				}
				
				if (_itemsState[0] == 1 ) { 
					useSamePwdsCheckbox.setVisible(true);	 
				} else {useSamePwdsCheckbox.setVisible(false);}
							
				// Values are loaded even into hidden rows, so their getters still return the
				// stored settings.
				setUseSamePwdsCheckbox ( getBaseConfig().isUseSamePwds() );
				
				
				if (_itemsState[1] == 1) { 
					fieldPanel31.setVisible(true); 
				} else {fieldPanel31.setVisible(false);}
				
				setCustomerNameField( getBaseConfig().getOrganizationName());
				
				if (_itemsState[2] == 1) { 
					fieldPanel32.setVisible(true); 
				} else {fieldPanel32.setVisible(false);}
				
				setRuntimeNameField( getBaseConfig().getRuntimeName());
				
				if (_itemsState[3] == 1) { 
					fieldPanel41.setVisible(true); 
				} else {fieldPanel41.setVisible(false);}
				
				setAdminHostField( getBaseConfig().getAdminHost());
				
				
				if (_itemsState[4] == 1) { 
					fieldPanel42.setVisible(true); 
				} else {fieldPanel42.setVisible(false);}
				

				setPortField( getBaseConfig().getPort());
				
				
				if (_itemsState[7]==1) {
					agentPanel1.setVisible(true);
				} else {agentPanel1.setVisible(false);}
				
				// The box is non-editable, so a stored value other than IFL or CP leaves the
				// previous selection in place.
				setProcTypeBox ( getBaseConfig().getProcType());
				
				if (_itemsState[9]==1) {
					agentPanel3.setVisible(true);
				} else {agentPanel3.setVisible(false);}
				
				setSysActProcField ( getBaseConfig().getSysActProc() );
				
				if (_itemsState[8] == 1) {
					agentPanel2.setVisible(true);
				} else {agentPanel2.setVisible(false);}
				
				setSharedPoolCapField( getBaseConfig().getSharedPoolCap());
			} 
			
		}
		
		// The SSL checkbox and port row are handled on both paths because the checkbox action
		// needs the port row visibility recomputed.
		if (_itemsState[5] == 1) {
			sslEnabledCheckbox.setVisible(true);
			if(!byAction) { 
				
				// Altrimenti rimane il valore impostato
				if (!getBaseConfig().retrieveStatusComparison()) { setSslEnabledCheckbox( getBaseConfig().isSslEnabled() ); }
			}
				
		
			else { setSslEnabledCheckbox( getSslEnabledCheckbox() ); }
			
			if (!byAction) {
				
					// The port row needs both a ticked checkbox and an active runtime feature; for
					// example, ticked but runtime inactive keeps it hidden.
					if ( getSslEnabledCheckbox() && getBaseConfig().getRuntimeFeatureActive() ) {
						fieldPanel61.setVisible(true);
					} else {
						fieldPanel61.setVisible(false);
					}
				
					if (!getBaseConfig().retrieveStatusComparison()) {
						setSslPortField( getBaseConfig().getSslPort());
					}
				
			} else {
						// Same rule as the entering path: hidden when the runtime feature is
						// inactive, otherwise following the checkbox.
						if (!getBaseConfig().getRuntimeFeatureActive()) {
							fieldPanel61.setVisible(false);
						} else {  fieldPanel61.setVisible(getSslEnabledCheckbox());}
				} 
		
		} else {
			
			// With the SSL option hidden, the checkbox still mirrors the stored value so
			// getSslEnabledCheckbox reports it.
			setSslEnabledCheckbox(getBaseConfig().isSslEnabled());
			sslEnabledCheckbox.setVisible(false);
			fieldPanel61.setVisible(false);
				
		}
	}
	
	
		
	/**
	 * Builds a label-and-field row in _panel using the shared layout and the caller's current
	 * gridwidth; multiline selects a smaller top gap for the password rows.
	 */
	private void createFieldPanel(JPanel _panel, GridBagLayout _gridbag, GridBagConstraints _c, String _fieldText, JTextField _field, String _infoDesc, boolean multiline) {
		// Local copies are captured by the anonymous listeners below, which need effectively final
		// values.
		String desc = _infoDesc;
		String fieldText = _fieldText;
		
        _panel.setLayout(_gridbag);
       
        JLabel label = new JLabel(_fieldText);
        // Five pixels for password rows, thirteen for the rest; for example the customer row label
        // gets Insets(13, 6, 0, 0).
        int upperInset = (multiline) ? 5 : 13;
        _c.insets = new Insets(upperInset, 6, 0, 0);
        _gridbag.setConstraints(label, _c);
        _c.insets = new Insets(5, 6, 0, 0);
        _gridbag.setConstraints(_field, _c);
        // Hovering over the label or the field, or focusing the field by keyboard, replaces the
        // help text with this row's label and description.
        label.addMouseListener(new MouseAdapter() {
        	public void mouseEntered(MouseEvent e) {
            	initHelpArea(fieldText, desc);  		
			}});
        
        _field.addMouseListener(new MouseAdapter() {
        	public void mouseEntered(MouseEvent e) {
            	initHelpArea(fieldText, desc);  		
			}});
        
        
        
        _field.addFocusListener(new FocusAdapter() {
        	public void focusGained(FocusEvent e)   {
            	initHelpArea(fieldText, desc);         	
        	}});
        
        _panel.add(label);
        _panel.add(_field);
	}
	
	/**
	 * Same label-over-field layout as createFieldPanel but for the combo box, with a fixed
	 * 13-pixel label gap.
	 */
	private void initComboPanel(JPanel _panel, GridBagLayout _gridbag, GridBagConstraints _c, String _fieldText, JComboBox _field, String _infoDesc) {
		String desc = _infoDesc;
		 String fieldText = _fieldText;
			
	        _panel.setLayout(_gridbag);
	       
	        JLabel label = new JLabel(_fieldText);
	        _c.insets = new Insets(13, 6, 0, 0);
	        _gridbag.setConstraints(label, _c);
	        _c.insets = new Insets(5,  6, 0, 0);
	        _gridbag.setConstraints(_field, _c);
	        
	        // Non-editable, so the user can choose only IFL or CP and setSelectedItem ignores
	        // other values.
	        _field.setEditable(false);
	        _field.setBounds(10, 10, 10, 10);
	        // Mouse and focus listeners are built from this panel, the label text and the
	        // description.
	        label.addMouseListener(new BaseConfigSwingImplClosure4(this, fieldText, desc));
	        
	       _field.addMouseListener(new BaseConfigSwingImplClosure5(this, fieldText, desc));
	        
	        
	        
	       _field.addFocusListener(new BaseConfigSwingImplClosure6(this, fieldText, desc));
	        
	        _panel.add(label);
	        _panel.add(_field);
		}
	
	/**
	 * The checkbox text doubles as the help heading because there is no separate label; useSource
	 * adds the listener that reruns setDefaults(true).
	 */
	private void initCheckBoxPanel(JPanel _panel, GridBagLayout _gridbag, GridBagConstraints _c, JCheckBox _field, String _infoDesc, boolean useSource) {
		String desc = _infoDesc;
		String fieldText = _field.getText();
		
	        _c.insets = new Insets(13, 6, 0, 0);
	        // Sets gridwidth to REMAINDER on the shared constraints, which also carries over to
	        // the next helper call.
	        _c.gridwidth = GridBagConstraints.REMAINDER;
	        _gridbag.setConstraints(_field, _c);
	        
	        _field.addMouseListener(new BaseConfigSwingImplClosure7(this, fieldText, desc));
	        
	        
	        
	        _field.addFocusListener(new BaseConfigSwingImplClosure8(this, fieldText, desc));
	        
	        if (useSource) { _field.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								JCheckBox source = (JCheckBox)e.getSource();
								
								setDefaults(true); 
							}});}
	        
	        _panel.add(_field);
		}
	
	/**
	 * Places the help heading with a 13-pixel top gap and RELATIVE width, leaving that gridwidth
	 * in c for the caller.
	 */
	private void createHelpTitlePanel(JPanel _panel,  GridBagLayout _gridbag, GridBagConstraints _c, JLabel _label) { 
		
		_c.insets = new Insets(13, 0, 0, 0);
        _c.gridwidth = GridBagConstraints.RELATIVE;
        _gridbag.setConstraints(_label, _c);
        
        
        _panel.add(_label);
        
		
	}
	
	
	
	/**
	 * Heading panel in the centre and scrolling help text below it, inside the container placed at
	 * the bottom of the page.
	 */
	private void createHelpPanel(JPanel _panel, JPanel _content, JScrollPane _scroll)  {
		_panel.add(_content, BorderLayout.CENTER);
		_panel.add(_scroll, BorderLayout.SOUTH);
		
	}
	
	final void initHelpArea(String fieldText, String infoDesc) {
		String desc = infoDesc;
		String fText = fieldText;
		
		// Text becomes the quoted label, a line break, then the description; for label Port the
		// first line reads "Port" in quotes.
		helpArea.setText("\"" + fText + "\"" + lineSeparator);
		helpArea.append(desc);
		// Moving the caret to the start scrolls the help view back to the top after replacing a
		// longer text.
		helpArea.setCaretPosition(0);
	}
	
	public String getItlmPwdField() {
		// Builds a String from the password field's character array.
		return new String(itlmPwdField.getPassword());
	}
	
	public String getItlmConfirmPwdField() {
		return new String(itlmConfirmPwdField.getPassword());
	}	
		
	public String getCustomerNameField() {
		return customerNameField.getText();
	}
	
	public void setCustomerNameField(String _customerNameField) {
		customerNameField.setText(_customerNameField);
	}

	public String getRuntimeNameField () {
		return runtimeNameField.getText();
	}
	
	public void setRuntimeNameField(String _runtimeNameField) {
		runtimeNameField.setText(_runtimeNameField);
	}
	
	public String getAdminHostField() {
		return adminHostField.getText();
	}
	
	public void setAdminHostField(String _adminHostField) {
		adminHostField.setText(_adminHostField);
	}
	
	
	public String getPortField() {
		return portField.getText();
	}
	
	public void setPortField(String _portField) {
		portField.setText(_portField);
	}
	
	public String getSslPortField() {
		return sslPortField.getText();
	}
	
	public void setSslPortField(String _sslPortField) {
		sslPortField.setText(_sslPortField);
	}
	
	public boolean getUseSamePwdsCheckbox() {
		return useSamePwdsCheckbox.isSelected();
	}
	
	public void setUseSamePwdsCheckbox(boolean _chk) {
		useSamePwdsCheckbox.setSelected(_chk);
	}
	
	public boolean getSslEnabledCheckbox() {
		return sslEnabledCheckbox.isSelected();
	}
	
	public void setSslEnabledCheckbox(boolean _chk) {
		sslEnabledCheckbox.setSelected(_chk);
	}
	
	public String getProcTypeBox() {
		// The cast holds because the combo box is filled only from the String array procTypeValue.
		return (String) procTypeBox.getSelectedItem();
	}
	
	public void setProcTypeBox(String _procType) {
		 procTypeBox.setSelectedItem(_procType);
	}
	
	public String getSharedPoolCapField() {
		return sharedPoolCapField.getText();
	}
	
	public void setSharedPoolCapField(String _sharedPoolCap) {
		 sharedPoolCapField.setText(_sharedPoolCap);
	}
	
	public String getSysActProcField() {
		return sysActProcField.getText();
	}
	
	public void setSysActProcField(String _sysActProc) {
		 sysActProcField.setText(_sysActProc);
	}
	
}
