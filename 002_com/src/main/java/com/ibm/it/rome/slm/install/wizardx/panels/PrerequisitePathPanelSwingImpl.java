/*
 * Swing panel that asks whether a WebSphere or DB2 prerequisite is already installed and, if it
 * is, where. initialize() builds the whole layout once, picking labels, help text and a default
 * path from the owning panel's prerequisite bean id. Two radio buttons and a browse dialog feed
 * one shared flag and the path text field, and the flag also shows or hides the path row.
 * entering() resets the help text, and entered() attaches mouse and focus listeners to the radio
 * buttons once and sets the enable flag. The wizard's Back button clears that flag again, and the
 * getters and setters expose the flag and path to the owning panel.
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

/**
 * Class: PrerequisitePathPanelSwingImpl.java
 * 
 * Description: Prompt for the Prerequisite (WebSphere or DB2) installation path
 * 
 */

@SuppressWarnings("serial")
public class PrerequisitePathPanelSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, PrerequisitePathPanelImpl, ActionListener {
    
    /**
     * Wizard content pane, cached in initialize() and given a ColumnLayout before the main panel
     * is added.
     */
    private Container contentPane;
    /**
     * True means the prerequisite is already installed and the path row is shown. The default is
     * replaced in initialize() by the owning panel's value, and the radio buttons toggle it
     * afterwards.
     */
    private boolean prerequisiteInstalledCond = true;
   
    /**
     * Resolved once per instance from the InstallMessage bundle, before initialize() runs.
     */
    private String helpTitleText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","base.helpTitle");
    /**
     * Help text used when the prerequisite bean id is "websphere".
     */
    private String asHelp = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "asPathPanel.help");
    /**
     * Help text used for every other bean id, which initialize() treats as DB2.
     */
    private String db2ServerHelp = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbPathPanel.helpServerMissing");
    /**
     * Default help description that entering() writes into the help area each time the panel is
     * entered.
     */
    String helpDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "help.desc");

    private SwingText messageWarningLabel;
    private SwingText pathLabel;
    /**
     * Holds the prerequisite path; it starts with a default path from initialize() and is
     * overwritten by the browse dialog or setlocationPath().
     */
    private JTextField locationPathField;
    private JButton browseButton;
    private JRadioButton installPrereqButton;
    private JRadioButton searchPrereqButton;
    private ButtonGroup radioGroup;
    /**
     * Row holding the path field and browse button; setPathVisibility() shows or hides the whole
     * row.
     */
    private JPanel pathPanel;
    /**
     * Set in initialize() to the WebSphere or DB2 help string, depending on the prerequisite bean
     * id.
     */
    String helpText = "";
    private boolean isAsPathPanel = true;

    /**
     * Rows for the warning message and the two radio buttons; initialize() stacks them in
     * fieldPanel above pathPanel.
     */
    JPanel fieldPanel1 = new JPanel();
    JPanel fieldPanel2 = new JPanel();
    JPanel fieldPanel3 = new JPanel();

    
    //###################################################
    // Help components
    //###################################################
    JLabel helpTitleLabel = new JLabel(helpTitleText);
    /**
     * Read-only help text area, five rows high; entering() resets its text to helpDesc.
     */
    JTextArea helpArea = new JTextArea("", 5, 1);
    JPanel helpPanel = new JPanel(new BorderLayout());
    /**
     * Scroll pane around helpPanel; createHelpPanel() places it under the help title.
     */
    JScrollPane scrollHelpPanel = new JScrollPane(helpPanel); 
    
    //###################################################
    // Cancel listeners until Entered
    //###################################################
    
    boolean enableListeners = false;
    
    //###################################################
    // Switch define listeners flag in entered()
    //###################################################
    private boolean defineListeners = true;
    
    //###################################################
    // Needed to get Back button pressing
    //###################################################
    private JButton backWizardButton = null;
    
    /**
     * Owning wizard panel, cast from getPanel(); it supplies the initial installed state and the
     * prerequisite bean id.
     */
    private PrerequisitePathPanel getPrerequisitePathPanel(){
    	return (PrerequisitePathPanel) getPanel();
    }
    
    /**
     * Builds the full panel once, so every field it assigns is in place before entered(),
     * actionPerformed() or setPathVisibility() use them.
     */
    public void initialize(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start initialize()");
        super.initialize(event);

        JPanel mainPanel = new JPanel(new BorderLayout());

        //############################################
        // Setting for help area
        //############################################
        JPanel helpTitlePanel = new JPanel();
        // One GridBagLayout serves the help title panel and all field panels; a GridBagLayout
        // keeps its constraints per component, so several containers can share it.
        GridBagLayout helpTitleGrid = new GridBagLayout();
        helpTitlePanel.setLayout(helpTitleGrid);
        helpPanel.add(helpArea, BorderLayout.NORTH);
        helpArea.setEditable(false);
        // The help area takes the panel's background colour so the read-only text blends into the
        // panel.
        Color helpAreaColor = mainPanel.getBackground();
        helpArea.setBackground(helpAreaColor);
        helpArea.setLineWrap(true);
        helpArea.setWrapStyleWord(true);
        // The same constraints object is passed to createHelpTitlePanel() and later reused as
        // "constraints" for the field rows; GridBagLayout.setConstraints stores a copy, so later
        // edits do not change components already placed.
        GridBagConstraints helpAreaConstraint = new GridBagConstraints();
        helpAreaConstraint.weightx = 1.0;
        helpAreaConstraint.weighty = 1.0;
        helpAreaConstraint.gridwidth = GridBagConstraints.REMAINDER;
        helpAreaConstraint.anchor = GridBagConstraints.NORTHWEST;
        JPanel helpContainerPanel = new JPanel(new BorderLayout());
        createHelpTitlePanel(helpTitlePanel, helpTitleGrid, helpAreaConstraint, helpTitleLabel);
        createHelpPanel(helpContainerPanel, helpTitlePanel, scrollHelpPanel);

        // Initial radio choice and path visibility come from the owning panel, not from the field
        // default.
        prerequisiteInstalledCond = getPrerequisitePathPanel().isPrerequisiteInstalled();
        // Case-insensitive match on "websphere"; any other bean id, including an empty one, takes
        // the DB2 branch.
        boolean isAS = getPrerequisitePathPanel().getPrereqBeanId().equalsIgnoreCase("websphere");
        
        // Fallback default path; the WebSphere branch always replaces it, and the DB2 branch
        // replaces it only when getInterpType() is nonzero.
        String defaultPath = "$D(install)";
        String messageText;
        String radioFirstBoxLabel;
        String radioSecondBoxLabel;
        String pathLabelContent;
        
        if (isAS) {
            // Appends the AppServer folder to the install directory, using backslashes on Windows
            // and forward slashes elsewhere.
            if (OSInfo.getInstance().isWindows())
            	defaultPath = "$D(install)\\IBM\\WebSphere\\AppServer";
            else 
            	defaultPath = "$D(install)/IBM/WebSphere/AppServer";

            messageText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "prerequisiteChecks.WSMissing_server_info");
            radioFirstBoxLabel = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "asPathPanel.skip");
            radioSecondBoxLabel = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "asPathPanel.search");
            pathLabelContent = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "asPathPanel.browse");
            helpText = asHelp;
            
        } else { //DB2
        	
            // When getInterpType() returns 0, the DB2 default stays the bare install directory
            // placeholder.
            if (OSInfo.getInstance().getInterpType() != 0)
              	defaultPath = "/home/db2inst1";
            
            messageText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "prerequisiteChecks.DB2Missing_server_info");
            helpText = db2ServerHelp;
            radioFirstBoxLabel = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbPathPanel.skip");
            radioSecondBoxLabel = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbPathPanel.search");
            pathLabelContent = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbPathPanel.browse");
        }

        pathLabel = new SwingText(pathLabelContent);
        locationPathField = new JTextField(35);
        // The default is run through resolveString so the field shows the resolved text instead of
        // the raw placeholder expression.
        String dataDefaultPath = resolveString(defaultPath);
        locationPathField.setText(dataDefaultPath);
        
        //###################################################
        // Creation of two radioButtons
        //###################################################
        installPrereqButton = new JRadioButton(radioFirstBoxLabel, true);
        // The action commands are set, but actionPerformed() tells the buttons apart by event
        // source, not by command.
        installPrereqButton.setActionCommand("INSTALL_PREREQ");
        searchPrereqButton = new JRadioButton(radioSecondBoxLabel, false);
        searchPrereqButton.setActionCommand("SKIP_SEARCH");
        // Grouping the buttons makes them mutually exclusive, so selecting one clears the other.
        radioGroup = new ButtonGroup();
        radioGroup.add(installPrereqButton);
        radioGroup.add(searchPrereqButton);

        //###################################################
        // Layout creation & attachment to panel one of main
        // panel
        //###################################################
        contentPane = getContentPane();
        contentPane.setLayout(new ColumnLayout());
        
        JPanel fieldPanel = new JPanel();
        // the field panels share the help title layout and constraints
        GridBagLayout grid = helpTitleGrid;
        fieldPanel.setLayout(grid);

        //###########################################################################
        // First Panel with warning message
        //###########################################################################
        fieldPanel1.setLayout(grid);
        messageWarningLabel = new SwingText(messageText);
        // At this point the constraints have gridwidth RELATIVE and insets (13,0,0,0) from
        // createHelpTitlePanel(); only the insets are changed for the warning label.
        GridBagConstraints constraints = helpAreaConstraint;
        constraints.insets = new Insets(5, 6, 0, 0);
        grid.setConstraints(messageWarningLabel, constraints);
        fieldPanel1.add(messageWarningLabel);

        //###########################################################################
        // Second Panel with installPrereqButton
        //###########################################################################
        fieldPanel2.setLayout(grid);
        constraints.insets = new Insets(5, 6, 0, 0);
        grid.setConstraints(installPrereqButton, constraints);
        fieldPanel2.add(installPrereqButton, constraints);
        installPrereqButton.addActionListener(this);

        //###########################################################################
        // Third Panel with searchPrereqButton
        //###########################################################################
        fieldPanel3.setLayout(grid);
        constraints.insets = new Insets(5, 6, 0, 0);
        grid.setConstraints(searchPrereqButton, constraints);
        fieldPanel3.add(searchPrereqButton, constraints);
        searchPrereqButton.addActionListener(this);

        //###########################################################################
        // fourth Panel with location path field and browse button
        //###########################################################################
        pathPanel = new JPanel();
        pathPanel.setLayout(grid);
        // From here on each component ends its row, so the path field sits on its own line, with
        // the browse button placed after it.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        grid.setConstraints(locationPathField, constraints);
        pathPanel.add(locationPathField);
        
        browseButton = new JButton(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "browse"));
        GridBagConstraints browseConstraints = new GridBagConstraints();
        // The browse button gets its own constraints, anchored to the last line end with a small
        // top gap, rather than the shared ones.
        browseConstraints.anchor = GridBagConstraints.LAST_LINE_END;
        browseConstraints.insets = new Insets(4, 0, 0, 0);
        grid.setConstraints(browseButton, browseConstraints);
        pathPanel.add(browseButton);
        browseButton.addActionListener(this);

        //############################################
        // Adding of panels created to resulting main
        // panel
        //############################################
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        grid.setConstraints(fieldPanel1, constraints);
        fieldPanel.add(fieldPanel1);
        grid.setConstraints(fieldPanel2, constraints);
        fieldPanel.add(fieldPanel2);
        grid.setConstraints(fieldPanel3, constraints);
        fieldPanel.add(fieldPanel3);
        grid.setConstraints(pathPanel, constraints);
        fieldPanel.add(pathPanel);
        
        //###########################################################################
        // Final Panel to add to contentPane
        //###########################################################################

        JPanel allPanel = new JPanel(new BorderLayout());
        // Pinning fieldPanel to the north of a BorderLayout keeps the rows at the top when the
        // scroll area is taller than they are.
        allPanel.add(fieldPanel, BorderLayout.NORTH);
        mainPanel.add(new JScrollPane(allPanel), BorderLayout.CENTER);

        
        //###########################################################################
        // Add help panel
        //###########################################################################
        mainPanel.add(helpContainerPanel, BorderLayout.SOUTH);

        
        // The main panel fills the content pane both ways: rows in a scroll pane in the centre,
        // help area at the bottom.
        contentPane.add(mainPanel, ColumnConstraints.createBothFill());

        // Syncs the view with the initial flag; for example, if installed is true, the path row is
        // shown and the search button selected, otherwise the install button is selected and the
        // row hidden.
        setPathVisibility(prerequisiteInstalledCond);
        installPrereqButton.setSelected(!prerequisiteInstalledCond);
        searchPrereqButton.setSelected(prerequisiteInstalledCond);
        
        //Add listener to the wizard navigation buttons
        registerWizardButtonsListener();
        
        logEvent(this, "dbg", "Stop initialize()");
    }

    //###################################################
    // Help method to set default help text
    //###################################################
    public void entering(WizardBeanEvent event) {

        // Runs on each entry to the panel, so help text changed by listeners is reset to the
        // default description.
        super.entering(event);
        //Set the default help description in the HELP area
        helpArea.setText(helpDesc);
        
    }
    
    //###################################################
    // Add listeners to panel components
    //###################################################
    public void entered(WizardBeanEvent event){

        // The mouse and focus listeners are added only once, since entered() can run again after
        // Back and Next, and adding them again would duplicate them.
        super.entered(event);
        
        //the component listeners must be defined only once
        if ( defineListeners == true){
        addComponentListener(installPrereqButton);
        addComponentListener(searchPrereqButton);

        defineListeners = false;
        }
        
        // Set on every entry; actionPerformed() clears it when the wizard's Back button fires, and
        // disableListeners() clears it too.
        enableListeners = true;
        logEvent(this, "dbg", "Listeners enabled ");
        
    }
    
    //###################################################
    // Disable the listeners defined
    //###################################################
    public void disableListeners(){
        // Only the flag changes; the listeners stay attached to the components.
        enableListeners = false;
        logEvent(this, "dbg", "Listeners disabled");
    }
    
    //###################################################
    // Get the Wizard Buttons and add Listeners on them
    //###################################################
    public void registerWizardButtonsListener(){
        
        //Instantiate default Navigation buttons Wizard UI
        WizardUI wizUI = getWizard().getUI();
        
        // Only an AWTWizardUI exposes the navigation controller; with any other UI,
        // backWizardButton stays null, so the Back check in actionPerformed() never matches.
        if ( wizUI instanceof AWTWizardUI ){
            // The Back control is cast to JButton and kept so its events can be told apart from
            // this panel's own buttons; the listener is added to the whole navigation controller.
            backWizardButton = (JButton)((AWTWizardUI)wizUI).getNavigationController().back();
            ((AWTWizardUI)wizUI).getNavigationController().addActionListener(this);
        }
    }
    
    //###################################################
    //  Manage all ActionEvents 
    //###################################################
    public void actionPerformed(ActionEvent e) {
        
        //### ACTION IN CASE OF BACK BUTTON
        if (e.getSource()== backWizardButton){
            // Leaving through Back clears the listener flag until entered() sets it again.
            enableListeners = false;
            logEvent(this, "dbg", "Listeners disabled!");
        }
        
        //### ACTION IN CASE OF THE BROWSE BUTTON PRESSING
        if (e.getSource()== browseButton){
            // Directory-only chooser with hidden files shown, starting at the path currently in
            // the text field.
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setDialogTitle(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryInputComponent.selectDirectory"));
            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            fileChooser.setFileHidingEnabled(false);
            // The preferred size is read before setSelectedFile and set again afterwards, so the
            // dialog keeps its original size.
            Dimension dimension = fileChooser.getPreferredSize();
            File selectedFile = new File(locationPathField.getText());
            fileChooser.setSelectedFile(selectedFile);
            
            fileChooser.setPreferredSize(dimension);
            // The UI is cast straight to SwingWizardUI; the null check guards the colour calls
            // only.
            SwingWizardUI wizardUI = (SwingWizardUI) getPanel().getWizard().getUI();
    
            // Default colours are restored while the chooser is open, and the wizard colours are
            // applied again after it closes, whether or not a folder was approved.
            if (wizardUI != null)
                wizardUI.restoreDefaultColors();
            if (fileChooser.showOpenDialog(pathPanel) == JFileChooser.APPROVE_OPTION) {
                String fileName;
                try {
                    // The canonical path resolves "." and ".." parts; if that fails with an
                    // IOException, the raw path is used.
                    fileName = fileChooser.getSelectedFile().getCanonicalPath();
                } catch (IOException e3) {
                    fileName = fileChooser.getSelectedFile().getPath();
                }
                locationPathField.setText(fileName);
                // Focus and full selection let the user check or overwrite the chosen path at
                // once.
                locationPathField.requestFocus();
                locationPathField.selectAll();
            }
            if (wizardUI != null)
                wizardUI.setWizardColors();
        }
        
        //### ACTION IN CASE OF THE SEARCH BUTTON PRESSING
        if (e.getSource() == searchPrereqButton) {
            // Search means the prerequisite is already installed, so the path row appears for its
            // location.
            prerequisiteInstalledCond = true;
            setPathVisibility(true);
        }
        
        //### ACTION IN CASE OF THE INSTALL BUTTON PRESSING
        if (e.getSource() == installPrereqButton) {
            // Install hides the path row; the path field keeps its text, and getlocationPath()
            // still returns it.
            prerequisiteInstalledCond = false;
            setPathVisibility(false);
        }
    }
    
    

    //###################################################
	// Creation of the panel that will contain help  
	// title and setting of graphic constraints
	//###################################################
    private void createHelpTitlePanel(JPanel helpTitlePanel, GridBagLayout helpTitleGrid, GridBagConstraints constraint, JLabel descLabel) {

        // Sets the shared constraints to a 13-pixel top gap and RELATIVE width; these values carry
        // over to the warning row in initialize().
        constraint.insets = new Insets(13, 0, 0, 0);
        constraint.gridwidth = GridBagConstraints.RELATIVE;
        helpTitleGrid.setConstraints(descLabel, constraint);
        helpTitlePanel.add(descLabel);
    }
    
    //###################################################
	// Add the listeners to field 
	//###################################################
    private void addComponentListener(JComponent component) {
        // Each call adds a new mouse and focus listener pair, which is why entered() guards it
        // with defineListeners.
        component.addMouseListener(new PrerequisitePathPanelSwingImplClosure(this));
        component.addFocusListener(new PrerequisitePathPanelSwingImplClosure2(this));
    }
    
    //###################################################
	// Manage the help panel contents 
	//###################################################
    private void createHelpPanel(JPanel helpContainerPanel, JPanel helpTitlePanel, JScrollPane scrollHelpPanel){
        // Title sits in the centre with the scrolling help text below it; initialize() places this
        // container in the south of the main panel.
        helpContainerPanel.add(helpTitlePanel, BorderLayout.CENTER);
        helpContainerPanel.add(scrollHelpPanel, BorderLayout.SOUTH);
    }
    

    /**
     * Needs browseButton and pathPanel, so it works only after initialize() has created them.
     */
    private void setPathVisibility(boolean enabled) {
        browseButton.setEnabled(enabled);
        pathPanel.setVisible(enabled);
    }

    public String getlocationPath() {
        // Returns the field text as typed or chosen, without trimming or checks, whether or not
        // the path row is visible.
        return locationPathField.getText();
    }
    
    //###################################################
	// Return 'skipSearch' state, if true prereq is
    // installed
	//###################################################
    public boolean isPrerequisiteInstalled(){
        // True if the search option is selected or was set from the owning panel or
        // setSkipSearch().
        return prerequisiteInstalledCond;
    }

    public void setlocationPath(String alocationPath) {
        locationPathField.setText(alocationPath);
    }

    //###################################################
	// Set 'skipSearch' state
	//###################################################
    public void setSkipSearch(boolean skipSearchb) {
        // Only the flag changes here; the radio buttons and path row visibility are left as they
        // are.
        this.prerequisiteInstalledCond = skipSearchb;
    }
  
        
}
