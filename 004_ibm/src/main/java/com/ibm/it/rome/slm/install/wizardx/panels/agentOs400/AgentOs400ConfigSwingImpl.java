/*
 * Builds and drives a Swing wizard page that collects agent settings: runtime name, division,
 * runtime port, a startup mode chosen from MIN, MED and MAX, SSL port, a use-proxy switch, and
 * proxy address and port. initialize puts each labelled input into its own small GridBagLayout row
 * panel and stacks the rows in a scrollable form. Below the form, a read-only help area shows the
 * description of whichever input the mouse enters or that gains focus. On entering the page,
 * setDefaults reads values and a per-row state array from the AgentOs400Config bean, fills the
 * inputs, and shows or hides rows. Later combo and checkbox actions only re-sync the proxy rows
 * with the checkbox. Public getters and setters expose the input contents.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

import java.awt.BorderLayout;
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class AgentOs400ConfigSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, AgentOs400ConfigImpl {


	// variables declared
	
	public static final String CR = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";
	/**
	 * Ends the label line in the help text, before the description starts.
	 */
	private final static String lineSeparator = System.getProperty("line.separator");
	//first row 
	private String titleText =  LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.title");
	private String runtimeText =  LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.runtime") ;
	
	// second row
	private String divisionText =  LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.division") ;
	private String runtimePortText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.rtmPort") ;
	private String startupModeText =  LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.startupMode") ;
	/**
	 * Startup mode choices. The combo is made non-editable, so it can only ever hold one of these
	 * three strings.
	 */
	private String[] secLevelValue = {"MIN", "MED", "MAX"} ;
	
	// third row
	private String sslPortText =  LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.sslPort") ;
	
	// 4 row
	private String useProxyText =  LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.useProxy") ;
	
	// 5 row
	private String proxyAddressText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.proxyAddress") ;
	private String proxyPortText =  LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.proxyPort") ;
 
	// help sections
	private String helpTitleText =  LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.helpTitle") ;
		/**
		 * Shown in helpArea when the matching input is hovered or focused. helpDesc is the general
		 * text put back each time the page is entered.
		 */
		private String runtimeNameDesc =  LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.runtimeDesc") ;
		private String divisionDesc =  LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.divisionDesc") ;
		private String runtimePortDesc =  LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.rtmPortDesc") ;
		private String startupModeDesc =  LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.startupModeDesc") ;
		private String sslPortDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.sslPortDesc") ;
		private String useProxyDesc =  LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.useProxyDesc") ;
		private String proxyAddressDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.proxyAddressDesc") ;
		private String proxyPortDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.proxyPortDesc") ;
		private String helpDesc = LocalizedStringResolver.resolve("InstallMessage", "help.desc");
	
	// form components
	private JLabel titleLabel = new JLabel(titleText);
	/**
	 * Column counts only set preferred widths. They do not limit how much text can be typed.
	 */
	private JTextField runtimeField = new JTextField(20);
	private JTextField divisionField = new JTextField(20);
	private JTextField runtimePortField = new JTextField(5);
	private JComboBox startupModeBox = new JComboBox(secLevelValue);
	private JTextField sslPortField = new JTextField(5);
	private JCheckBox useProxyCheckbox = new JCheckBox(useProxyText);
	private JTextField proxyAddressField = new JTextField(14);
	private JTextField proxyPortField = new JTextField(5);
	private JLabel helpTitleLabel = new JLabel(helpTitleText);
	
	// new panels	
	JPanel fieldPanel12 = new JPanel();  
	/**
	 * Kept as fields because setDefaults hides and shows these rows. The layout puts 21 and 22 on
	 * one line and 51 and 52 on another.
	 */
	JPanel fieldPanel21 = new JPanel(); 
	JPanel fieldPanel22 = new JPanel();
	JPanel fieldPanel31 = new JPanel(); 
	JPanel fieldPanel32 = new JPanel();
	JPanel checkPanel41 = new JPanel();
	JPanel fieldPanel51 = new JPanel();
	JPanel fieldPanel52 = new JPanel();
	/**
	 * Four rows give the help area its preferred height. Its width comes from the BorderLayout
	 * panel that holds it.
	 */
	JTextArea helpArea = new JTextArea("",4,1); 

	/**
	 * The wizard bean behind this page; setDefaults reads every value and state through it.
	 */
	private AgentOs400Config getAgentOs400Config() {
		return (AgentOs400Config) getPanel();
	}

	public void initialize(WizardBeanEvent evt) {
		logEvent(this, "msg2", "Start initialize()");
		super.initialize(evt);
		Container contentPane = this.getContentPane();
		contentPane.setLayout( new ColumnLayout() );
		JPanel messagePanel = new JPanel( new BorderLayout() );
	
		// panel in scroll pane
		JPanel fieldPanel = new JPanel();       

		// layout manager for panels and panel content 
		GridBagLayout gridbag = new GridBagLayout();
		// One GridBagLayout serves fieldPanel, checkPanel41, the help title panel and every row
		// panel. It keeps constraints per component, so each component must be registered before
		// layout.
		fieldPanel.setLayout(gridbag);
		checkPanel41.setLayout(gridbag);

		// help title panel and help panel scroll pane
		JPanel helpTitlePanel = new JPanel();
		helpTitlePanel.setLayout(gridbag);

		// help panel contains help area
		// help panel scrollable
		JPanel helpAreaOuterPanel = new JPanel(new BorderLayout());
		// At NORTH of a BorderLayout, the text area keeps its preferred height inside the scroll
		// pane instead of stretching to fill the viewport.
		helpAreaOuterPanel.add(helpArea, BorderLayout.NORTH);
		JScrollPane helpAreaScrollPane = new JScrollPane(helpAreaOuterPanel);
		JPanel helpPanel = new JPanel( new BorderLayout() ); 
		// This single constraints object is changed and reused by every helper below.
		// setConstraints stores a copy, so each component keeps the values set just before its
		// call, and the order of the calls decides insets and widths.
		GridBagConstraints constraints = new GridBagConstraints();
	
    constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		// REMAINDER makes each component end its line, so inside the row panels each label sits
		// above its input.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.anchor = GridBagConstraints.NORTHWEST;
	 												
		helpArea.setEditable(false);
		// Uses the page background so the help reads as text rather than as an input.
		helpArea.setBackground(messagePanel.getBackground());
		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);
						
		// Only the runtime row passes true, which gives its label a 5-pixel top gap; every other
		// row label gets 13.
		initFieldPanel(fieldPanel12, gridbag, constraints, runtimeText, runtimeField, runtimeNameDesc, true);
		initFieldPanel(fieldPanel21, gridbag, constraints, divisionText, divisionField, divisionDesc,false);
		initFieldPanel(fieldPanel22, gridbag, constraints, runtimePortText, runtimePortField, runtimePortDesc,false);
		initComboPanel(fieldPanel31, gridbag, constraints, startupModeText, startupModeBox, startupModeDesc);
		initFieldPanel(fieldPanel32, gridbag, constraints, sslPortText, sslPortField, sslPortDesc,false);
		initCheckBoxPanel(checkPanel41, gridbag, constraints, useProxyCheckbox, useProxyDesc);
		initFieldPanel(fieldPanel51, gridbag, constraints, proxyAddressText, proxyAddressField, proxyAddressDesc,false);	
		initFieldPanel(fieldPanel52, gridbag, constraints, proxyPortText, proxyPortField, proxyPortDesc,false);	
	
		createHelpTitlePanel(helpTitlePanel,gridbag, constraints,helpTitleLabel);
		createHelpPanel(helpPanel, helpTitlePanel, helpAreaScrollPane);  
	
		// add new panels(fields) to main panel
		constraints.insets = new Insets(0,0,0,0);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(fieldPanel12, constraints);
		fieldPanel.add(fieldPanel12);
		// RELATIVE makes the division row next-to-last on its line, so the runtime port row, added
		// with REMAINDER, lands beside it. The proxy address and port rows pair the same way.
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		gridbag.setConstraints(fieldPanel21, constraints);
		fieldPanel.add(fieldPanel21);		
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(fieldPanel22, constraints);
		fieldPanel.add(fieldPanel22);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(fieldPanel31, constraints);
		fieldPanel.add(fieldPanel31);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(fieldPanel32, constraints);
		fieldPanel.add(fieldPanel32);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(checkPanel41, constraints);
		fieldPanel.add(checkPanel41);
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		gridbag.setConstraints(fieldPanel51, constraints);
		fieldPanel.add(fieldPanel51);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(fieldPanel52, constraints);
		fieldPanel.add(fieldPanel52);		
		

		// scroll pane
		JPanel fieldPanelOuter = new JPanel(new BorderLayout());
		// NORTH keeps the form at its preferred height and pinned to the top of the scroll pane.
		fieldPanelOuter.add(fieldPanel, BorderLayout.NORTH);
		JScrollPane fieldPanelScrollPane = new JScrollPane(fieldPanelOuter);
		
		messagePanel.add( titleLabel, BorderLayout.NORTH );	
		messagePanel.add( fieldPanelScrollPane, BorderLayout.CENTER);
		messagePanel.add( helpPanel,  BorderLayout.SOUTH); 
		contentPane.add( messagePanel, ColumnConstraints.createBothFill() );
	  
		logEvent(this, "msg2", "Stop initialize()");


	}
		
	/**
	 * Runs each time the page is shown and reloads the page from the bean through
	 * setDefaults(false).
	 */
	public void entering(WizardBeanEvent evt) {
	  	super.entering(evt);
     setDefaults(false);
	}

  /**
   * fromAction is true when called from the combo or checkbox listener; then only the proxy
   * address and port rows are matched to the checkbox. Otherwise it resets the help text. If
   * retrieveStatusComparison() is false, it also copies each bean value into its input and shows
   * each optional row only where its state entry equals 1.
   */
  private void setDefaults(boolean fromAction) {
 	
		int statusArray [] = new int [7];
		// Entries 0 to 5 map in order to the runtime port, startup mode, SSL port, use-proxy,
		// proxy address and proxy port rows, so the array needs at least six entries. Example:
		// {1,0,1,1,0,0} shows runtime port, SSL port and the checkbox and hides the other three.
		statusArray = getAgentOs400Config().retrieveCurrentValueStates();
	 	
	 	if (!fromAction) {
			helpArea.setText(helpDesc);
			// When the comparison is true, inputs and row visibility keep whatever they held
			// before.
			if (!getAgentOs400Config().retrieveStatusComparison()) {
				
				setRuntimeField(getAgentOs400Config().getServerAddress());
				setDivisionField(getAgentOs400Config().getScanGroup());
				
				if (statusArray[0]==1) 
					fieldPanel22.setVisible(true);
				else 
					fieldPanel22.setVisible(false);
					
				setRuntimePortField(getAgentOs400Config().getRuntimePort());
		
				if (statusArray[1]==1) 
					fieldPanel31.setVisible(true); 
				else 
					fieldPanel31.setVisible(false);		
				
				// A string outside the three choices leaves the non-editable combo unchanged. A
				// changed selection can fire the combo's action listener and so setDefaults(true),
				// but the explicit proxy steps below still decide those rows.
				setStartupModeBox(getAgentOs400Config().getStartupMode());
					  		
				if (statusArray[2]==1) 
					fieldPanel32.setVisible(true);
				else 
					fieldPanel32.setVisible(false);
	 	
				setSslPortField(getAgentOs400Config().getSslPort());
 	   	   	   		
				if (statusArray[3]==1) 
					checkPanel41.setVisible(true);
				else 
					checkPanel41.setVisible(false);
			 		
				// setSelected fires no ActionEvent, so this does not re-enter setDefaults.
				setUseProxyCheckbox(getAgentOs400Config().isUseProxy());
				
				if (statusArray[4]==1) 
				 	fieldPanel51.setVisible(true);
				else 
					fieldPanel51.setVisible(false);
 	
 	 		 	
				setProxyAddressField(getAgentOs400Config().getProxyAddress());
				
				if (statusArray[5]==1) 
					fieldPanel52.setVisible(true);
				else 
					fieldPanel52.setVisible(false);
	
				setProxyPortField(getAgentOs400Config().getProxyPort());
				
			}
    	}
    else {
			
			// Example: ticking the checkbox shows both proxy rows, and clearing it hides both,
			// whatever the state array said on entry.
			fieldPanel51.setVisible(getUseProxyCheckbox());
			
			fieldPanel52.setVisible(getUseProxyCheckbox());
	}
	
		
  }

    /**
     * Adds a label above a text field and makes hovering either one, or focusing the field, show
     * this row's label and description in the help area. It keeps the shared gridwidth and leaves
     * the shared insets at (5,6,0,0) for the next caller.
     */
    private void initFieldPanel(JPanel field_panel, GridBagLayout gridbag, GridBagConstraints constraints, String field_text, 
						JTextField field, String help_field,boolean fieldModified)
	  {
		// Copied into finals so the anonymous listeners below can capture them.
		final String helpText = help_field;
  	final String fieldLabel=field_text;
  			
		field_panel.setLayout(gridbag);
		JLabel fieldLabel_object = new JLabel(field_text);
		int top_distance = 5;
		
		if (!fieldModified) 
		  top_distance =13;
			
		constraints.insets = new Insets(top_distance,6,0,0);
		gridbag.setConstraints(fieldLabel_object, constraints);
		constraints.insets = new Insets(5,6,0,0);
		gridbag.setConstraints(field, constraints);
		   
		  
		fieldLabel_object.addMouseListener(new MouseAdapter() {
		  			public void mouseEntered(MouseEvent evt) {
		  				initHelpArea(fieldLabel,helpText);
		 				}
		  			});
		
		field.addMouseListener(new MouseAdapter() {
						public void mouseEntered(MouseEvent evt) {
							initHelpArea(fieldLabel,helpText);
		  			}
		  		});       
		    
		    
		field.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent evt) {
				  initHelpArea(fieldLabel,helpText);
				}
		  });
		  
		field_panel.add(fieldLabel_object);
		field_panel.add(field);
	 }
		
		/**
		 * Works like initFieldPanel but always gives the label a 13-pixel top gap. It also adds an
		 * action listener that re-syncs the proxy rows.
		 */
		private void initComboPanel(JPanel combo_panel, GridBagLayout gridbag, GridBagConstraints constraints, String comboField_text,
						JComboBox comboField, String help_field)
	  {
	 
	final String helpText = help_field;
	final String fieldLabel=comboField_text;
  	 
		combo_panel.setLayout(gridbag);
		JLabel comboLabel_object = new JLabel(comboField_text);
	  	 	
	
		constraints.insets = new Insets(13,6,0,0);
		gridbag.setConstraints(comboLabel_object, constraints);
		constraints.insets = new Insets(5,6,0,0);
		gridbag.setConstraints(comboField, constraints);
		comboField.setEditable(false);
		comboField.setBounds(10,10,10,10); 
		   
		  
		comboLabel_object.addMouseListener(new MouseAdapter() {
		  			public void mouseEntered(MouseEvent evt) {
		  					initHelpArea(fieldLabel,helpText);
		 				}
		  			});
		  			
		comboField.addMouseListener(new MouseAdapter() {
						public void mouseEntered(MouseEvent evt) {
						  	initHelpArea(fieldLabel,helpText);
		  			}
		  		}); 
		  		      
		    
		comboField.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent evt) {
					initHelpArea(fieldLabel,helpText);
				}
		  });
 			
			
  comboField.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e) {
  			  JComboBox cb = (JComboBox)e.getSource();

  			// A selection change here only re-applies the checkbox state to the proxy rows.
  			setDefaults(true);
        }	
   });
		  
    		
		combo_panel.add(comboLabel_object);
		combo_panel.add(comboField);
		
	                					
	 }	
	 
	 	 
	 /**
	  * Registers the checkbox alone in its panel and sets gridwidth to REMAINDER itself. Its own
	  * text is used as the help heading. A click calls setDefaults(true), so the proxy rows appear
	  * or vanish at once.
	  */
	 private void initCheckBoxPanel(JPanel checkBox_panel, GridBagLayout gridbag, GridBagConstraints constraints, JCheckBox checkBoxField, String help_field)
	  {
	 
	   final String helpText = help_field;
	   final String fieldLabel=checkBoxField.getText();
		
			
		constraints.insets = new Insets(13,6,0,0);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
	
		gridbag.setConstraints(checkBoxField, constraints);
			
		checkBoxField.addMouseListener(new MouseAdapter() {
    						public void mouseEntered(MouseEvent evt) {
      					helpArea.setText(fieldLabel+lineSeparator);
      					helpArea.append(helpText);
    	                
    					}
  					});
 			         
      checkBoxField.addFocusListener(new FocusAdapter() {
						public void focusGained(FocusEvent evt) {
  					  initHelpArea(fieldLabel,helpText);
  					}
		  	});
		  	
		  	
		  
		  	
    checkBoxField.addActionListener(new ActionListener() {
 			       
        public void actionPerformed(ActionEvent e) {
					  JCheckBox cb = (JCheckBox)e.getSource();
					  setDefaults(true);
        }	
    });
		  
		
		checkBox_panel.add(checkBoxField);
		
	                					
	 }
 	
 
	/**
	 * Runs after every row panel has registered its children. The 13-pixel top gap and RELATIVE
	 * width it sets are overwritten before the rows are placed in fieldPanel.
	 */
	private void createHelpTitlePanel(JPanel helpTitlePanel, GridBagLayout gridbag, GridBagConstraints constraints,JLabel helpTitleLabel) {
		constraints.insets = new Insets(13,0,0,0);
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		gridbag.setConstraints(helpTitleLabel, constraints);
		helpTitlePanel.add(helpTitleLabel);
		
	}
	

	private void createHelpPanel(JPanel help_panel,JPanel helpTitlePanel,JScrollPane helpAreaScrollPane) 
	{
	
		// The title goes in CENTER and the scrolling text in SOUTH, so the title sits directly
		// above the text.
		help_panel.add(helpTitlePanel, BorderLayout.CENTER);
		help_panel.add(helpAreaScrollPane, BorderLayout.SOUTH);
				
	}


	/**
	 * Replaces the help with the quoted label, a line break and the description. Example: label
	 * Proxy port gives "Proxy port" on the first line and its description below. Moving the caret
	 * to 0 keeps the view at the start of the new text.
	 */
	private void initHelpArea(String fieldLabel,String helpField) {
		
    	helpArea.setText(""+"\""+fieldLabel+"\""+lineSeparator);
        helpArea.append(helpField);
        helpArea.setCaretPosition(0); 
		
		
	}
	
	/********************************************************public methods *********************************************************************/
	
		public boolean getUseProxyCheckbox () {
			return useProxyCheckbox.isSelected();
		}
		
		public void setUseProxyCheckbox (boolean value) {
			useProxyCheckbox.setSelected(value);
		}
		
		public String getStartupModeBox () {
			// The combo holds only the three strings, so the cast holds.
			return (String) startupModeBox.getSelectedItem();
		}
		
		public void setStartupModeBox (String value) {
			startupModeBox.setSelectedItem(value);
		}
		
		
	 	public String getDivisionField () {

				return divisionField.getText();
		
		}
		
		public String getRuntimeField () {

		  		return runtimeField.getText();
		  
		}
		
		public String getProxyAddressField () {

		  		return proxyAddressField.getText();
		  
		}
		
		public String getProxyPortField () {

		  		return proxyPortField.getText();
		  
		}
		
		public String getRuntimePortField () {

		  		return runtimePortField.getText();
		  
		}
		
		public String getSslPortField () {

		  		return sslPortField.getText();
		  
		}
		
		
		//set methods
		
		public void setRuntimeField (String value) {

				// These setters accept null; a null value simply leaves the field empty.
				runtimeField.setText(value);
				
		}
		
		public void setDivisionField (String value) {

				divisionField.setText(value);
				
		}
		
		public void setProxyAddressField (String value) {

				proxyAddressField.setText(value);
				
		}
		
		public void setProxyPortField (String value) {

				proxyPortField.setText(value);
				
		}
		
		public void setRuntimePortField (String value) {

				runtimePortField.setText(value);
				
		}
		
		public void setSslPortField (String value) {

				sslPortField.setText(value);
				
		}
	
	
}
