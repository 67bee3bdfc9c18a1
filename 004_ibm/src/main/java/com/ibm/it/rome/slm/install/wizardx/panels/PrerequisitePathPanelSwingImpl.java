/*
 * Swing view of the prerequisite path panel, serving both WebSphere and DB2. A prerequisite bean
 * id of "websphere" picks the WebSphere texts and default path; any other id picks the DB2 ones.
 * initialize builds a warning message, two radio buttons (install the prerequisite or search for
 * an existing one), a path field with a Browse button, and a help area at the bottom.
 * prerequisiteInstalledCond follows the radio choice and decides whether the path row is shown;
 * the panel reads it and the path text through the getters. Mouse and focus help on the radio
 * buttons is attached on the first entered call. It is muted through enableListeners when the
 * wizard Back button is pressed or disableListeners is called.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class PrerequisitePathPanelSwingImpl
extends DefaultSwingWizardPanelImpl
implements MessagesInterface, PrerequisitePathPanelImpl, ActionListener
{
	
	private Container contentPane;
	
	/**
	 * True when the user chose to search for an existing installation. It starts true, is reloaded
	 * from the panel bean in initialize, and is flipped by the radio buttons.
	 */
	private boolean prerequisiteInstalledCond = true;
	
	/**
	 * The help strings are resolved from the InstallMessage bundle once, when the object is built.
	 */
	private String helpTitleText = LocalizedStringResolver.resolve("InstallMessage", "base.helpTitle");
	private String asHelp = LocalizedStringResolver.resolve("InstallMessage", "asPathPanel.help");
	private String db2ServerHelp = LocalizedStringResolver.resolve("InstallMessage", "dbPathPanel.helpServerMissing");
	private String helpDesc = LocalizedStringResolver.resolve("InstallMessage", "help.desc");
	
	private SwingText messageWarningLabel;
    private SwingText pathLabel;
	private JTextField locationPathField;
	private JButton browseButton;
	
	private JRadioButton installPrereqButton;
	private JRadioButton searchPrereqButton;
	private ButtonGroup radioGroup;
	
	private JPanel pathPanel;
	
	/**
	 * Text put in the help area on hover or focus; initialize sets it to the WebSphere or the DB2
	 * help.
	 */
	private String helpText = ""; 
	
	private boolean isAsPathPanel = true;
	
	/**
	 * These hold the message row and the two radio rows. Each gets the single GridBagLayout
	 * created in initialize.
	 */
	JPanel fieldPanel1 = new JPanel();
	JPanel fieldPanel2 = new JPanel();
	JPanel fieldPanel3 = new JPanel();
	
	/**
	 * The help widgets are built with the object, so initialize, entering and the listeners all
	 * work on the same instances.
	 */
	JLabel helpTitleLabel = new JLabel(helpTitleText);
	JTextArea helpArea = new JTextArea("", 5, 1);
	JPanel helpPanel = new JPanel(new BorderLayout());
	JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);
		
	/**
	 * enableListeners gates help updates at event time. defineListeners makes sure the listeners
	 * are added only once, since entered runs on every visit.
	 */
	private boolean enableListeners = false;
	private boolean defineListeners = true;
	
	/**
	 * Set only when the wizard UI is an AWTWizardUI; while it is null, the Back check in
	 * actionPerformed never matches.
	 */
	private JButton backWizardButton = null;
	
	public PrerequisitePathPanelSwingImpl() {
		super();
	}
	
    private PrerequisitePathPanel getPrerequisitePathPanel(){
        PrerequisitePathPanel pn = (PrerequisitePathPanel)getPanel();      
        return pn; 
    }
		
	@Override
	public void initialize(WizardBeanEvent paramWizardBeanEvent) {

		logEvent(this, "msg2", "Start initialize()");
		super.initialize(paramWizardBeanEvent);
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		
        JPanel paneHelpTitle = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        paneHelpTitle.setLayout(layout);
					
		helpPanel.add(helpArea, BorderLayout.NORTH);
		helpArea.setEditable(false);
		Color panelColor = mainPanel.getBackground();
		helpArea.setBackground(panelColor);
		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);		
						
		GridBagConstraints gc = new GridBagConstraints();
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.gridwidth = GridBagConstraints.REMAINDER;    //end row
		gc.anchor = GridBagConstraints.NORTHWEST;			
		
		JPanel helpPanelPortion = new JPanel(new BorderLayout());
		createHelpTitlePanel(paneHelpTitle, layout, gc, helpTitleLabel);
		createHelpPanel(helpPanelPortion, paneHelpTitle, scrollHelpPanel);
        
		// The flag is read from the panel bean before the widgets exist, so the selection and
		// visibility applied at the end of initialize follow the bean's value.
		prerequisiteInstalledCond = getPrerequisitePathPanel().isPrerequisiteInstalled();
		
		boolean isWAS = false;

		// The comparison ignores case, so "WebSphere" also selects the WebSphere branch.
		if(getPrerequisitePathPanel().getPrereqBeanId().equalsIgnoreCase("websphere") )
			isWAS = true;
        
		// The $D(install) placeholder is expanded by resolveString before the text reaches the
		// field.
		String defaultChoice = "$D(install)";
        String message = "";
        String skipPrereq = "";
        String searchPrereq = "";
        String browse = "";
        
        if (isWAS)
		{			
			if (OSInfo.getInstance().isWindows())
			  defaultChoice = "$D(install)\\IBM\\WebSphere\\AppServer";
			else defaultChoice = "$D(install)/IBM/WebSphere/AppServer";
			
			message = LocalizedStringResolver.resolve("InstallMessageEWI","prerequisiteChecks.WSMissing_server_info");
			skipPrereq = LocalizedStringResolver.resolve("InstallMessage", "asPathPanel.skip");
			searchPrereq = LocalizedStringResolver.resolve("InstallMessage", "asPathPanel.search");
			browse = LocalizedStringResolver.resolve("InstallMessage", "asPathPanel.browse");
			helpText = asHelp;
		}else{
			  
			 // gestione Db2 per LINUX  
			if (OSInfo.getInstance().getInterpType() !=  0)
				defaultChoice = "/home/db2inst1";
						
			message = LocalizedStringResolver.resolve("InstallMessageEWI","prerequisiteChecks.DB2Missing_server_info");
			helpText = db2ServerHelp;
			skipPrereq = LocalizedStringResolver.resolve("InstallMessage", "dbPathPanel.skip");
			searchPrereq = LocalizedStringResolver.resolve("InstallMessage", "dbPathPanel.search");
			browse = LocalizedStringResolver.resolve("InstallMessage", "dbPathPanel.browse");				
		}		
        
		pathLabel = new SwingText(browse);
		locationPathField = new JTextField(35);
		String defaultChoiceResolved = resolveString(defaultChoice);
		locationPathField.setText(defaultChoiceResolved);
		
		// The install button starts selected, but both selections are overwritten from
		// prerequisiteInstalledCond at the end of initialize.
		installPrereqButton = new JRadioButton(skipPrereq, true);
		installPrereqButton.setActionCommand("INSTALL_PREREQ");
		searchPrereqButton = new JRadioButton(searchPrereq, false);
		searchPrereqButton.setActionCommand("SKIP_SEARCH");
		
		// The group makes the two radio buttons exclusive, so selecting one clears the other.
		radioGroup = new ButtonGroup();
		radioGroup.add(installPrereqButton);
		radioGroup.add(searchPrereqButton);
					
		contentPane = getContentPane();
		
        contentPane.setLayout( new ColumnLayout() );

		
		JPanel fieldsPanel = new JPanel();
		// One layout object is shared by several containers, and every setConstraints call
		// registers its component in it.
		fieldsPanel.setLayout(layout);
		fieldPanel1.setLayout(layout);		
		

		messageWarningLabel = new SwingText(message);
		// GridBagLayout.setConstraints stores a copy of gc, so later edits to gc do not move
		// components already placed.
		gc.insets = new Insets(5, 6, 0, 0);
		layout.setConstraints(messageWarningLabel, gc);
		fieldPanel1.add(messageWarningLabel);
		
		fieldPanel2.setLayout(layout);
		gc.insets = new Insets(5, 6, 0, 0);
		layout.setConstraints(installPrereqButton, gc);
		fieldPanel2.add(installPrereqButton, gc);
		installPrereqButton.addActionListener(this);		


		
		fieldPanel3.setLayout(layout);
		gc.insets = new Insets(5, 6, 0, 0);
		layout.setConstraints(searchPrereqButton, gc);
		fieldPanel3.add(searchPrereqButton, gc);
		searchPrereqButton.addActionListener(this);		
		
		

		
		// The text field and Browse button share pathPanel, so setPathVisibility hides or shows
		// them together.
		pathPanel = new JPanel();
		pathPanel.setLayout(layout);
		
		gc.gridwidth = GridBagConstraints.REMAINDER;    //end row
	
		layout.setConstraints(locationPathField, gc);
		pathPanel.add(locationPathField);			
		
		browseButton = new JButton(LocalizedStringResolver.resolve("InstallMessage", "browse"));
        // The Browse button gets its own constraints: anchored bottom-right with a 4-pixel top
        // inset, unaffected by gc.
        GridBagConstraints browseGC = new GridBagConstraints();
        browseGC.anchor = GridBagConstraints.LAST_LINE_END;
		browseGC.insets = new Insets(4,0,0,0);
        layout.setConstraints(browseButton, browseGC);
		pathPanel.add(browseButton);
		browseButton.addActionListener(this);		
		
        // The four rows get zero insets, and each ends its own row, so they stack vertically in
        // fieldsPanel.
        gc.insets = new Insets(0,0,0,0);
        gc.gridwidth = GridBagConstraints.REMAINDER;    //end row
        layout.setConstraints(fieldPanel1, gc);
        fieldsPanel.add(fieldPanel1);
        
        layout.setConstraints(fieldPanel2, gc);
        fieldsPanel.add(fieldPanel2);
        
        layout.setConstraints(fieldPanel3, gc);
        fieldsPanel.add(fieldPanel3);

        layout.setConstraints(pathPanel, gc);
        fieldsPanel.add(pathPanel);
        
		JPanel insidePane = new JPanel(new BorderLayout());
		insidePane.add(fieldsPanel,BorderLayout.NORTH);
		
		// Fields scroll in the center while help sits at the south, so help stays visible when the
		// fields overflow.
		mainPanel.add(new JScrollPane(insidePane), BorderLayout.CENTER);
		
		mainPanel.add(helpPanelPortion, BorderLayout.SOUTH);		
		
		contentPane.add(mainPanel, ColumnConstraints.createBothFill());
		// With search chosen the path row shows; with install chosen it is hidden and Browse is
		// disabled.
		setPathVisibility(prerequisiteInstalledCond);
        installPrereqButton.setSelected(!prerequisiteInstalledCond);
        searchPrereqButton.setSelected(prerequisiteInstalledCond);		
        
		// Hooks into wizard navigation so that pressing Back can mute the help listeners.
		registerWizardButtonsListener();
		
		logEvent(this, "dbg", "Stop initialize()");          
	}

	@Override
	public void entering(WizardBeanEvent paramWizardBeanEvent) {
		super.entering(paramWizardBeanEvent);
		// Each time the panel is entered, the help area resets to the general description.
		helpArea.setText(helpDesc);		
	}	
	
	@Override
	public void entered(WizardBeanEvent paramWizardBeanEvent) {		
		super.entered(paramWizardBeanEvent);
		
		// The guard makes sure each radio button gets one mouse and one focus listener, however
		// many times the panel is entered.
		if(defineListeners)
		{
			addComponentListener(installPrereqButton);
			addComponentListener(searchPrereqButton);
			defineListeners = false;					
		}
		// Listeners are turned on at every entry, which also undoes a disable caused by an earlier
		// Back.
		enableListeners = true;
		logEvent(this, "dbg", "Listeners enabled ");
	}
	
	public void disableListeners()
	{
		enableListeners = false;
		logEvent(this, "dbg", "Listeners disabled");
	}
	
	public void registerWizardButtonsListener()
	{		
		WizardUI wUI = getWizard().getUI();
		if(wUI instanceof AWTWizardUI)
		{
		    // Keeps the Back button for the identity check in actionPerformed and registers this
		    // object for every navigation button action.
		    backWizardButton = (JButton) ((AWTWizardUI)wUI).getNavigationController().back();
			((AWTWizardUI)wUI).getNavigationController().addActionListener(this);		
		}	

	}

	/**
	 * One handler serves Back, Browse and both radio buttons, telling them apart by comparing the
	 * event source by identity.
	 */
	public void actionPerformed(ActionEvent paramActionEvent) {
		if( paramActionEvent.getSource() == backWizardButton)
		{
			enableListeners = false;
			logEvent(this, "dbg", "Listeners disabled!");
		}
		if(paramActionEvent.getSource() == browseButton){
			
			// The chooser lists directories only, shows hidden files, and starts at the current
			// field text.
			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryInputComponent.selectDirectory"));
			jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			jfc.setFileHidingEnabled(false);
			
			// We set its preferred size to its current size,
			// so that it won't change size when the selection changes.
			Dimension preferredSize = jfc.getPreferredSize();	
			jfc.setSelectedFile(new File(locationPathField.getText()));
			jfc.setPreferredSize(preferredSize);
			
            // While the dialog is open the wizard colours are swapped for the defaults; they are
            // restored afterwards whether or not the user approved.
            SwingWizardUI wizardUI = (SwingWizardUI) 
                    getPanel().getWizard().getUI();    
            
            if(wizardUI != null) {
                wizardUI.restoreDefaultColors();
            }     
            
			if(jfc.showOpenDialog(pathPanel) == JFileChooser.APPROVE_OPTION){
			  try{
				// Uses the canonical path where possible; on IOException it falls back to the path
				// as chosen.
				locationPathField.setText(jfc.getSelectedFile().getCanonicalPath());
			  }catch (IOException e) {
				locationPathField.setText(jfc.getSelectedFile().getPath());
			  }
				 
			 // Focusing and selecting the new text lets the user overwrite it right away.
			 locationPathField.requestFocus();
			 locationPathField.selectAll();
            }
            
            if(wizardUI != null) {
                wizardUI.setWizardColors();
            }            	
		}
		
		// Search shows the path row; install hides it. The bean reads the result through
		// isPrerequisiteInstalled.
		if(paramActionEvent.getSource() == searchPrereqButton)
		{
			prerequisiteInstalledCond = true;
			setPathVisibility(prerequisiteInstalledCond);
		}
		
		if(paramActionEvent.getSource() == installPrereqButton)
		{
			prerequisiteInstalledCond = false;
			setPathVisibility(prerequisiteInstalledCond);
		}
	}
	
	/**
	 * The RELATIVE width and 13-pixel top inset stay on the caller's gc. initialize sets new
	 * insets before each row and sets REMAINDER again before the path field.
	 */
	private void createHelpTitlePanel(JPanel paneHelpTitle, GridBagLayout layout, GridBagConstraints gc, JLabel helpTitleLabel)
	{
		// help title
		gc.insets = new Insets(13, 0, 0, 0);
		gc.gridwidth = GridBagConstraints.RELATIVE;
		layout.setConstraints(helpTitleLabel, gc);
		paneHelpTitle.add(helpTitleLabel);
	}			
	
	/**
	 * Both listeners check enableListeners when the event fires, so they stay attached and are
	 * muted rather than removed.
	 */
	private void addComponentListener(JComponent jc)
	{
		jc.addMouseListener(
			new MouseAdapter(){
				@Override
				public void mouseEntered(MouseEvent e){
					if( enableListeners )
					{
						helpArea.setText(helpText);
						// Moving the caret to 0 scrolls the help text back to its top.
						helpArea.setCaretPosition(0);
					}
				}							
			} 
		);
		
		jc.addFocusListener(
			new FocusAdapter(){
				@Override
				public void focusGained(FocusEvent e){
					if( enableListeners )
					{
						helpArea.setText(helpText);
						helpArea.setCaretPosition(0);	
					}
				}							
			} 			
		);		
	}	
	
	private void createHelpPanel(JPanel helpPanelPortion, JPanel paneHelpTitle, JScrollPane scrollHelpPanel)
	{
		helpPanelPortion.add(paneHelpTitle, BorderLayout.CENTER);			
		helpPanelPortion.add(scrollHelpPanel, BorderLayout.SOUTH);
	}
	
    /**
     * The parameter shadows the field, so visibility follows the argument, not the stored flag.
     */
    private void setPathVisibility(boolean prerequisiteInstalledCond){
     browseButton.setEnabled(prerequisiteInstalledCond);
     pathPanel.setVisible(prerequisiteInstalledCond);
    } 
    
	/**
	 * The getters and setters work directly on the widgets and the flag, so they need initialize
	 * to have built locationPathField first.
	 */
	public String getlocationPath(){
	  return locationPathField.getText();
	}
	
	public boolean isPrerequisiteInstalled(){
	  return prerequisiteInstalledCond;
	}
	
	public void setlocationPath(String s){
	 locationPathField.setText(s);
	}
	
	/**
	 * Only the flag changes; the radio selection and path visibility are not updated here.
	 */
	public void setSkipSearch(boolean sk){
	 this.prerequisiteInstalledCond = sk;
	}
		
}
