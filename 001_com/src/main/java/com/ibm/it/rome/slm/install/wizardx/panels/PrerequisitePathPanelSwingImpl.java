/*
 * Swing page of an installer wizard that asks whether a prerequisite server is already installed
 * and, if so, where it is: WebSphere when the bean id is "websphere", DB2 otherwise. initialize
 * builds the form once from the owning PrerequisitePathPanel's state. In actionPerformed,
 * radio-button clicks flip prerequisiteInstalledCond and show or hide the path row, and the browse
 * button fills the path field from a directory chooser. entering resets the bottom help text;
 * entered attaches hover and focus listeners that swap in prerequisite-specific help, and a Back
 * click turns them off until the next entered.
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
       implements MessagesInterface, PrerequisitePathPanelImpl, ActionListener {

	private Container contentPane;

  //State variables
	
	private boolean prerequisiteInstalledCond = true; //flag value to determine what the state of the prereq is (installed or not)
  
	//Label translations

	private String helpTitleText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "base.helpTitle");
	/**
	 * Resolved once at construction from the install message bundle; initialize copies one of
	 * these two help texts into helpText depending on the prerequisite type.
	 */
	private String asHelp = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "asPathPanel.help");
	private String db2ServerHelp = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbPathPanel.helpServerMissing");
	private String helpDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "help.desc");	

	private SwingText messageWarningLabel;
  private SwingText pathLabel; //text field label
	private JTextField locationPathField; //text field
  private JButton browseButton; //browse button
	private JRadioButton installPrereqButton; //panel radio buttons
	private JRadioButton searchPrereqButton; //panel radio buttons
	private ButtonGroup radioGroup; //from javax.swing
	private JPanel pathPanel;

	/**
	 * Stays empty until initialize picks the WebSphere or DB2 help. The listeners that display it
	 * are attached only in entered, after initialize has run.
	 */
	String helpText="";
	private boolean isAsPathPanel = true;

	JPanel fieldPanel1     = new JPanel(); //panel container
	JPanel fieldPanel2     = new JPanel(); //panel container
	JPanel fieldPanel3     = new JPanel(); //panel container
	/**
	 * Field initializers run in textual order, so helpTitleText is already resolved when this
	 * label is built.
	 */
	JLabel helpTitleLabel		= new JLabel(helpTitleText);
	JTextArea helpArea	   = new JTextArea("",5,1);
	JPanel    helpPanel 	   = new JPanel(new BorderLayout());
	/**
	 * Wraps helpPanel, whose north slot holds helpArea; it is placed at the bottom of the page by
	 * createHelpPanel.
	 */
	JScrollPane scrollHelpPanel	= new JScrollPane(helpPanel);


	/**
	 * This method will return the panel the concrete class is attached to.
	 */
	private PrerequisitePathPanel getPrerequisitePathPanel() {
  	return((PrerequisitePathPanel)getPanel());
	}


	/**
	 * Initializes the GUI.
	 * Here we construct the controls needed to obtain the new value for the bean.
	 */
	public void initialize(WizardBeanEvent event) {
		boolean isAsPathPanel = true;

		logEvent(this,"msg2","Start initialize()");
		super.initialize(event);

		JPanel outerPanel = new JPanel(new BorderLayout());

		JPanel    helpTitlePanel = new JPanel();
		GridBagLayout     gbl = new GridBagLayout();
		helpTitlePanel.setLayout(gbl);

		//Initialize the help area
		helpPanel.add(helpArea,BorderLayout.NORTH);
		helpArea.setEditable(false);
		Color panelColor=outerPanel.getBackground();
		helpArea.setBackground(panelColor);
		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);


		// Set Layout Options...
  	GridBagConstraints ctrs = new GridBagConstraints();
 	  // These constraints are reused and mutated for every component below.
 	  // GridBagLayout.setConstraints stores a copy, so later changes do not alter components
 	  // already registered.
 	  ctrs.weightx = 1.;
 	  ctrs.weighty = 1.;
 	  ctrs.gridwidth = GridBagConstraints.REMAINDER; // end row
 	  ctrs.anchor =  GridBagConstraints.NORTHWEST;



		JPanel customPanelDown = new JPanel(new BorderLayout());
		// createHelpTitlePanel leaves ctrs with gridwidth RELATIVE and top inset 13. The label,
		// radio-button and insets settings that follow inherit RELATIVE until it is reset to
		// REMAINDER before the path field.
		createHelpTitlePanel(helpTitlePanel, gbl, ctrs, helpTitleLabel);
		createHelpPanel(customPanelDown, helpTitlePanel, scrollHelpPanel);





	  //Preinitialize values
		prerequisiteInstalledCond = getPrerequisitePathPanel().isPrerequisiteInstalled();
    // Any bean id other than "websphere", compared ignoring case, gets the DB2 labels, help text
    // and default directory.
    if (!getPrerequisitePathPanel().getPrereqBeanId().equalsIgnoreCase("websphere"))
		{
			isAsPathPanel=false;
		}


		//build the panel based on the nature of the search
		String defaultSearchDir        = "$D(install)";
    String messageLabel            = null;
    String skipSearchLabel         = null;
    String searchPrereqLabel       = null;
    String locatePrerequisiteLabel = null;

		if (isAsPathPanel) {
			if (OSInfo.getInstance().isWindows())
			{
  			defaultSearchDir = "$D(install)\\IBM\\WebSphere\\AppServer";
			}
			else
				defaultSearchDir = "$D(install)/IBM/WebSphere/AppServer";

			messageLabel  = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "prerequisiteChecks.WSMissing_server_info");
			skipSearchLabel = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "asPathPanel.skip");
			searchPrereqLabel = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "asPathPanel.search");
			locatePrerequisiteLabel = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "asPathPanel.browse");
			helpText=asHelp;
		}
		else // db2
		{
			// Initialize default path unless the interpreter type is 0
			if (OSInfo.getInstance().getInterpType() != 0)
			{
    		defaultSearchDir="/home/db2inst1";
			}

			messageLabel  = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "prerequisiteChecks.DB2Missing_server_info");
			helpText=db2ServerHelp;
			skipSearchLabel = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbPathPanel.skip");
			searchPrereqLabel = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbPathPanel.search");
			locatePrerequisiteLabel = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "dbPathPanel.browse");
		}

		pathLabel = new SwingText(locatePrerequisiteLabel);
		locationPathField = new JTextField(35);
		String resolvedPath = resolveString(defaultSearchDir);
		locationPathField.setText(resolvedPath);
		// The button shown with the "skip" label is the one that marks the prerequisite as not
		// installed. Handling depends on the event source, not on these action command strings.
		installPrereqButton = new JRadioButton(skipSearchLabel, true);
		installPrereqButton.setActionCommand("INSTALL_PREREQ");
		searchPrereqButton = new JRadioButton(searchPrereqLabel, false);
		searchPrereqButton.setActionCommand("SKIP_SEARCH");
		// add radio buttons to group so that only one can be selected
  	radioGroup	   = new ButtonGroup();
		radioGroup.add(installPrereqButton);
		radioGroup.add(searchPrereqButton);


		contentPane = getContentPane();
		contentPane.setLayout(new ColumnLayout());

		JPanel customPanel	   = new JPanel();

		// One GridBagLayout serves several containers. This works because it keeps constraints per
		// component.
		customPanel.setLayout(gbl);
		fieldPanel1.setLayout(gbl);

		messageWarningLabel  = new SwingText(messageLabel);


		// set the insets values for the message label
		ctrs.insets = new Insets(5,6,0,0);
		gbl.setConstraints(messageWarningLabel, ctrs);
		fieldPanel1.add(messageWarningLabel);



    fieldPanel2.setLayout(gbl);
		// set the insets values for the bean properties
		ctrs.insets = new Insets(5,6,0,0);
		gbl.setConstraints(installPrereqButton, ctrs);
		fieldPanel2.add(installPrereqButton, ctrs);
		installPrereqButton.addActionListener(this);

    fieldPanel3.setLayout(gbl);
		// set the insets values for the bean properties
		ctrs.insets = new Insets(5,6,0,0);
		gbl.setConstraints(searchPrereqButton, ctrs);
		fieldPanel3.add(searchPrereqButton, ctrs);
		searchPrereqButton.addActionListener(this);

	  pathPanel = new JPanel();
		pathPanel.setLayout(gbl);
		ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(locationPathField, ctrs);
		pathPanel.add(locationPathField);

		browseButton = new JButton(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "browse"));

		GridBagConstraints ctrsBB = new GridBagConstraints();
		ctrsBB.anchor =  GridBagConstraints.LAST_LINE_END;
 		ctrsBB.insets = new Insets(4,0,0,0);
		gbl.setConstraints(browseButton, ctrsBB);
		pathPanel.add(browseButton);
		browseButton.addActionListener(this);

		ctrs.insets = new Insets(0, 0, 0, 0);
	  ctrs.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(fieldPanel1, ctrs);
		customPanel.add(fieldPanel1);

  	gbl.setConstraints(fieldPanel2, ctrs);
		customPanel.add(fieldPanel2);

  	gbl.setConstraints(fieldPanel3, ctrs); // end row
		customPanel.add(fieldPanel3);

	  gbl.setConstraints(pathPanel, ctrs);

	  customPanel.add(pathPanel);



    JPanel customPanelUp  = new JPanel(new BorderLayout());
    customPanelUp.add(customPanel, BorderLayout.NORTH);

	  JScrollPane customScrollPaneUp  = new JScrollPane(customPanelUp);
		outerPanel.add(customScrollPaneUp,BorderLayout.CENTER);

		outerPanel.add(customPanelDown,BorderLayout.SOUTH);


		// createBothFill lets the outer panel grow in both directions with the wizard window.
		contentPane.add(outerPanel,ColumnConstraints.createBothFill()); //Constraints for resizing the panel


     //Apply the initial prerequisite state to the path panel and radio buttons
		setPathVisibility(prerequisiteInstalledCond);
		installPrereqButton.setSelected(!prerequisiteInstalledCond);
		searchPrereqButton.setSelected(prerequisiteInstalledCond);

		//Register listener for wizard buttons [Back, Next, Cancel]

		registerWizardButtonsListener();



		logEvent(this,"dbg","Stop initialize()");


	}

	public void entering(WizardBeanEvent event) {
		super.entering(event);
	  // Each time the page is entered, the generic help text replaces any prerequisite-specific
	  // help left from an earlier visit.
	  helpArea.setText(helpDesc);

	}


   boolean  enableListeners = false;
   private boolean defineListeners = true;
   private JButton backWizardButton = null;

	public void entered(WizardBeanEvent event) {
	  super.entered(event);

		// Guards against stacking duplicate mouse and focus listeners on the radio buttons when
		// the page is entered more than once. enableListeners is set on every entry.
		if (defineListeners)
		{
		  addComponentListener(installPrereqButton);
		  addComponentListener(searchPrereqButton);
		  defineListeners=false;
		}
		enableListeners=true;

		logEvent(this,"dbg","Listeners enabled ");


	}



  /**
   * Clears the same flag that a Back click clears, so hover and focus stop changing the help text
   * until entered runs again.
   */
  public void disableListeners()
	{
	  enableListeners=false;
	  logEvent(this,"dbg","Listeners disabled");
	}


 public  void registerWizardButtonsListener () {

   //If we are in UI then start a listener
   //for 'Back' button
   WizardUI ui = getWizard().getUI();
	 // Only AWT-based UIs expose a navigation controller. Under any other UI no Back tracking
	 // happens, and the listeners are disabled only through disableListeners.
	 if (ui instanceof AWTWizardUI) {
			// inside SwingUI
   backWizardButton = (JButton)(((AWTWizardUI)ui).getNavigationController().back());
   ((AWTWizardUI)ui).getNavigationController().addActionListener(this);

	 }
 }


	public void actionPerformed(ActionEvent aEvent) {

  // Back is checked first and independently, so the source checks below still run for the same
  // event.
  if (aEvent.getSource()==backWizardButton) {
     // I have to deactivate all listeners
     enableListeners=false;
   	 logEvent(this,"dbg","Listeners disabled!");
  }


		if (aEvent.getSource() == browseButton) {
		    JFileChooser chooser = new JFileChooser();
                    chooser.setDialogTitle(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","DirectoryInputComponent.selectDirectory"));
		chooser.setFileSelectionMode(chooser.DIRECTORIES_ONLY);
		chooser.setFileHidingEnabled(false);
		// The preferred size is taken before setSelectedFile and reapplied afterwards, so the
		// dialog keeps the size computed before the preselection.
		Dimension prefSize = chooser.getPreferredSize();
		chooser.setSelectedFile(new File(locationPathField.getText()));
		chooser.setPreferredSize(prefSize);
		SwingWizardUI swingwizardui = (SwingWizardUI)getPanel().getWizard().getUI();
		// Default colours are restored around the modal dialog, and the wizard's colours are
		// reapplied afterwards whether or not a directory was chosen.
		if(swingwizardui != null)
			swingwizardui.restoreDefaultColors();
		// 0 is JFileChooser.APPROVE_OPTION. On cancel the field keeps its previous text.
		if(chooser.showOpenDialog(pathPanel) == 0)
		{
			try
			{
				locationPathField.setText(chooser.getSelectedFile().getCanonicalPath());
			}
			catch(IOException exception)
			{
				// If the canonical path cannot be computed, the path exactly as the chooser
				// returned it is used instead.
				locationPathField.setText(chooser.getSelectedFile().getPath());
			}
			locationPathField.requestFocus();
			locationPathField.selectAll();
		}
		if(swingwizardui != null)
			swingwizardui.setWizardColors();

		}

		// Choosing to search means the prerequisite is installed, so the path row appears; the
		// install choice below does the opposite.
		if (aEvent.getSource() == searchPrereqButton) {
			prerequisiteInstalledCond = true;
			setPathVisibility(true);
		}


   if (aEvent.getSource() == installPrereqButton) {
			prerequisiteInstalledCond = false;
			setPathVisibility(false);
		}






	}

	private  void createHelpTitlePanel(JPanel fieldPanel,GridBagLayout gbl,GridBagConstraints ctrs,JLabel jlabel)
	{
		// Side effects persist in the caller's ctrs: top inset 13 and gridwidth RELATIVE remain in
		// effect after this returns.
		ctrs.insets = new Insets(13,0,0,0);
   	ctrs.gridwidth=ctrs.RELATIVE;
		gbl.setConstraints(jlabel,ctrs);
		fieldPanel.add(jlabel);
	}

	private void addComponentListener(JComponent c)
	{
		c.addMouseListener(new MouseAdapter()
				   {
					public void mouseEntered(MouseEvent e)
					{
				// Hovering or focusing a radio button replaces the help with the
				// prerequisite-specific text, scrolled to its start. This happens only while
				// enableListeners is true.
				if (enableListeners) {
						helpArea.setText(helpText);
						helpArea.setCaretPosition(0);
} // end if

					}
				   });

		c.addFocusListener(new FocusAdapter()
				   {
					public void focusGained(FocusEvent e)
					{
				if (enableListeners) {
						helpArea.setText(helpText);
						helpArea.setCaretPosition(0);
} // end if


					}
				   });




	}

	/**
	 * Puts the help title above the scrollable help area inside fieldPanel.
	 */
	private  void createHelpPanel(JPanel fieldPanel, JPanel upperPanel, JScrollPane lowerPanel)
	{
		fieldPanel.add(upperPanel,BorderLayout.CENTER);
		fieldPanel.add(lowerPanel,BorderLayout.SOUTH);
	}




	/**
	 * Hides the whole row, field and button together. Disabling the button as well keeps it inert
	 * even if the panel is shown again by other code.
	 */
	private void setPathVisibility(boolean browse) {
		browseButton.setEnabled(browse);
		pathPanel.setVisible(browse);

	}




	/**
	 * Returns whatever the field holds, including the resolved default if the user never edited
	 * it.
	 */
	public String getlocationPath() {
		return locationPathField.getText();
	}

	public boolean isPrerequisiteInstalled() {
		return prerequisiteInstalledCond;
	}

	public void setlocationPath(String locationPath) {
		locationPathField.setText(locationPath);
	}

	/**
	 * Only the flag changes; the radio buttons and the path row keep their current state until the
	 * next click.
	 */
	public void setSkipSearch(boolean value) {
		prerequisiteInstalledCond = value;
	}
}
