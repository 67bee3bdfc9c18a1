/*
 * Builds a Swing wizard page where the user picks which installed client components to uninstall,
 * one checkbox per component, with a scrollable help area below that explains whichever checkbox
 * the mouse enters or that gains focus. initialize lays out the page once and wires the listeners.
 * setDefaults runs from initialize and again on every entering call: it shows only the components
 * the panel object reports as installed and presets their selection. The help listeners only act
 * between entered and a Back click or a disableListeners call, through the shared enableListeners
 * flag. Selecting the main UI box forces the ccmComponent box on and locks it, and the getters and
 * setters expose each box's selection.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.itam.camt.common.CopyRight;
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ITAMCheckUninstallSwingImpl extends DefaultSwingWizardPanelImpl implements
		ITAMCheckUninstallImpl,
		ActionListener {
	
	// copyright notice
	public static final String CR = CopyRight.COPYRIGHT;
	
	// resource bundle for the component
    public static final String mesgClass = "com.ibm.itam.camt.install.resources.client.InstallMessage";
	
	/**
	 * The platform line separator, used by initHelpArea to put the quoted checkbox title on its
	 * own line above the description.
	 */
	private static final String lineSeparator = System.getProperty("line.separator");
	
	// panel interface helper:
	//	returns the panel object cast to the concrete implementation class
	private ITAMCheckUninstall getITAMCheckUninstall() {
		// Every installed-component query in setDefaults and in the mainUI listener goes through
		// this cast, so it throws ClassCastException if getPanel returns an object of any other
		// type.
		return (ITAMCheckUninstall) getPanel();
	}
	
	// initialize the dialog
	public void initialize(WizardBeanEvent evt) {
		logEvent(this, "dbg", "Start initialize()");
		super.initialize(evt);
		Container c =  getContentPane();
	    ColumnLayout layout = new ColumnLayout();
		c.setLayout(layout);
		JPanel columnPanel = new JPanel(new BorderLayout());
		// panel for holding all checkboxes
		JPanel titlePanel = new JPanel();
		// One GridBagLayout instance serves titlePanel, helpTitlePanel and the six row panels.
		// This works because GridBagLayout stores a copy of the constraints per component, so the
		// single constraints object below can be changed between setConstraints calls without
		// affecting earlier components.
		GridBagLayout gridbag = new GridBagLayout();
		titlePanel.setLayout(gridbag);	
		// build help window
		JPanel helpTitlePanel = new JPanel();
		helpTitlePanel.setLayout(gridbag);
		// The help text sits at the top of helpPanel1, which scrollHelpPanel wraps in its field
		// initializer, so long help text scrolls instead of growing the page.
		helpPanel1.add(helpArea, BorderLayout.NORTH);
	
		JPanel optionsPanel = new JPanel(new BorderLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		// Weights of 1.0 let each cell take spare space, and NORTHWEST keeps its content pinned to
		// the top-left corner.
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		
		// setup help area
		helpArea.setEditable(false);
		// Giving the read-only help area the panel's background makes it read as plain text rather
		// than as an input field.
		Color helpAreaColor = columnPanel.getBackground();
		helpArea.setBackground(helpAreaColor);
		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);
			
		
		// Create the panels that will contain the checkboxes
		JPanel checkPanel1 = new JPanel();
		checkPanel1.setLayout(gridbag);
		JPanel checkPanel2 = new JPanel();
		checkPanel2.setLayout(gridbag);
		JPanel checkPanel3 = new JPanel();
		checkPanel3.setLayout(gridbag);
		JPanel checkPanel4 = new JPanel();
		checkPanel4.setLayout(gridbag);
		JPanel checkPanel5 = new JPanel();
		checkPanel5.setLayout(gridbag);
		JPanel checkPanel6 = new JPanel();
		checkPanel6.setLayout(gridbag);
        
		// setup each checkbox
		initCheckBoxPanel(checkPanel11, gridbag, constraints, mainUI, setMainUIDesc, false);
		// Each call sets default constraints for its box and attaches the hover and focus
		// listeners that show that box's own label and description in the help area.
		initCheckBoxPanel(checkPanel21, gridbag, constraints, adminTool, setAdminToolDesc, false);
		initCheckBoxPanel(checkPanel31, gridbag, constraints, custTool, setCustToolDesc, false);
		initCheckBoxPanel(checkPanel41, gridbag, constraints, importCli, setImportCliDesc, false);
		initCheckBoxPanel(checkPanel51, gridbag, constraints, migTool, setMigToolDesc, false);
		initCheckBoxPanel(checkPanel61, gridbag, constraints, ccmComponentCheckbox, setCcmComponentDesc, false);

		
		
		// help area panel
		createHelpTitlePanel(helpTitlePanel, gridbag, constraints, helpTitle);
		// The help title row goes in the CENTER of optionsPanel and the help scroller goes SOUTH;
		// optionsPanel is later placed at the bottom of the page.
		createHelpPanel(optionsPanel, helpTitlePanel, scrollHelpPanel);
		
		// place the checkboxes
		constraints.insets = new Insets(0,0,0,0);
	   	// Each row follows the same two steps: the checkbox gets RELATIVE (the next-to-last cell
	   	// in its row), then its row panel gets REMAINDER so it fills a whole line of titlePanel
	   	// and the rows stack vertically. These calls replace the constraints initCheckBoxPanel set
	   	// on each box, so these insets are the ones that take effect.
	   	constraints.gridwidth = GridBagConstraints.RELATIVE;
	   	
		gridbag.setConstraints(mainUI, constraints);
		checkPanel1.add(mainUI);
	   	
		constraints.insets = new Insets(0,0,0,0);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(checkPanel1, constraints);
		titlePanel.add(checkPanel1);
		   	

		
		// A 10-pixel top inset separates every later box from the row above it; the first box,
		// mainUI, has none.
		constraints.insets = new Insets(10,0,0,0);
		constraints.gridwidth = GridBagConstraints.RELATIVE;
	   	 	
	   	gridbag.setConstraints(adminTool, constraints);
	   	checkPanel2.add(adminTool); 	
	   	
	   	constraints.insets = new Insets(0,0,0,0);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(checkPanel2, constraints);
		titlePanel.add(checkPanel2);
	   	
	   	
	   	
		constraints.insets = new Insets(10,0,0,0);
		constraints.gridwidth = GridBagConstraints.RELATIVE;
	   	
	   	gridbag.setConstraints(custTool, constraints);
	   	checkPanel3.add(custTool); 	
	   	
	   	constraints.insets = new Insets(0,0,0,0);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(checkPanel3, constraints);
		titlePanel.add(checkPanel3);
	   	
		constraints.insets = new Insets(10,0,0,0);
		constraints.gridwidth = GridBagConstraints.RELATIVE;
	   	
		gridbag.setConstraints(importCli, constraints);
	   	checkPanel4.add(importCli);
	   	
	   	constraints.insets = new Insets(0,0,0,0);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(checkPanel4, constraints);
		titlePanel.add(checkPanel4);

		
		constraints.insets = new Insets(10,0,0,0);
		constraints.gridwidth = GridBagConstraints.RELATIVE;
	   	
		gridbag.setConstraints(migTool, constraints);
	   	checkPanel5.add(migTool);
	   	
	   	constraints.insets = new Insets(0,0,0,0);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(checkPanel5, constraints);
		titlePanel.add(checkPanel5);
		
		constraints.insets = new Insets(10,0,0,0);
		constraints.gridwidth = GridBagConstraints.RELATIVE;
	   	
		gridbag.setConstraints(ccmComponentCheckbox, constraints);
		checkPanel6.add(ccmComponentCheckbox);
	   	
	   	constraints.insets = new Insets(0,0,0,0);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(checkPanel6, constraints);
		titlePanel.add(checkPanel6); 
			
		// Place the checkbox panel in a scrollable wrapper
		JPanel optionsPanelWrapper = new JPanel(new BorderLayout());
		optionsPanelWrapper.add(titlePanel, BorderLayout.NORTH);
		// titlePanel sits NORTH in the wrapper, so when the viewport is taller than the rows they
		// stay packed at the top instead of being stretched apart.
		JScrollPane optionsPanelScroller = new JScrollPane(optionsPanelWrapper);
			
		columnPanel.add(titleLabel,BorderLayout.NORTH);
		columnPanel.add(optionsPanelScroller,BorderLayout.CENTER);
		columnPanel.add(optionsPanel, BorderLayout.SOUTH);
		// createBothFill lets the column panel fill the content pane both horizontally and
		// vertically.
		c.add(columnPanel,ColumnConstraints.createBothFill());
		
		// set up defaults for the panel
		setDefaults();
		
		// register this panel as a listener for the Back button
		registerWizardButtonsListener();
		
		logEvent(this, "dbg", "Adding action listener");
		
		// Example: with the ccmComponent installed, checking main UI selects the ccmComponent box
		// and disables it; unchecking main UI clears it and re-enables it. When the ccmComponent
		// is not installed, its hidden box is left alone.
		mainUI.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						logEvent(this, "dbg", "mainUICheckbox event");
						JCheckBox cb = (JCheckBox)e.getSource();
						if (cb.isSelected()) {
							logEvent(this, "dbg", "mainUICheckbox checked");
							if (getITAMCheckUninstall().isCcmComponentInstalled()) {
								logEvent(this, "dbg", "selecting and disabling ccmcomponent");
								setCcmComponentCheckbox(true);
								ccmComponentCheckbox.setEnabled(false); 
							}
						} else {
							logEvent(this, "dbg", "mainUICheckbox unchecked");
							if (getITAMCheckUninstall().isCcmComponentInstalled()) {
								logEvent(this, "dbg", "deselecting and disabling ccmcomponent");
								setCcmComponentCheckbox(false);
								ccmComponentCheckbox.setEnabled(true); 
							}
						}
					}
				}
		);
		logEvent(this, "dbg", "Stop initialize()");
	}
	
	public void entering(WizardBeanEvent evt) {
		// Re-running setDefaults each time the page is entered discards the user's earlier ticks
		// and restores the defaults from the installed components and the wizard properties.
		super.entering(evt);
		setDefaults();
	}
	
	
	/**
	 * Guards the hover and focus help listeners. It is false from construction until entered, and
	 * becomes false again on a Back click or a disableListeners call; while it is false, the help
	 * area keeps whatever text it already shows.
	 */
	private boolean enableListeners = false;
	/**
	 * Stays null unless the wizard UI is an AWTWizardUI.
	 */
	private JButton backWizardButton = null;
	
	public void entered(WizardBeanEvent event) {
		super.entered(event);
		//enable logic for listeners
		enableListeners = true;
		// Set on every entry, so help tracking resumes after a Back click once the page is shown
		// again.
		logEvent(this, "dbg", "Listeners enabled");
		
	}
	
	// turn off the help listeners
	public void disableListeners(){
		//disable logic for listeners
		enableListeners = false;
		logEvent(this, "dbg", "Listeners disabled");
	}
	
	// register this panel as listener on the wizard navigation buttons
	public void registerWizardButtonsListener(){
		// Only an AWTWizardUI exposes the navigation controller. Under any other UI no listener is
		// added and backWizardButton stays null, so only disableListeners turns help tracking off.
		WizardUI ui = getWizard().getUI();
		if (ui instanceof AWTWizardUI) {
			backWizardButton = (JButton) ((AWTWizardUI)ui).getNavigationController().back();
			((AWTWizardUI)ui).getNavigationController().addActionListener(this);
		}	
		
	}
	
	// user clicked on back button:
	// the help listeners for the checkboxes are disabled
	public void actionPerformed(ActionEvent e){
		// The navigation controller reports clicks on all its buttons; the identity check means
		// only Back clears the flag and the other buttons are ignored.
		if (e.getSource() == backWizardButton) {
			enableListeners = false;
			logEvent(this, "dbg", "Listeners disabled!");
		}	
	}
	
	// initialize the panel with the defaults from the properties bean
	// and the installed components
	private void setDefaults(){
		// Restores the general help text, replacing any description left from an earlier hover.
		helpArea.setText(helpDesc);
		
		// The $W(...) expressions are resolved by the wizard from bean properties; only the value
		// "true", in any letter case, preselects the matching box, and any other value leaves it
		// unchecked.
		String mainui = resolveString("$W(ITAMinstallClient.mainui)");
		String adm = resolveString("$W(ITAMinstallClient.admintool)");
		
		// for debugging
		logEvent(this, "dbg", "ui=" + mainui + " adm=" + adm);
		
		ITAMCheckUninstall i = getITAMCheckUninstall();
		// Pattern for each component: when installed, its box is shown with a default selection;
		// when not installed, the box is hidden and deselected, so getters never report a
		// component that is absent.
		if (i.isMainUIInstalled()) {
			checkPanel11.setVisible(true);
			mainUI.setVisible(true);
			if (mainui.equalsIgnoreCase("true")) {
				setMainUICheckbox(true);
				checkPanel11.setEnabled(true);
			}
			else {
				setMainUICheckbox(false);
				checkPanel11.setEnabled(false);
			}
		} else {
			checkPanel11.setVisible(false);
			mainUI.setVisible(false);
			setMainUICheckbox(false);
		}

		if (i.isAdminToolInstalled()) {
			checkPanel21.setVisible(true);
			adminTool.setVisible(true);
			if (adm.equalsIgnoreCase("true")) {
				setAdminToolCheckbox(true);
				checkPanel21.setEnabled(true);
			}
			else {
				setAdminToolCheckbox(false);
				checkPanel21.setEnabled(false);
			}
		} else {
			checkPanel21.setVisible(false);
			adminTool.setVisible(false);
			setAdminToolCheckbox(false);
		}
			
		// For this component and the next two, being installed means being preselected; the
		// argument passed is always true inside this branch.
		if (i.isCustToolInstalled()) {
			checkPanel31.setVisible(true);
			custTool.setVisible(true);
			setCustToolCheckbox(i.isCustToolInstalled());
			checkPanel31.setEnabled(true);
		}
		else {
			checkPanel31.setVisible(false);
			custTool.setVisible(false);
			setCustToolCheckbox(false);
		}
		
		if (i.isImportCliInstalled()) {
			checkPanel41.setVisible(true);
			importCli.setVisible(true);
			setImportCliCheckbox(i.isImportCliInstalled());
			checkPanel41.setEnabled(true);
		}
		else {
			checkPanel41.setVisible(false);
			importCli.setVisible(false);
			setImportCliCheckbox(false);
		}
		
		if (i.isMigToolInstalled()) {
			checkPanel51.setVisible(true);
			migTool.setVisible(true);
			setMigToolCheckbox(i.isMigToolInstalled());
			checkPanel51.setEnabled(true);
		}
		else {
			checkPanel51.setVisible(false);
			migTool.setVisible(false);
			setMigToolCheckbox(false);
		}
		
		if (i.isCcmComponentInstalled()) {
			checkPanel61.setVisible(true);
			ccmComponentCheckbox.setVisible(true);
			setCcmComponentCheckbox(i.isCcmComponentInstalled());
			// Needed because setSelected fires no action event, so the mainUI listener never runs
			// for these defaults; it must come after the mainUI block so it reads the new default.
			// Example: mainui "true" leaves this box selected and disabled, while "false" leaves
			// it selected and enabled.
			ccmComponentCheckbox.setEnabled(!getMainUICheckbox());
			checkPanel61.setEnabled(true);
		}
		else {
			checkPanel61.setVisible(false);
			ccmComponentCheckbox.setVisible(false);
			setCcmComponentCheckbox(false);
		}
		
		// for debugging
		logEvent(this, "dbg", "mainUICheckbox = " + getMainUICheckbox() + " adminToolCheckbox = " + getAdminToolCheckbox() + " ccmComponentCheckbox = " + getCcmComponentCheckbox());
	}
	
	// build the panels for the checkboxes
	private void initCheckBoxPanel(JPanel panel, GridBagLayout gridbag, GridBagConstraints constraints, JCheckBox box, String desc, boolean enable){

		// desc is the help text to display
		final String maDesc = desc;
		
		// fieldLabel is the title of the help panel 
		final String fieldLabel = box.getText();
		
		// These insets are overwritten for every box when initialize later sets per-row
		// constraints.
		constraints.insets = new Insets(13,6,0,0);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(box, constraints);
		
		// fieldLabel is read from the box text once, when the listeners are built, so later
		// changes to the box text do not reach the help title.
		box.addMouseListener(new MouseAdapter(){
			public void mouseEntered(MouseEvent event){
				if (enableListeners) {
					initHelpArea(fieldLabel, maDesc);
				}
			}
		});
		
		box.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent event){
				if (enableListeners) {
					initHelpArea(fieldLabel, maDesc);
				}
			}
		});
		
		panel.add(box);

	}
	
	// create the help panel
	private void createHelpTitlePanel(JPanel helpPanel, GridBagLayout gridbag, GridBagConstraints constraints, JLabel helpTitle){
		// The help title takes a 13-pixel top gap from the checkbox list above it.
		constraints.insets = new Insets (13,0,0,0);
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		gridbag.setConstraints(helpTitle, constraints);	
		helpPanel.add(helpTitle);
	}
	
	// build the help panel, consists of title panel, help area and scroller
	private void createHelpPanel(JPanel helpPanel2, JPanel helpTitle, JScrollPane scrollHelpPanel){
		helpPanel2.add(helpTitle, BorderLayout.CENTER);
		helpPanel2.add(scrollHelpPanel, BorderLayout.SOUTH);
	}
	
	
	// fill the help text area with the selected checkbox title and help description
	private void initHelpArea(String fieldLabel, String maDesc){
		// Example: label Admin and description D give a first line of "Admin" in quotes, then D on
		// the next line.
		helpArea.setText("\""+fieldLabel+"\""+lineSeparator);
		helpArea.append(maDesc);
		// Moving the caret to 0 scrolls the help area back to the top for each new description.
		helpArea.setCaretPosition(0);
	}
	
	// title of the panel
	private String titleText = LocalizedStringResolver.resolve(mesgClass, "clientUninstall.descr");
	
	/**
	 * Each text field is declared before the component built from it, because instance
	 * initializers run in textual order and a label must read an already resolved string.
	 */
	private JLabel titleLabel = new JLabel(titleText);
	
	// Title of the help area
	private String helpTitleText = LocalizedStringResolver.resolve(mesgClass, "clientUninstall.helpTitle");
	private JLabel helpTitle = new JLabel(helpTitleText);
	
	
	// General help text
	private String helpDesc = LocalizedStringResolver.resolve(mesgClass, "help.desc");
	
	// Labels and descriptions for Main UI component
	private String setMainUIText = LocalizedStringResolver.resolve(mesgClass, "clientComponent.mainUILabel");
	private String setMainUIDesc = LocalizedStringResolver.resolve(mesgClass, "clientUninstall.mainUIHelp");
	private JCheckBox mainUI = new JCheckBox(setMainUIText);
	
	// Labels and descriptions for Admin Tool component
	private String setAdminToolText = LocalizedStringResolver.resolve(mesgClass, "clientComponent.adminToolLabel");
	private String setAdminToolDesc = LocalizedStringResolver.resolve(mesgClass, "clientUninstall.adminToolHelp");
	private JCheckBox adminTool = new JCheckBox(setAdminToolText);
	
	// Labels and descriptions for Customization tool component
	private String setCustToolText = LocalizedStringResolver.resolve(mesgClass, "clientComponent.custToolLabel");
	private String setCustToolDesc = LocalizedStringResolver.resolve(mesgClass, "clientUninstall.custToolHelp");
	private JCheckBox custTool = new JCheckBox(setCustToolText);
	
	// Labels and descriptions for Import CLI component
	private String setImportCliText = LocalizedStringResolver.resolve(mesgClass, "clientComponent.importCliLabel");
	private String setImportCliDesc = LocalizedStringResolver.resolve(mesgClass, "clientUninstall.importCliHelp");
	private JCheckBox importCli = new JCheckBox(setImportCliText);

	// Labels and descriptions for Migration Tool component
	private String setMigToolText = LocalizedStringResolver.resolve(mesgClass, "clientComponent.migToolLabel");
	private String setMigToolDesc = LocalizedStringResolver.resolve(mesgClass, "clientUninstall.migToolHelp");
	private JCheckBox migTool = new JCheckBox(setMigToolText);

	// Labels and descriptions for CCM Component
	private String setCcmComponentText = LocalizedStringResolver.resolve(mesgClass, "clientProduct.ccmProductLabel");
	private String setCcmComponentDesc = LocalizedStringResolver.resolve(mesgClass, "clientUninstall.ccmProductHelp");
	/**
	 * The mainUI listener and setDefaults both switch this box's enabled state to keep it in step
	 * with main UI.
	 */
	public JCheckBox ccmComponentCheckbox = new JCheckBox(setCcmComponentText);

	
	// Panels for checkboxes
	JPanel checkPanel11 = new JPanel();
	JPanel checkPanel21 = new JPanel();
	JPanel checkPanel31 = new JPanel();
	JPanel checkPanel41 = new JPanel();
	JPanel checkPanel51 = new JPanel();
	JPanel checkPanel61 = new JPanel();
	
	// Help panels
	JTextArea helpArea = new JTextArea("", 5, 1);
	/**
	 * The help area is created with 5 rows and 1 column, so its width comes from the layout;
	 * BorderLayout NORTH here lets it span the full width, and line wrapping keeps the text within
	 * that width.
	 */
	JPanel helpPanel1 = new JPanel(new BorderLayout());
	JScrollPane scrollHelpPanel = new JScrollPane(helpPanel1);

	
	// getters, setters
	public boolean getAdminToolCheckbox() {
		// Each getter reads the live selection, so it reflects both user clicks and the defaults
		// set by setDefaults.
		return adminTool.isSelected();
	}
	
	public void setAdminToolCheckbox(boolean selected) {
		adminTool.setSelected(selected);
	}
	
	public boolean getCustToolCheckbox() {
		return custTool.isSelected();
	}
	
	public void setCustToolCheckbox(boolean selected) {
		custTool.setSelected(selected);
	}
	
	public boolean getImportCliCheckbox() {
		return importCli.isSelected();
	}
	
	public void setImportCliCheckbox(boolean selected) {
		importCli.setSelected(selected);
	}
	
	public boolean getMainUICheckbox() {
		return mainUI.isSelected();
	}
	
	public void setMainUICheckbox(boolean selected) {
		mainUI.setSelected(selected);	
	}
	
	public boolean getMigToolCheckbox() {
		return migTool.isSelected();
	}
	
	public void setMigToolCheckbox(boolean selected) {
		migTool.setSelected(selected);	
	}
	
	public boolean getCcmComponentCheckbox() {
		return ccmComponentCheckbox.isSelected();
	}
	
	public void setCcmComponentCheckbox(boolean selected) {
		// setSelected fires no action event, so calling this setter never runs the mainUI listener
		// or changes any box's enabled state.
		ccmComponentCheckbox.setSelected(selected);	
	}
}
