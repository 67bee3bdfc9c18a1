/*
 * Builds and runs the Swing form for the OS/400 agent settings wizard panel, with text fields, a
 * startup-mode combo, a proxy checkbox and a read-only help area. initialize lays the form out
 * once: each label and input pair goes into its own sub-panel, the sub-panels sit two per row in a
 * scrollable grid, and the help section sits below. On each entry, setDefaults(false) resets the
 * help text. When the config bean's status comparison is false, it also copies the bean's values
 * into the inputs and shows or hides rows from the bean's value-state array. Later combo or
 * checkbox actions call setDefaults(true), which only shows or hides the proxy rows.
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

public class AgentOs400ConfigSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, AgentOs400ConfigImpl {

	public static final String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Placed by initHelpArea between the quoted field label and its description.
	 */
	static final String lineSeparator = System.getProperty("line.separator");
		
	private String titleText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.title");
	private String organizationText =  LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.organization");
	private String runtimeText =  LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.runtime");
	private String divisionText =  LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.division");
	private String runtimePortText =  LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.rtmPort");
	private String startupModeText =  LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.startupMode");
	/**
	 * Items of the startup-mode combo, which starts on the first one, "MIN". A saved mode selects
	 * only when it equals one of these strings exactly.
	 */
	private String [] secLevelValue = { "MIN", "MED", "MAX" };	
	private String sslPortText =  LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.sslPort");
	private String useProxyText =  LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.useProxy");
	private String proxyAddressText =  LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.proxyAddress");
	private String proxyPortText =  LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.proxyPort");
	private String helpTitleText =  LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.helpTitle");
	
	//Descriptions
	private String organizationNameDesc   = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.organizationDesc");
	private String runtimeNameDesc        = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.runtimeDesc");
	private String divisionDesc           = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.divisionDesc");
	private String runtimePortDesc        = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.rtmPortDesc");
	private String startupModeDesc        = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.startupModeDesc");
	private String sslPortDesc            = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.sslPortDesc");
	private String useProxyDesc           = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.useProxyDesc");
	private String proxyAddressDesc       = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.proxyAddressDesc");
	private String proxyPortDesc          = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","agtOs400.proxyPortDesc");
	/**
	 * Read from a different resource bundle than the other texts. It is the general help shown in
	 * helpArea each time the panel is entered.
	 */
	private String helpDesc               = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","help.desc");
	
	private JLabel titleLabel = new JLabel(titleText);
	private JTextField organizationField = new JTextField(20);
	private JTextField runtimeField = new JTextField(20);
	private JTextField divisionField = new JTextField(20);
	private JTextField runtimePortField = new JTextField(5);
	private JComboBox startupModeBox = new JComboBox(secLevelValue);
	private JTextField sslPortField = new JTextField(5);
	private JCheckBox useProxyCheckbox = new JCheckBox(useProxyText);
	private JTextField proxyAddressField = new JTextField(14);
	private JTextField proxyPortField = new JTextField(5);
										
	private JLabel helpTitleLabel  = new JLabel(helpTitleText);		
		
	/**
	 * Each panel holds one label-and-input pair. setDefaults shows or hides every panel here
	 * except the first three, which stay visible.
	 */
	JPanel fieldPanel11 = new JPanel();	
	JPanel fieldPanel12 = new JPanel();		
	JPanel fieldPanel21 = new JPanel();	
	JPanel fieldPanel22 = new JPanel();	
	JPanel fieldPanel31 = new JPanel();	
	JPanel fieldPanel32 = new JPanel();	
	JPanel checkPanel41 = new JPanel();
	JPanel fieldPanel51 = new JPanel();	
	JPanel fieldPanel52 = new JPanel();	
	
	/**
	 * Four rows tall. Every help text in the form is written to this one area.
	 */
	JTextArea helpArea   = new JTextArea("",4,1); 

	/*
	 * Cast to the right object
	 */
	private AgentOs400Config getAgentOs400Config() {
		// Throws ClassCastException if the panel bean behind this view is not an AgentOs400Config.
		return (AgentOs400Config)getPanel();
	}
	
	public void initialize(WizardBeanEvent event) {
		
		logEvent(this, "msg2", "Start initialize()");
		
		super.initialize(event);
		
		// Resulting structure: a title at the top, the field grid p11 in a scroll pane in the
		// centre, and help panel p14 at the bottom. All of it is in myPanel, which fills the
		// content pane.
		Container contentPane = getContentPane();
	    contentPane.setLayout(new ColumnLayout());
		
	    JPanel myPanel = new JPanel(new BorderLayout());

	    JPanel p11 = new JPanel();
	    // One GridBagLayout instance serves p11, p12, checkPanel41 and every field panel. This
	    // works because each setConstraints call is recorded against its own component.
	    GridBagLayout gbag = new GridBagLayout();
	    
	    p11.setLayout(gbag);
	    checkPanel41.setLayout(gbag);
    
	    JPanel p12 = new JPanel();
	    p12.setLayout(gbag);
    
	    // Placing the help area at NORTH of a BorderLayout keeps it at its preferred height at the
	    // top of its scroll pane instead of stretching it.
	    JPanel subp12 = new JPanel(new BorderLayout());
	    subp12.add(helpArea, BorderLayout.NORTH);
	    JScrollPane subp13 = new JScrollPane(subp12);
	    
	    JPanel p14 = new JPanel(new BorderLayout());
	    // One constraints object is reused and mutated throughout. setConstraints stores a copy,
	    // so later changes to c do not affect components already registered.
	    GridBagConstraints c = new GridBagConstraints();
	    c.weightx=1.0;
	    c.weighty=1.0;
	    c.gridwidth=GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.NORTHWEST;
    
		helpArea.setEditable(false);
		// Giving the read-only text area the panel's background makes the wrapped help text read
		// like a label.
		Color panelColor=myPanel.getBackground();
		helpArea.setBackground(panelColor);
		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);

		// The final true on the first two rows gives their labels a 5-pixel top inset instead of
		// 13. This keeps the first grid row close to the title.
		initFieldPanel( fieldPanel11, gbag, c,	organizationText,	organizationField,	organizationNameDesc ,true);
		initFieldPanel( fieldPanel12, gbag, c,	runtimeText,		    runtimeField,		    runtimeNameDesc ,true);
		initFieldPanel( fieldPanel21, gbag, c,	divisionText,		    divisionField,		    divisionDesc ,false);
		initFieldPanel( fieldPanel22, gbag, c,	runtimePortText,      runtimePortField,	    runtimePortDesc ,false);
		initComboPanel( fieldPanel31, gbag, c,	startupModeText,      startupModeBox,	   startupModeDesc);
		initFieldPanel( fieldPanel32, gbag, c,	sslPortText,	        sslPortField,	      sslPortDesc ,false);				
		initCheckBoxPanel( checkPanel41, gbag, c,	                  useProxyCheckbox,	  useProxyDesc);				
		initFieldPanel( fieldPanel51, gbag, c,	proxyAddressText,   	  proxyAddressField,	proxyAddressDesc ,false);				
		initFieldPanel( fieldPanel52, gbag, c,	proxyPortText,	        proxyPortField,	      proxyPortDesc ,false);				


		createHelpTitlePanel(p12, gbag, c, helpTitleLabel);
		createHelpPanel(p14, p12, subp13);
		
		// Spacing between rows comes from the insets inside each field panel, so the panels
		// themselves are placed with no outer inset.
		c.insets = new Insets(0,0,0,0);
		
		// RELATIVE followed by REMAINDER puts two panels on each row: organization with runtime,
		// division with runtime port, and startup mode with SSL port. The checkbox row then stands
		// alone, followed by proxy address with proxy port.
		c.gridwidth = GridBagConstraints.RELATIVE; gbag.setConstraints( fieldPanel11, c ); p11.add( fieldPanel11);		
		c.gridwidth = GridBagConstraints.REMAINDER; gbag.setConstraints( fieldPanel12, c ); p11.add( fieldPanel12); 
		c.gridwidth = GridBagConstraints.RELATIVE; gbag.setConstraints( fieldPanel21, c ); p11.add( fieldPanel21); 
		c.gridwidth = GridBagConstraints.REMAINDER; gbag.setConstraints( fieldPanel22, c ); p11.add( fieldPanel22); 
		c.gridwidth = GridBagConstraints.RELATIVE; gbag.setConstraints( fieldPanel31, c ); p11.add( fieldPanel31);
		c.gridwidth = GridBagConstraints.REMAINDER; gbag.setConstraints( fieldPanel32, c ); p11.add( fieldPanel32);
		c.gridwidth = GridBagConstraints.REMAINDER; gbag.setConstraints( checkPanel41, c ); p11.add( checkPanel41);
		c.gridwidth = GridBagConstraints.RELATIVE; gbag.setConstraints( fieldPanel51, c ); p11.add( fieldPanel51);
		c.gridwidth = GridBagConstraints.REMAINDER; gbag.setConstraints( fieldPanel52, c ); p11.add( fieldPanel52);
		
		// Anchoring the grid at NORTH keeps the rows packed at the top of the scroll pane when it
		// is taller than the grid.
		JPanel subp11 = new JPanel(new BorderLayout());    
		subp11.add(p11, BorderLayout.NORTH);
		
		JScrollPane scp11 = new JScrollPane(subp11);
		myPanel.add(titleLabel, BorderLayout.NORTH);
		myPanel.add(scp11,  BorderLayout.CENTER);
		myPanel.add(p14, BorderLayout.SOUTH);
	    contentPane.add(myPanel, ColumnConstraints.createBothFill());  
	    
		logEvent(this, "msg2", "Stop initialize()");
		
	}	

	/**
	 * Runs on every entry into the panel, not just the first. Full defaults are therefore
	 * re-applied each time.
	 */
	public void entering(WizardBeanEvent event) {
		super.entering(event);
		
		setDefaults(false);
	}
	
	/**
	 * With partial false, the help text is reset and, if the bean's status comparison is false,
	 * every input and optional row is refreshed from the bean. With partial true, only the proxy
	 * rows are synced to the checkbox.
	 */
	private void setDefaults(boolean partial) {
		int[] currentValues = new int[7];
		// Entries 0 to 5 are read, so the returned array needs at least six elements. A value of 1
		// shows a row and any other value hides it; for example, {1,0,1,1,0,0} shows runtime port,
		// SSL port and the checkbox.
		currentValues = getAgentOs400Config().retrieveCurrentValueStates();
		if (partial == false) {
			
			helpArea.setText(helpDesc);
			
			// When the comparison is true, only the help text is reset, and the inputs keep
			// whatever they already hold.
			if( getAgentOs400Config().retrieveStatusComparison() == false ) {
				
				this.setOrganizationField( getAgentOs400Config().getOrganizationName() );
				this.setRuntimeField( getAgentOs400Config().getRuntimeAddress() );
				this.setDivisionField( getAgentOs400Config().getDivisionName() );
				if ( currentValues[0] == 1 )
					fieldPanel22.setVisible( true );
				else
					fieldPanel22.setVisible( false );
				this.setRuntimePortField( getAgentOs400Config().getRuntimePort() );
				if ( currentValues[1] == 1 )
					fieldPanel31.setVisible( true );
				else
					fieldPanel31.setVisible( false );
				this.setStartupModeBox( getAgentOs400Config().getStartupMode() );
				if ( currentValues[2] == 1 )
					fieldPanel32.setVisible( true );
				else
					fieldPanel32.setVisible( false );
				this.setSslPortField( getAgentOs400Config().getSslPort() );
				if ( currentValues[3] == 1 )
					checkPanel41.setVisible( true );
				else
					checkPanel41.setVisible( false );
				// Programmatic setSelected does not fire the checkbox's action listener, so the
				// saved states below decide proxy-row visibility.
				this.setUseProxyCheckbox( getAgentOs400Config().isUseProxy() );
				if ( currentValues[4] == 1 )
					fieldPanel51.setVisible( true );
				else
					fieldPanel51.setVisible( false );
				this.setProxyAddressField( getAgentOs400Config().getProxyAddress() );
				if ( currentValues[5] == 1 )
					fieldPanel52.setVisible( true );
				else
					fieldPanel52.setVisible( false );
				this.setProxyPortField( getAgentOs400Config().getProxyPort() );
				
			}										
		}
		else {
 			// Both proxy rows follow the checkbox directly, regardless of the saved value states.
 			// For example, ticking it shows both address and port.
 			fieldPanel51.setVisible( getUseProxyCheckbox() );
			fieldPanel52.setVisible( getUseProxyCheckbox() );

		}
	}

	
	/**
	 * Adds a label stacked above its text field to thePanel, using the gridwidth of REMAINDER
	 * already in c. It registers mouse and focus listeners that receive this view, the label text
	 * and the description.
	 */
	private void initFieldPanel( JPanel thePanel,
			                         GridBagLayout theGBag, GridBagConstraints c,
			                         String theLabel, JTextField theText, String theReferenceText ,boolean firstTextField) {
			                        	 
		final String desc = theReferenceText; 
		final String field = theLabel ;
		thePanel.setLayout(theGBag);
		JLabel labelComponent = new JLabel(theLabel);
		// firstTextField only changes the label's top inset, 5 versus 13 pixels. The field itself
		// always gets 5.
		if(firstTextField==true) c.insets = new Insets(5,6,0,0);
		else  c.insets = new Insets(13,6,0,0);
		theGBag.setConstraints(labelComponent, c );c.insets = new Insets(5,6,0,0);
		theGBag.setConstraints(theText, c );
		labelComponent.addMouseListener(new AgentOs400ConfigSwingImplClosure(this, field, desc));
		
		theText.addMouseListener(new AgentOs400ConfigSwingImplClosure2(this, field, desc));
        
		theText.addFocusListener(new AgentOs400ConfigSwingImplClosure3(this, field, desc));
		
		thePanel.add( labelComponent );
		thePanel.add( theText );
	}
	
	/**
	 * Same arrangement as initFieldPanel, but for the combo. The label always uses the 13-pixel
	 * top inset, and the combo also gets an action listener.
	 */
	private void initComboPanel( JPanel thePanel,
		                               GridBagLayout theGBag, GridBagConstraints c,
		                               String theLabel, JComboBox theCombo , String theReferenceText) {
    
		final String desc = theReferenceText; 
		final String field = theLabel ; 
		thePanel.setLayout(theGBag);
		JLabel labelComponent = new JLabel(theLabel);
		c.insets = new Insets(13,6,0,0);
		theGBag.setConstraints(labelComponent, c );
		c.insets = new Insets(5,6,0,0);
		theGBag.setConstraints(theCombo, c );
		theCombo.setEditable(false);
		theCombo.setBounds(10,10,10,10);
		labelComponent.addMouseListener(new AgentOs400ConfigSwingImplClosure4(this, field, desc));

		theCombo.addMouseListener(new AgentOs400ConfigSwingImplClosure5(this, field, desc));
    
		theCombo.addFocusListener(new AgentOs400ConfigSwingImplClosure6(this, field, desc)); 
		// Any selection change, whether from the user or from setStartupModeBox, re-runs
		// setDefaults(true) to sync the proxy rows.
		theCombo.addActionListener(
		    new ActionListener(){
		      public void actionPerformed(ActionEvent e){          
		        JComboBox comboBox = (JComboBox)e.getSource();
				setDefaults(true);				
		      }
		    }
		);
		thePanel.add( labelComponent );
		thePanel.add( theCombo ); 
	}

	/**
	 * Unlike the other init methods, this does not set a layout on thePanel. It relies on
	 * initialize having already given checkPanel41 the shared layout. The checkbox's own text
	 * serves as the field name for its listeners.
	 */
	private void initCheckBoxPanel( JPanel thePanel,
		                               GridBagLayout theGBag, GridBagConstraints c,
		                               JCheckBox theCbox , String theReferenceText) {
    
		final String desc = theReferenceText; 
		String theLabel = theCbox.getText(); 
		final String field = theLabel ;
		
		
		c.insets = new Insets(13,6,0,0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		theGBag.setConstraints(theCbox, c );

		theCbox.addMouseListener(new AgentOs400ConfigSwingImplClosure8(this, field, desc));
    
		theCbox.addFocusListener(new AgentOs400ConfigSwingImplClosure9(this, field, desc)); 
		// Ticking or unticking the box shows or hides the proxy address and port rows through
		// setDefaults(true).
		theCbox.addActionListener(
		    new ActionListener(){
		      public void actionPerformed(ActionEvent e){          
		        JCheckBox checkBox = (JCheckBox)e.getSource();
				setDefaults(true);				
		      }
		    }
		);
		thePanel.add( theCbox ); 
	}

	/**
	 * Leaves c with gridwidth RELATIVE and a 13-pixel top inset. initialize resets the insets
	 * right after.
	 */
	private void createHelpTitlePanel(JPanel p12, GridBagLayout gbag, GridBagConstraints c,JLabel helpTitleLabel ){
	     c.insets = new Insets(13,0,0,0);			// (top, left, bottom, right)
	     c.gridwidth = GridBagConstraints.RELATIVE;
	     gbag.setConstraints(helpTitleLabel, c);
	     p12.add(helpTitleLabel);
	}
	
	/**
	 * Puts the help title panel in the centre and the scrollable help area below it, inside
	 * contentp14.
	 */
	private void createHelpPanel(JPanel contentp14,JPanel p12, JScrollPane scp12) {
		contentp14.add(p12, BorderLayout.CENTER);
		contentp14.add(scp12, BorderLayout.SOUTH);
	}
	
	
	/**
	 * Replaces the help text with the quoted field name, a line break and the description. For a
	 * label Proxy port, the first line reads "Proxy port". Resetting the caret to 0 scrolls the
	 * area back to the top.
	 */
	final void initHelpArea(String theField, String theText) {
		helpArea.setText("\"" + theField + "\"" + lineSeparator);
		helpArea.append(theText);
		helpArea.setCaretPosition(0);
	}

  /**
   * These accessors read and write the inputs directly and return the raw text without trimming or
   * checks. They are the view's side of AgentOs400ConfigImpl.
   */
  public boolean getUseProxyCheckbox() {
		return useProxyCheckbox.isSelected();
	} 
	
	public void setUseProxyCheckbox( boolean theSelected ) {
		useProxyCheckbox.setSelected ( theSelected );
	} 
    
	/**
	 * Returns the selected combo item cast to String. After a failed setStartupModeBox, this is
	 * still the previous selection.
	 */
	public String getStartupModeBox() {
		return (String) startupModeBox.getSelectedItem();
}

	public void setStartupModeBox( String theSelected ) {
   startupModeBox.setSelectedItem( theSelected );
	} 



	public String getDivisionField() {
		return divisionField.getText();
}

	public String getRuntimeField() {
		return runtimeField.getText();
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
	 * Setting a field does not show its row. Visibility is handled separately by setDefaults.
	 */
	public void setOrganizationField( String theSelected ) {
   organizationField.setText(theSelected);
	} 

	public void setRuntimeField( String theSelected ) {
   runtimeField.setText(theSelected);
	} 

	public void setDivisionField( String theSelected ) {
   divisionField.setText(theSelected);
	} 

	public void setProxyAddressField( String theSelected ) {
   proxyAddressField.setText(theSelected);
	} 

	public void setProxyPortField( String theSelected ) {
   proxyPortField.setText(theSelected);
	} 

	public void setRuntimePortField( String theSelected ) {
   runtimePortField.setText(theSelected);
	} 

	public void setSslPortField( String theSelected ) {
   sslPortField.setText(theSelected);
	} 

	
}
