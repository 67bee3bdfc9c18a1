/*
 * Builds a Swing wizard panel for choosing a database type and version, a local or remote
 * location, a host, a port and a home path, with a help area at the bottom that shows the label
 * and description of whichever control the mouse enters or focus reaches. initialize() builds the
 * component tree once and hooks itself up as the action listener of the combos, the radio buttons
 * and the wizard navigation controller. entering() and entered() call setDefaults() to sync panel
 * visibility with the current selections, and entered() also turns on the help listeners.
 * actionPerformed() keeps visibility and the version list in step with later changes. The getters
 * read live widget state rather than stored fields.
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * One actionPerformed serves every registered source, so it tells events apart by comparing
 * e.getSource() against each component; sources that match no branch are ignored.
 */
public class CmDbTypeSwingImpl extends DefaultSwingWizardPanelImpl
		implements MessagesInterface, CmDbTypeImpl, ActionListener {

	/**
	 * Used by initHelpArea to put the quoted control title on its own line above the description.
	 */
	private static final String lineSeparator = System.getProperty("line.separator");

	// Strings for title and description
	private String titleText = LocalizedStringResolver.resolve("InstallMessage", "CMDBInputPanel.descr");
	/**
	 * Each description string below is paired with a label and passed to initHelpArea when its
	 * control is hovered or focused; all are resolved once, from the InstallMessage bundle, when
	 * the panel object is built.
	 */
	private String helpTitleText = LocalizedStringResolver.resolve("InstallMessage", "base.helpTitle");
	private String dbRemoteDesc = LocalizedStringResolver.resolve("InstallMessage", "dbType.remote.desc");
	private String dbLocalDesc = LocalizedStringResolver.resolve("InstallMessage", "dbType.local.desc");
	private String dbTypeDesc = LocalizedStringResolver.resolve("InstallMessage", "dbType.desc");
	private String dbVersionDesc = LocalizedStringResolver.resolve("InstallMessage", "dbVersion.desc");
	private String dbHostDesc = LocalizedStringResolver.resolve("InstallMessage", "dbInstall.hostName");
	private String dbPortDesc = LocalizedStringResolver.resolve("InstallMessage", "dbInstall.portNumber");
	private String dbOraHomeDesc = LocalizedStringResolver.resolve("InstallMessage", "dbType.oraPath.desc");
	private String helpDesc = LocalizedStringResolver.resolve("InstallMessage", "help.desc");

	// Fields
	private JTextField dbHostField = new JTextField(20);
	/**
	 * The column counts (20, 5, 30) only set preferred widths; they do not limit how many
	 * characters can be typed.
	 */
	private JTextField dbPortField = new JTextField(5);
	private JTextField dbOraHomeField = new JTextField(30);

	// Strings for labels, radio buttons
	private String dbLocationLabel = LocalizedStringResolver.resolve("InstallMessage", "dbType.location");
	private String dbRemoteLabel = LocalizedStringResolver.resolve("InstallMessage", "dbType.remote.label");
	private String dbLocalLabel = LocalizedStringResolver.resolve("InstallMessage", "dbType.local.label");
	private String dbLabel = LocalizedStringResolver.resolve("InstallMessage", "dbType.label");
	
	/**
	 * Items come from dbType, so index 0 is the DB2 label and index 1 the Oracle label;
	 * getCmDbType, actionPerformed and setDefaults all depend on that order.
	 */
	private JComboBox<String> comboBoxDb = new JComboBox<>();
	
	private String verLabel = LocalizedStringResolver.resolve("InstallMessage", "dbVersion.label");
	/**
	 * Starts with the DB2 versions and is emptied and refilled by actionPerformed each time the
	 * type combo fires.
	 */
	private JComboBox<String> comboBoxVer = new JComboBox<>();

	private String db2Label = LocalizedStringResolver.resolve("InstallMessage", "dbInstall.db2");
	private String oracleLabel = LocalizedStringResolver.resolve("InstallMessage", "dbInstall.oracle");
	private String dbOraHomeLabel = LocalizedStringResolver.resolve("InstallMessage", "dbType.oraPath.label");

	private String dbHostText = LocalizedStringResolver.resolve("InstallMessage", "dbInstall.hostName");
	private String dbPortText = LocalizedStringResolver.resolve("InstallMessage", "dbInstall.portNumber");
	
	/**
	 * Field initializers run top to bottom, so db2Label and oracleLabel are already resolved here;
	 * swapping them would change what index 0 and 1 mean everywhere.
	 */
	private String [] dbType = { db2Label, oracleLabel };
	

	// Variabili x TYPE
	private String cmDbVersion = null;
	private String cmDbType = null;

	// Variabili x LOCATION
	private boolean cmDbRemote = false;
	
	// Swing components
	private JLabel titleLabel = new JLabel(titleText);
	private JLabel locationLabel = new JLabel(dbLocationLabel);
	private JRadioButton dbLocalButton = new JRadioButton();
	private JRadioButton dbRemoteButton = new JRadioButton();
	
	/**
	 * Created in initialize so the local and remote buttons are mutually exclusive.
	 */
	private ButtonGroup radioGroup;
	/**
	 * These wrapper panels are the units that actionPerformed and setDefaults show or hide.
	 */
	JPanel fieldPanelType = new JPanel();
	JPanel fieldPanelVersion = new JPanel();
	JPanel fieldPanelDbLocation = new JPanel();
	JPanel fieldPanelDbHost = new JPanel();
	JPanel fieldPanelDbPort = new JPanel();
	JPanel fieldPanelOraHome = new JPanel();
	private JLabel helpTitleLabel = new JLabel(helpTitleText);
	/**
	 * Five rows tall, with the width left to the layout; line wrap is switched on in initialize.
	 */
	JTextArea helpArea = new JTextArea("",5,1);

	JPanel helpPanel = new JPanel(new BorderLayout());
	/**
	 * Wraps helpPanel so long descriptions scroll inside the fixed bottom area.
	 */
	JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);

	public static final String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	
	// Boolean for enabling listeners
	private boolean enableListeners = false;

	// Back button advanced handling
	private JButton backWizardButton = null;

	/**
	 * Builds the UI once. A single GridBagLayout is shared by several containers, which works
	 * because constraints are stored per component. One GridBagConstraints object is mutated
	 * between calls; setConstraints stores a copy, so each component keeps the values set just
	 * before its own call. That is why insets and gridwidth are reassigned before every
	 * setConstraints below.
	 */
	public void initialize(WizardBeanEvent event) {

		logEvent(this,"msg2","Start initialize()");
				
		super.initialize(event);
		
		Container ctp = this.getContentPane();
		// ColumnLayout pairs with the createBothFill constraint used when cmIntegration is added
		// at the end.
		ctp.setLayout(new ColumnLayout());

		JPanel cmIntegration = new JPanel(new BorderLayout());
		
		// superPanel - dentro il quale metto due
		// pannelli, uno per i campi e uno x l'help
		JPanel superPanel = new JPanel();
		
		GridBagLayout gridBag = new GridBagLayout();
		superPanel.setLayout(gridBag);
		
		// helpTitlePanel - pannello in alto nell'help
		JPanel helpTitlePanel = new JPanel();
		helpTitlePanel.setLayout(gridBag);
		
		// helpPanel
		helpPanel.add(helpArea, BorderLayout.NORTH);
		
		// bottomPanel - pannello in basso nel quale
		// inserisco sia la scritta titolo,sia il box
		// della descrizione dettagliata
		JPanel bottomPanel = new JPanel(new BorderLayout());

		// constraints
		GridBagConstraints gbc = new GridBagConstraints();
		// Base constraints: REMAINDER puts each component on its own row, and NORTHWEST with full
		// weights pins content to the top-left instead of centring it.
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.NORTHWEST;

		helpArea.setEditable(false);
		// Giving the read-only text area the panel's own background makes it read like a label
		// rather than an input box.
		Color c = cmIntegration.getBackground();
		helpArea.setBackground(c);
        helpArea.setLineWrap(true);
        helpArea.setWrapStyleWord(true);

		// Type, Version, Database Location
		// Hostname, Database Port, 
		
		JPanel typePanel = new JPanel();
		typePanel.setLayout(gridBag);
		
		JPanel glPanel = new JPanel();
		glPanel.setLayout(gridBag);
		
		JPanel instPanel = new JPanel();
		instPanel.setLayout(gridBag);
		
		JPanel addressPanel = new JPanel();
		addressPanel.setLayout(gridBag);
				
		// Db Type, Version
		initComboBox(fieldPanelType, gridBag, gbc, comboBoxDb, dbLabel, dbTypeDesc, dbType, false);
		initComboBox(fieldPanelVersion, gridBag, gbc, comboBoxVer, verLabel, dbVersionDesc, CmDbType.SUPP_DB2_VER, false);
		
		// Db Location
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints(locationLabel, gbc);
		fieldPanelDbLocation.add(locationLabel);
		
		// Local starts selected, so setDefaults hides host and port when the panel first appears.
		initRadioButton(fieldPanelDbLocation, gridBag, gbc, dbLocalButton, dbLocalLabel, dbLocalDesc, true);
		initRadioButton(fieldPanelDbLocation, gridBag, gbc, dbRemoteButton, dbRemoteLabel, dbRemoteDesc, false);

		radioGroup = new ButtonGroup();
		radioGroup.add(dbLocalButton);
		radioGroup.add(dbRemoteButton);
		
		//Database Instance Hostname, Port Number
		
		// Db Host
		this.createFieldPanel(fieldPanelDbHost, gridBag, gbc, dbHostText, dbHostField, dbHostDesc, false);
		
		// Db Port
		this.createFieldPanel(fieldPanelDbPort, gridBag, gbc, dbPortText, dbPortField, dbPortDesc, false);
		
		// Ora Home
		this.createFieldPanel(fieldPanelOraHome, gridBag, gbc, dbOraHomeLabel, dbOraHomeField, dbOraHomeDesc, false);

		// Help Title
	  createHelpTitlePanel(helpTitlePanel, gridBag, gbc, helpTitleLabel);

	  // Help Box
	  createHelpPanel(bottomPanel, helpTitlePanel, scrollHelpPanel);
	        
	  
	  // Type
	  gbc.insets = new Insets(0, 0, 0, 0);
	  // RELATIVE puts the type panel in the next-to-last cell of its row, and the version panel's
	  // REMAINDER closes that row, so type and version sit side by side.
	  gbc.gridwidth = GridBagConstraints.RELATIVE;
	  gridBag.setConstraints(fieldPanelType, gbc);
	  typePanel.add(fieldPanelType);
	  
	  // DB Version
	  gbc.insets = new Insets(0, 0, 0, 0);
	  gbc.gridwidth = GridBagConstraints.REMAINDER;
	  gridBag.setConstraints(fieldPanelVersion, gbc);
	  typePanel.add(fieldPanelVersion);
	  
	  // TypePanel
	  gbc.insets = new Insets(0, 0, 0, 0);
	  gbc.gridwidth = GridBagConstraints.REMAINDER;
	  gridBag.setConstraints(typePanel, gbc);
	  superPanel.add(typePanel);
	  
	  
	  // DB Location
	  gbc.insets = new Insets(0, 0, 0, 0);
	  gbc.gridwidth = GridBagConstraints.REMAINDER;
	  gridBag.setConstraints(fieldPanelDbLocation, gbc);
	  superPanel.add(fieldPanelDbLocation);
	  
	  // DB Host
	  gbc.insets = new Insets(0, 0, 0, 0);
	  // Host gets RELATIVE and port gets REMAINDER, so they share one row. The home-path panel,
	  // with RELATIVE, then starts the next row.
	  gbc.gridwidth = GridBagConstraints.RELATIVE;
	  gridBag.setConstraints(fieldPanelDbHost, gbc);
	  addressPanel.add(fieldPanelDbHost);
	  
	  // DB Port
	  gbc.insets = new Insets(0, 0, 0, 0);
	  gbc.gridwidth = GridBagConstraints.REMAINDER;
	  gridBag.setConstraints(fieldPanelDbPort, gbc);
	  addressPanel.add(fieldPanelDbPort);
	  
	  // Oracle home PATH
	  gbc.insets = new Insets(0, 0, 0, 0);
	  gbc.gridwidth = GridBagConstraints.RELATIVE;
	  gridBag.setConstraints(fieldPanelOraHome, gbc);
	  addressPanel.add(fieldPanelOraHome);
	  
	  // Address Panel
	  gbc.insets = new Insets(0, 0, 0, 0);
	  gbc.gridwidth = GridBagConstraints.REMAINDER;
	  gridBag.setConstraints(addressPanel, gbc);
	  superPanel.add(addressPanel);
	  
	  // Scroll tutti i campi fields
	  JPanel fieldsPanel = new JPanel(new BorderLayout());
	  fieldsPanel.add(superPanel, BorderLayout.NORTH);
	  // superPanel sits at NORTH of a BorderLayout, so it keeps its preferred height inside the
	  // scroll pane instead of stretching.
	  JScrollPane scrollPane = new JScrollPane(fieldsPanel);
		
	  cmIntegration.add(titleLabel, BorderLayout.NORTH);
	  cmIntegration.add(scrollPane, BorderLayout.CENTER);
	  cmIntegration.add(bottomPanel, BorderLayout.SOUTH);
		
	  // Title on top, scrolling fields in the centre and the help block at the bottom; both-fill
	  // lets the whole panel take the wizard's content area.
	  ctp.add(cmIntegration, ColumnConstraints.createBothFill());

	  // Register wizard navigation listener
	  this.registerWizardButtonsListener();
	  
	   
	  logEvent(this,"msg2","Stop initialize()");
	}

	/**
	 * Runs before the panel is shown, so panel visibility matches the current combo and radio
	 * state from the first paint.
	 */
	public void entering(WizardBeanEvent event) {
		super.entering(event);
		setDefaults();
		
		logEvent(this,"dbg","exit entering");
	}

	/**
	 * Hover and focus help only starts once the panel is displayed. The setDefaults call after
	 * that puts back the generic help text, replacing anything written while the panel was being
	 * shown.
	 */
	public void entered(WizardBeanEvent event) {
		super.entered(event);
				
		// Listeners enabled
		this.enableListeners = true;
		logEvent(this,"dbg", "Listeners enabled");		
		setDefaults();
		
		logEvent(this,"dbg","exit entered");
	}

	/**
	 * After this, hovering or focusing controls no longer changes the help area until entered()
	 * runs again.
	 */
	public void disableListeners() {
		this.enableListeners = false;
		logEvent(this,"dbg", "Listeners disabled");
	}

	// Register wizard buttons listener
	public void registerWizardButtonsListener() {
		  
        // Only an AWTWizardUI exposes the navigation controller. With any other UI nothing is
        // registered and backWizardButton stays null. Navigation button events reach
        // actionPerformed but match none of its branches.
        WizardUI wui = this.getWizard().getUI();
        if (wui instanceof AWTWizardUI) {
        	backWizardButton = (JButton)((AWTWizardUI)wui).getNavigationController().back();
        	((AWTWizardUI)wui).getNavigationController().addActionListener(this);
        }	  
	}
	
	
	// initComboBox
	private void initComboBox(JPanel fieldPanel, GridBagLayout gridBag, GridBagConstraints gbc, JComboBox<String> comboBox,
							  String label, String helpDesc, String[] items, boolean editable) {
		
		// These copies are what the anonymous mouse and focus listeners capture for their help
		// text.
		String helpDesc_temp = helpDesc;
		String label_temp = label;
		fieldPanel.setLayout(gridBag);
        
		JLabel fieldPanelLabel = new JLabel(label);
		// The label gets a 13-pixel top gap and the combo 4 pixels. Because gridwidth is still
		// REMAINDER from the caller, the label stacks above the combo. This also leaves the shared
		// gbc insets at (4, 6, 0, 0) afterwards.
		gbc.insets = new Insets(13, 6, 0, 0);
		gridBag.setConstraints(fieldPanelLabel, gbc);

		gbc.insets = new Insets(4, 6, 0, 0);
		gridBag.setConstraints(comboBox, gbc);

        // Both callers pass false, so the user can pick only the listed items.
        comboBox.setEditable(editable);
        comboBox.setBounds(10, 10, 10, 10);
        
        // Items
        for (int k=0;k<items.length;k++)
        	comboBox.addItem(items[k]);
		   
		// Mouse Listener
		comboBox.addMouseListener(new MouseAdapter() {
              public void mouseEntered(MouseEvent me) 
               {
              	// The help area changes only while enableListeners is true, that is, between
              	// entered() and disableListeners().
              	if (CmDbTypeSwingImpl.this.enableListeners)
              	   initHelpArea(label_temp, helpDesc_temp);
               }
		});
		   
		// Focus Listener
		comboBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if (CmDbTypeSwingImpl.this.enableListeners)
					initHelpArea(label_temp, helpDesc_temp);
				}
			}
        );
		
		// Action Listener
		comboBox.addActionListener(this);
		
		fieldPanel.add(fieldPanelLabel);
		fieldPanel.add(comboBox);
	}
	
	// initRadioButton
	private void initRadioButton(JPanel fieldPanel, GridBagLayout gridBag, GridBagConstraints gbc,
		  					           JRadioButton mediaFieldButton,
									   String label, String helpDesc, boolean selected) {
		String helpDesc_temp = helpDesc;
		String label_temp = label;
		fieldPanel.setLayout(gridBag);
	        
		// Radio buttons get a 6-pixel top gap and, with REMAINDER still in gbc, stack vertically
		// under the location label.
		gbc.insets = new Insets(6, 6, 0, 0);
		gridBag.setConstraints(mediaFieldButton, gbc);

		mediaFieldButton.setText(label);
        mediaFieldButton.setSelected(selected);
		   
		// Mouse Listener
        mediaFieldButton.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent me) {
				if (CmDbTypeSwingImpl.this.enableListeners)
					initHelpArea(label_temp, helpDesc_temp);
            }
		});
		   
		// Focus Listener
        mediaFieldButton.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if (CmDbTypeSwingImpl.this.enableListeners)
					initHelpArea(label_temp, helpDesc_temp);
            }
        });
		
		// Action Listener
        mediaFieldButton.addActionListener(this);
		
		fieldPanel.add(mediaFieldButton);
	}

	// Action Performed
	public void actionPerformed(ActionEvent e) {
		
		// Only used in the Oracle branch: interpreter type 0 hides the home-path field, and any
		// other value shows it.
		int os = OSInfo.getInstance().getInterpType();
				    
		// Combo Box DB Type
		if (e.getSource() == comboBoxDb)
		{
			JComboBox<String> cb = (JComboBox)e.getSource();
			// DB2 chosen: show the location choice, force local, hide the home path and swap the
			// version list to the DB2 entries.
			if (cb.getSelectedIndex() == 0)
			{
				fieldPanelDbLocation.setVisible(true);
				dbLocalButton.setSelected(true);
				fieldPanelOraHome.setVisible(false);
				
				// Removing all items in combo box and adding db2 items
		        comboBoxVer.removeAllItems();
		        
		        for (int k=0;k<CmDbType.SUPP_DB2_VER.length;k++)
		        	comboBoxVer.addItem(CmDbType.SUPP_DB2_VER[k]);
			}
			// Oracle chosen: location, host and port are all hidden, and the version list is
			// swapped to the Oracle entries.
			if (cb.getSelectedIndex() == 1)
			{
				fieldPanelDbLocation.setVisible(false);
				fieldPanelDbHost.setVisible(false);
				fieldPanelDbPort.setVisible(false);
				if (os == 0) {
					fieldPanelOraHome.setVisible(false);
				} else {
					fieldPanelOraHome.setVisible(true);
				}
				
				// Removing all items in combo box and adding oracle items
		        comboBoxVer.removeAllItems();
		        for (int k=0;k<CmDbType.SUPP_ORACLE_VER.length;k++)
		        	comboBoxVer.addItem(CmDbType.SUPP_ORACLE_VER[k]);			
			}
		}
		
		// Button = Remote
		if (e.getSource() == dbRemoteButton)
        {
        	JRadioButton button = (JRadioButton) e.getSource();
        	// Radio buttons fire an action even when clicked while already selected, so the
        	// selection state is checked before showing fields.
        	if (button.isSelected())
        	{	
        		fieldPanelDbHost.setVisible(true);
        		fieldPanelDbPort.setVisible(true);
        	}	 
        }  
        // Button = Local
        if (e.getSource() == dbLocalButton)
        {
        	JRadioButton button = (JRadioButton) e.getSource();
        	if (button.isSelected())
        	{	
        		fieldPanelDbHost.setVisible(false);
        		fieldPanelDbPort.setVisible(false);
        	}	 
        }        
	}
   
	/**
     * Sets panel defaults
     */
	private void setDefaults() {
		
		// Resets the help area to the general description, then derives visibility from the
		// current widgets. For example, with DB2 selected and remote checked, location, host and
		// port are shown and the home path is hidden.
		helpArea.setText(helpDesc);
		
		// Recuperiamo l'OS
		int os = OSInfo.getInstance().getInterpType();
		
		fieldPanelType.setVisible(true);
		fieldPanelVersion.setVisible(true);
		
		if (comboBoxDb.getSelectedIndex() == 0)
		{
			fieldPanelDbLocation.setVisible(true);
			fieldPanelOraHome.setVisible(false);
	    	if (dbRemoteButton.isSelected())
	    	{	
	    		fieldPanelDbHost.setVisible(true);
	    		fieldPanelDbPort.setVisible(true);
	    	}	 
	    	if (dbLocalButton.isSelected())
	    	{	
	    		fieldPanelDbHost.setVisible(false);
	    		fieldPanelDbPort.setVisible(false);
	    	}	 
			   		    	
			if (comboBoxDb.getSelectedIndex() == 1)
			{
				fieldPanelDbLocation.setVisible(false);
		    	fieldPanelDbHost.setVisible(false);
		    	fieldPanelDbPort.setVisible(false);
		    	if (os == 0) {
		    		logEvent(this,"msg2","WINDOWS no Oracle Home needed");
					fieldPanelOraHome.setVisible(false);
		    	} else {
		    		logEvent(this,"msg2","UNIX Oracle Home needed");
					fieldPanelOraHome.setVisible(true);
		    	}
			}
		}   
	}

	// Create a field panel
		private void createFieldPanel(JPanel fieldPanel, GridBagLayout gridBag, GridBagConstraints gbc,
									  String label, JTextField textField,
									  String helpDesc, boolean topLabel) {
			
			// Captured by the anonymous listeners below, the same way as in initComboBox.
			String helpDesc_temp = helpDesc;
			String label_temp = label;
			fieldPanel.setLayout(gridBag);
	        
			JLabel fieldPanelLabel = new JLabel(label);
			// The label gets a 5-pixel top inset when it sits on top of the field and 13
			// otherwise. Every call in this class passes false, so it gets 13.
			int h = 5;
			if (!topLabel)
				h = 13;
			gbc.insets = new Insets(h, 6, 0, 0);
			gridBag.setConstraints(fieldPanelLabel, gbc);
	        
			gbc.insets = new Insets(5, 6, 0, 0);
			gridBag.setConstraints(textField, gbc);

			// Mouse Listener on label
			fieldPanelLabel.addMouseListener(new MouseAdapter() {
	               public void mouseEntered(MouseEvent me) 
	               {
	            	if (CmDbTypeSwingImpl.this.enableListeners)
	            	   initHelpArea(label_temp, helpDesc_temp);
	               }
			});
	        
			// Mouse Listener on text box
			textField.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent me) {
					if (CmDbTypeSwingImpl.this.enableListeners)
						initHelpArea(label_temp, helpDesc_temp);
					}
	        });
	        
			// Focus Listener
	        textField.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent fe) {
					if (CmDbTypeSwingImpl.this.enableListeners)
						initHelpArea(label_temp, helpDesc_temp);
	            }
	        });
			
			fieldPanel.add(fieldPanelLabel);
			fieldPanel.add(textField);
		}

		// Create Help Title Panel
		private void createHelpTitlePanel(JPanel helpTitlePanel, GridBagLayout gridBag, GridBagConstraints gbc,
										  JLabel helpTitleLabel) {
			// A 13-pixel top gap separates the help title from the fields area above it.
			gbc.insets = new Insets(13, 0, 0, 0);
			gbc.gridwidth = GridBagConstraints.RELATIVE;
			gridBag.setConstraints(helpTitleLabel, gbc);
			helpTitlePanel.add(helpTitleLabel);			
		}

		// Create Help Panel
		private void createHelpPanel(JPanel helpBottomPanel, JPanel helpTitlePanel, JScrollPane scrollHelpPanel) {
			// The title takes the centre and the scrolling text sits below it at SOUTH.
			helpBottomPanel.add(helpTitlePanel, BorderLayout.CENTER);
			helpBottomPanel.add(scrollHelpPanel, BorderLayout.SOUTH);
		}

	// Init Help Area
		private void initHelpArea(String title, String helpDesc) {

			// With a title of Host name, the area shows "Host name" in quotes on the first line,
			// followed by the description. Resetting the caret to 0 scrolls back to the top.
			helpArea.setText("\"" + title + "\"" + lineSeparator);
			helpArea.append(helpDesc);
			helpArea.setCaretPosition(0);
		}

		/**
		 * Each host, port and home-path accessor reads or writes the text field directly, so a
		 * setter pre-fills the visible field.
		 */
		public String getDbHostField() { 
			return dbHostField.getText(); 
		}
		public void setDbHostField(String host) { 
			dbHostField.setText(host); 
		}

		public String getOraHomeField() { 
			return dbOraHomeField.getText(); 
		}
		public void setOraHomeField(String oraHome) { 
			dbOraHomeField.setText(oraHome); 
		}
		
		public String getDbPortField() { 
			return dbPortField.getText(); 
		}
		public void setDbPortField(String port) { 
			dbPortField.setText(port); 
		}
		
		/**
		 * Maps the type combo to a code: index 0 (DB2) gives "1", and any other index gives "2".
		 */
		public String getCmDbType() { 
			if (comboBoxDb.getSelectedIndex() == 0)
				return "1";
		
			else return "2";
	
		}
		
		/**
		 * Only stores the value in a field. getCmDbType reads the combo, so calling this does not
		 * change what getCmDbType returns.
		 */
		public void setCmDbType(String cmDbType) { 
			this.cmDbType = cmDbType; 
		}
		
		public void setCmDbVersion(String cmDbVersion) { 
			this.cmDbVersion = cmDbVersion; 
		}
		
		/**
		 * Returns the live selection, which is null if the version list is empty at that moment.
		 */
		public String getCmDbVersion() { 
			return (String) comboBoxVer.getSelectedItem(); 
		}
		
		/**
		 * Derived from the remote radio button, not from the field set by setCmDbRemote.
		 */
		public boolean getCmDbRemote(){
			return dbRemoteButton.isSelected();
		}
		
		public void setCmDbRemote(boolean cmDbRemote){
			this.cmDbRemote = cmDbRemote;
		}
}
