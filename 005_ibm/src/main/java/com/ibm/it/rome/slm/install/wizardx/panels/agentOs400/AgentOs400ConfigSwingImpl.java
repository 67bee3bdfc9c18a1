/*
 * Builds and runs one Swing wizard page for the agent settings: organization, runtime, division,
 * node tag, startup mode, runtime and SSL ports, and an optional proxy. initialize lays the
 * widgets out once. Each time the page is shown, entering calls setDefaults(false), which copies
 * values and per-field visibility flags from the AgentOs400Config panel object. Changing the
 * startup-mode combo or the proxy checkbox calls setDefaults(true), which only shows or hides the
 * port and proxy rows. The public getters and setters read and write the widgets' current
 * contents.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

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

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Swing view of the AgentOs400Config panel; all values live in the widgets below and are read back
 * through the getters.
 */
public class AgentOs400ConfigSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, AgentOs400ConfigImpl {
	
	/**
	 * Separates the quoted title from the description in initHelpArea.
	 */
	static final String lineSeparator = System.getProperty( "line.separator" );

	private String titleText 				= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.title" );
	private String organizationText 		= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.organization" );
	private String runtimeText 				= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.runtime" );
	private String divisionText				= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.division" );
	private String runtimePortText			= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.rtmPort" );
	private String startupModeText			= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.startupMode" );
	/**
	 * Combo items; setDefaults(true) compares the selection with the literal "No SSL", so renaming
	 * this entry changes which port row is shown.
	 */
	private String secLevelValue[]			= { "No SSL", "SSL" };
	private String nodeTagText				= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.nodeTag" );
	private String sslPortText				= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.sslPort" );
	private String useProxyText				= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.useProxy" );
	private String proxyAddressText			= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.proxyAddress" );
	private String proxyPortText			= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.proxyPort" );
	private String helpTitleText			= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.helpTitle" );
	
	private String organizationNameDesc		= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.organizationDesc" );
	private String runtimeNameDesc 			= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.runtimeDesc" );	
	private String divisionDesc 			= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.divisionDesc" );
	private String runtimePortDesc 			= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.rtmPortDesc" );
	private String startupModeDesc 			= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.startupModeDesc" );
	private String nodeTagDesc 				= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.nodeTagDesc" );
	private String sslPortDesc				= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.sslPortDesc" );
	private String useProxyDesc 			= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.useProxyDesc" );
	private String proxyAddressDesc 		= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.proxyAddressDesc" );
	private String proxyPortDesc 			= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.AgentDeployResources", "agtOs400.proxyPortDesc" );
	private String helpDesc 				= LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "help.desc" );

	
	private JLabel titleLabel 				= new JLabel( titleText );
	private JTextField organizationField	= new JTextField( 20 );
	private JTextField runtimeField			= new JTextField( 20 );
	private JTextField divisionField		= new JTextField( 20 );
	private JTextField runtimePortField		= new JTextField( 5 );
	/**
	 * Non-editable combo filled from secLevelValue, so getStartupModeBox returns one of those two
	 * strings.
	 */
	private JComboBox startupModeBox		= new JComboBox( secLevelValue );
	private JTextField nodeTagField			= new JTextField( 20 );
	private JTextField sslPortField			= new JTextField( 5 );
	private JCheckBox useProxyCheckbox		= new JCheckBox( useProxyText );
	private JTextField proxyAddressField	= new JTextField( 14 );
	private JTextField proxyPortField		= new JTextField( 5 );
	private JLabel helpTitleLabel			= new JLabel( helpTitleText );
	
	// field panels
	JPanel fieldPanel11 	= new JPanel();
	/**
	 * Each field panel holds one label and its input and is a single cell in dataPanel's grid;
	 * setDefaults hides or shows whole panels to hide a field.
	 */
	JPanel fieldPanel12 	= new JPanel();
	JPanel fieldPanel21 	= new JPanel();
	JPanel fieldPanel32		= new JPanel();
	JPanel fieldPanel31		= new JPanel();
	JPanel fieldPanel22		= new JPanel();
	JPanel fieldPanel33		= new JPanel();
	JPanel checkPanel41		= new JPanel();
	JPanel fieldPanel51		= new JPanel();
	JPanel fieldPanel52		= new JPanel();
	
	/**
	 * Shows either the general help text or the title and description passed to initHelpArea.
	 */
	JTextArea helpArea = new JTextArea("", 4, 1); //4 rows,1 column

	/**
	 * Casts the wizard panel bound to this view; a panel of any other type throws
	 * ClassCastException here.
	 */
	private AgentOs400Config getAgentOs400Config() { 
		return (AgentOs400Config) getPanel(); 
	}
	
	/**
	 * Builds the whole component tree once; values are filled later by entering.
	 */
	public void initialize( WizardBeanEvent event ) {
		logEvent( this, "msg2", "Start initialize()" );
		super.initialize( event );
		
	    // Get the content pane to work with
	    Container contentPane = getContentPane();
  		// Set the layout used for this panel
		contentPane.setLayout( new ColumnLayout() );
		
		//main panel
		JPanel mainPanel = new JPanel( new BorderLayout() );
		
		// init data panel
		JPanel dataPanel = new JPanel();
		// One GridBagLayout instance serves dataPanel, checkPanel41, helpPanel and every field
		// panel; this works because the layout keeps a separate constraints entry for each
		// component.
		GridBagLayout gridBagLayout = new GridBagLayout();
		dataPanel.setLayout( gridBagLayout );
		
		// initCheckBoxPanel does not set a layout, so checkPanel41 must get it here before that
		// call.
		checkPanel41.setLayout( gridBagLayout );
		
		//help panel
		JPanel helpPanel = new JPanel();
		helpPanel.setLayout( gridBagLayout );
			
		// Placing the text area at North keeps it at its preferred height at the top of the scroll
		// pane's view.
		JPanel accessiblePanel = new JPanel( new BorderLayout() );
		accessiblePanel.add( helpArea, "North" );
		JScrollPane helpScrollPane = new JScrollPane(accessiblePanel);
		
		//secondary help panel
		JPanel helpInnerPanel = new JPanel( new BorderLayout() );
		
		// A single constraints object is reused for every component; setConstraints stores a copy,
		// so later changes to c affect only components registered after them. The helpers below
		// also change c.insets and c.gridwidth.
		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.NORTHWEST;
      	
		// Read-only, with the panel's background, so the area reads as help text rather than an
		// input.
		helpArea.setEditable(false);
		Color panelColor = mainPanel.getBackground();
		helpArea.setBackground(panelColor);
      	helpArea.setLineWrap(true);
      	helpArea.setWrapStyleWord(true);
		
		// init field panels and adds components
		initFieldPanel(fieldPanel11, gridBagLayout, c, organizationText, organizationField, organizationNameDesc, true);
		initFieldPanel(fieldPanel12, gridBagLayout, c, runtimeText, runtimeField, runtimeNameDesc, true);
		initFieldPanel(fieldPanel21, gridBagLayout, c, divisionText, divisionField, divisionDesc, false);
		initFieldPanel(fieldPanel22, gridBagLayout, c, nodeTagText, nodeTagField, nodeTagDesc, false);
		initComboPanel(fieldPanel31, gridBagLayout, c, startupModeText, startupModeBox, startupModeDesc);		
		initFieldPanel(fieldPanel32, gridBagLayout, c, runtimePortText, runtimePortField, runtimePortDesc, false);
		initFieldPanel(fieldPanel33, gridBagLayout, c, sslPortText, sslPortField, sslPortDesc, false);
		initCheckBoxPanel(checkPanel41, gridBagLayout, c, useProxyCheckbox, useProxyDesc );
		initFieldPanel(fieldPanel51, gridBagLayout, c, proxyAddressText, proxyAddressField, proxyAddressDesc, false);
		initFieldPanel(fieldPanel52, gridBagLayout, c, proxyPortText, proxyPortField, proxyPortDesc, false);
		
		// Must run before createHelpPanel, which embeds helpPanel.
		createHelpTitlePanel(helpPanel, gridBagLayout, c, helpTitleLabel);
		createHelpPanel(helpInnerPanel, helpPanel, helpScrollPane);
		
	    // Insets and gridwidth are reset because the helper calls left c.gridwidth at RELATIVE. A
	    // RELATIVE panel followed by a REMAINDER panel shares a row, giving rows 11|12, 21|22,
	    // 31|32, then 33 alone, 41 alone, and 51|52.
	    c.insets = new Insets( 0, 0, 0, 0 );
	    c.gridwidth = GridBagConstraints.RELATIVE;
		gridBagLayout.setConstraints( fieldPanel11, c );
		dataPanel.add( fieldPanel11 );
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBagLayout.setConstraints( fieldPanel12, c );
		dataPanel.add( fieldPanel12 );
		c.gridwidth = GridBagConstraints.RELATIVE;
		gridBagLayout.setConstraints( fieldPanel21, c );
		dataPanel.add( fieldPanel21 );
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBagLayout.setConstraints( fieldPanel22, c );
		dataPanel.add( fieldPanel22 );
		c.gridwidth = GridBagConstraints.RELATIVE;
		gridBagLayout.setConstraints( fieldPanel31, c );
		dataPanel.add( fieldPanel31 );
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBagLayout.setConstraints( fieldPanel32, c );
		dataPanel.add( fieldPanel32 );
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBagLayout.setConstraints( fieldPanel33, c );
		dataPanel.add( fieldPanel33 );
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBagLayout.setConstraints( checkPanel41, c );
		dataPanel.add( checkPanel41 );
		c.gridwidth = GridBagConstraints.RELATIVE;
		gridBagLayout.setConstraints( fieldPanel51, c );
		dataPanel.add( fieldPanel51 );
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBagLayout.setConstraints( fieldPanel52, c );
		dataPanel.add( fieldPanel52 );
		
		// wrap the data panel in a scroll pane
		JPanel accessibleDataPanel = new JPanel( new BorderLayout() );
		// Same North wrapping as the help area, so the grid stays top-aligned inside the scroll
		// pane.
		accessibleDataPanel.add( dataPanel, "North" );
		JScrollPane dataScrollPane = new JScrollPane(accessibleDataPanel);

		// Title on top, scrollable fields in the middle, help below.
		mainPanel.add( titleLabel, "North" );
		mainPanel.add( dataScrollPane, "Center" );
		mainPanel.add( helpInnerPanel, "South" );
			   	    
	    // Fills both directions of the content pane's ColumnLayout.
	    contentPane.add( mainPanel, ColumnConstraints.createBothFill() );
	    
	    logEvent( this, "msg2", "Stop initialize()" );
	  } 
	  
	  /**
	   * Runs every time the page is shown, so fields are reloaded from the model on each visit,
	   * subject to setDefaults' status check.
	   */
	  public void entering( WizardBeanEvent event ) {
	    super.entering( event );	    
		// compute default values
	    setDefaults(false);
	  }	  
	  
  /**
   * With false, resets the help text and, unless retrieveStatusComparison() is true, reloads every
   * field and sets visibility from valueStates, where 1 shows a panel and any other value hides
   * it. With true it leaves values alone and only switches the port and proxy rows. The returned
   * array must have at least seven entries.
   */
  private void setDefaults(boolean actAfterCheckbox) {
	int valueStates[] = new int[7];
	valueStates = getAgentOs400Config().retrieveCurrentValueStates();
	
	if (false == actAfterCheckbox) {
		helpArea.setText(helpDesc);
		
		// When the comparison is true, the widgets keep whatever they already hold.
		if (false == getAgentOs400Config().retrieveStatusComparison()) {

			// Organization, runtime and division panels are never hidden here.
			setOrganizationField( getAgentOs400Config().getOrganizationName() );
			setRuntimeField( getAgentOs400Config().getRuntimeAddress() );
			setDivisionField( getAgentOs400Config().getDivisionName() );
			// Index 2 controls the node tag row.
			if (valueStates[2] == 1) {
				fieldPanel22.setVisible(true);
			} else {
				fieldPanel22.setVisible(false);
			}
			setNodeTagField(getAgentOs400Config().getNodeTag());

			// Index 1 controls the startup-mode combo row.
			if (valueStates[1] == 1) {
				fieldPanel31.setVisible(true);
			} else {
				fieldPanel31.setVisible(false);
			}
			setStartupModeBox(getAgentOs400Config().getStartupMode());
			// Index 0 controls the runtime port row.
			if (valueStates[0] == 1) {
				fieldPanel32.setVisible(true);
			} else {
				fieldPanel32.setVisible(false);
			}
			setRuntimePortField((getAgentOs400Config().getRuntimePort()));

			// Index 3 controls the SSL port row.
			if (valueStates[3] == 1) {
				fieldPanel33.setVisible(true);
			} else {
				fieldPanel33.setVisible(false);
			}
			setSslPortField((getAgentOs400Config().getSslPort()));

			// Index 4 controls the proxy checkbox row; indexes 5 and 6 below control the proxy
			// address and port rows.
			if(valueStates[4] == 1) {
				checkPanel41.setVisible(true);
			} else {
				checkPanel41.setVisible(false);
			}
			setUseProxyCheckbox((getAgentOs400Config().isUseProxy()));
		
			if (valueStates[5] == 1) {
				fieldPanel51.setVisible(true);
			} else {
				fieldPanel51.setVisible(false);
			}
			setProxyAddressField((getAgentOs400Config().getProxyAddress()));

			if (valueStates[6] == 1) {
				fieldPanel52.setVisible(true);
			} else {
				fieldPanel52.setVisible(false);
			}
			setProxyPortField((getAgentOs400Config().getProxyPort()));
		}
	} else {		
		// "No SSL" shows the runtime port and hides the SSL port; "SSL" does the reverse. This
		// overrides whatever index 0 and 3 set on entry.
		if (getStartupModeBox().equalsIgnoreCase("No SSL")) {
			fieldPanel32.setVisible(true);
			fieldPanel33.setVisible(false);
		} else {
			fieldPanel32.setVisible(false);
			fieldPanel33.setVisible(true);
		}
		// Both proxy rows follow the checkbox, overriding indexes 5 and 6.
		fieldPanel51.setVisible(getUseProxyCheckbox());
		fieldPanel52.setVisible(getUseProxyCheckbox());	
	}
  }
  
  
  /**
   * Puts a label and text field into the panel using the shared layout and constraints. The label,
   * the field and its focus events are all wired to listener objects that receive this view, the
   * title and the description.
   */
  private void initFieldPanel( JPanel panel, GridBagLayout gb, GridBagConstraints c, final String title, JTextField field, final String description, boolean required ) {

    final String tit = title;
    final String desc = description;

    panel.setLayout( gb );

    JLabel label = new JLabel(title);  

    int topInset = 5;
    
    if (required == false) {
      topInset = 13;
    }
    
    // The field's top inset is always 5; only the label's inset depends on required.
    c.insets = new Insets( topInset, 6, 0, 0 );
    gb.setConstraints( label, c );

    c.insets = new Insets( 5, 6, 0, 0 );
    gb.setConstraints( field, c );
    
    label.addMouseListener( new AgentOs400ConfigSwingImplClosure(this, tit, desc) );
		
	field.addMouseListener(	new AgentOs400ConfigSwingImplClosure2(this, tit, desc) );
		
	field.addFocusListener(new AgentOs400ConfigSwingImplClosure3(this, tit, desc) );

    panel.add( label );
    panel.add( field );
  }
  
  /**
   * Same layout as initFieldPanel, with a fixed label inset of 13. Adds an action listener so that
   * any selection change re-runs setDefaults(true).
   */
  private void initComboPanel( JPanel panel, GridBagLayout gb, GridBagConstraints c, final String title, JComboBox combo, final String description ) {

    final String tit = title;
    final String desc = description;

    panel.setLayout( gb );

    JLabel label = new JLabel(title);

    int topInset = 13;
    
    c.insets = new Insets( topInset, 6, 0, 0 );
    gb.setConstraints( label, c );

    c.insets = new Insets( 5, 6, 0, 0 );
    gb.setConstraints( combo, c );
    // Keeps the combo restricted to the secLevelValue entries.
    combo.setEditable(false);
    combo.setBounds(10,10,10,10);
    
    label.addMouseListener( new AgentOs400ConfigSwingImplClosure4(this, tit, desc) );
		
	combo.addMouseListener(	new AgentOs400ConfigSwingImplClosure5(this, tit, desc) );
		
	combo.addFocusListener(new AgentOs400ConfigSwingImplClosure6(this, tit, desc) );
		
    // Recomputes the port-row visibility after a new startup mode is picked; the local box is not
    // used further.
    combo.addActionListener (new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				JComboBox box = (JComboBox)e.getSource();
				setDefaults(true);
			}
		});

    panel.add( label );
    panel.add( combo );
  }
  
  /**
   * The checkbox's own text is its title, so there is no separate label. Leaves c.gridwidth at
   * REMAINDER for later callers.
   */
  private void initCheckBoxPanel(JPanel panel, GridBagLayout gb, GridBagConstraints c, JCheckBox check, final String description) {

	final String buttonLabel = check.getText();
	final String desc = description;

	int topInset = 13;

	c.insets = new Insets( topInset, 6, 0, 0 );
	c.gridwidth = GridBagConstraints.REMAINDER; 
	gb.setConstraints( check, c );

	check.addMouseListener(	new AgentOs400ConfigSwingImplClosure8(this, buttonLabel, desc) );
		
	check.addFocusListener(new AgentOs400ConfigSwingImplClosure9(this, buttonLabel, desc) );
		
    // Toggling the checkbox shows or hides both proxy rows through setDefaults(true).
    check.addActionListener (new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				JCheckBox checkBox = (JCheckBox)e.getSource();
				setDefaults(true);
			}
		});

	panel.add( check );
	
  }
  
  /**
   * Adds the help title to helpPanel, which received the shared layout in initialize, and leaves
   * c.gridwidth at RELATIVE.
   */
  private void createHelpTitlePanel(JPanel panel, GridBagLayout gb, GridBagConstraints c, JLabel title) {
	int topInset = 13;
		
	c.insets = new Insets( topInset, 0, 0, 0 );
	c.gridwidth = GridBagConstraints.RELATIVE;
	gb.setConstraints( title, c );
	panel.add( title );	
  }
  
  /**
   * panel uses BorderLayout: title panel in the center, scrolled text area to the south.
   */
  private void createHelpPanel(JPanel panel, JPanel secondaryPanel, JScrollPane scrollPane) {

	panel.add (secondaryPanel, "Center");
	panel.add(scrollPane, "South");

  }

  /**
   * Example: title Port and description "Enter a port" give the text "Port" in quotes, a line
   * separator, then Enter a port. The caret at 0 scrolls the area back to the top.
   */
  final void initHelpArea( String title, String desc ) {
    helpArea.setText ("\"" + title + "\"" + lineSeparator);
    helpArea.append (desc);
    helpArea.setCaretPosition(0);
  }
  
  /**
   * Reads the live checkbox state; it does not consult the model.
   */
  public boolean getUseProxyCheckbox() {
	return useProxyCheckbox.isSelected();
  }
  
  public void setUseProxyCheckbox(boolean useProxy) {
  	useProxyCheckbox.setSelected(useProxy);  	
  }

  /**
   * Returns the selected combo entry, which is one of secLevelValue's strings.
   */
  public String getStartupModeBox() {  	
	  return (String)startupModeBox.getSelectedItem();  	
  }
  
  /**
   * On this non-editable combo, a value that is not one of the items leaves the selection
   * unchanged.
   */
  public void setStartupModeBox(String secLevel) {  	
	  startupModeBox.setSelectedItem(secLevel);  	
  }

  /**
   * These getters return the raw field text, untrimmed and unvalidated; port fields come back as
   * strings.
   */
  public String getDivisionField() {
  	return divisionField.getText();
  }

  public String getRuntimeField() {
  	return runtimeField.getText();
  }

  public String getNodeTagField() {
  	return nodeTagField.getText();
  }
  
  public String getOrganizationField() {
  	return organizationField.getText();
  }

  public String getProxyAddressField() {
  	return proxyAddressField.getText();
  }

  public String getProxyPortField() {
  	return proxyPortField.getText();
  }
  
  public String getRuntimePortField() {
  	return runtimePortField.getText();
  }

  public String getSslPortField() {
  	return sslPortField.getText();
  }

  
	/**
	 * These setters replace the field text; a null argument leaves the field empty.
	 */
	public void setNodeTagField(String nodeTag) {
		nodeTagField.setText(nodeTag);  	
	}

	public void setOrganizationField(String organization) {
		organizationField.setText(organization);  	
	}

	public void setRuntimeField(String runtime) {
		runtimeField.setText(runtime);  	
	}

	public void setDivisionField(String divisName) {
		divisionField.setText(divisName);  	
	}

	public void setProxyAddressField(String proxyAddress) {
		proxyAddressField.setText(proxyAddress);  	
	}

	public void setProxyPortField(String proxyPort) {
		proxyPortField.setText(proxyPort);  	
	}

	public void setRuntimePortField(String runtimePort) {
		runtimePortField.setText(runtimePort);  	
	}

	public void setSslPortField(String sslPort) {
		sslPortField.setText(sslPort);
	}
}
