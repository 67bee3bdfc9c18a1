/*
 * A Swing wizard panel offering ten language checkboxes in a five-row, two-column grid, with a
 * scrolling help text area below them. initialize builds the layout once. entering calls
 * setDefaults, which copies each language flag from the panel bean into its checkbox. entered
 * switches on hover and focus help, which shows a checkbox's description in the help area until
 * the wizard's Back button or disableListeners switches it off. The enableListeners flag is the
 * state shared between the navigation callbacks and the checkbox listeners. Public getters and
 * setters read and write each checkbox's selection.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Also acts as an ActionListener on the wizard's navigation buttons so it can tell when Back is
 * pressed.
 */
public class ITAMLanguageSelectionPanelSwingImpl
		extends DefaultSwingWizardPanelImpl
		implements MessagesInterface, ITAMLanguageSelectionPanelImpl, ActionListener {
	
	public static final String CR = "(C) Copyright Sample Software Ltd. 2001-2005. All rights reserved.";
	/**
	 * Used by initHelpArea to put the quoted checkbox label on its own line above the description.
	 */
	private static final String lineSeparator = java.lang.System.getProperty("line.separator");
	
	/**
	 * Every text is resolved once from the resource bundle when the panel object is built. Each
	 * language has a label string, a help string and a checkbox built from the label.
	 */
	private String titleText			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.descr");
	private String helpTitleText		= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.helpTitle");
	private String helpDesc				= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "help.desc");
	private String setBrPtText			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.br_ptLabel");
	private String setBrPtDesc			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.br_ptHelp");
	/**
	 * Field initializers run in textual order, so each checkbox must stay below its label string;
	 * moved above it, the checkbox would get a null label.
	 */
	private JCheckBox brPtCheckbox		= new JCheckBox(setBrPtText);
	private String setChZhText			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.ch_zhLabel");
	private String setChZhDesc			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.ch_zhHelp");
	private JCheckBox chZhCheckbox		= new JCheckBox(setChZhText);
	private String setChTwText			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.ch_twLabel");
	private String setChTwDesc			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.ch_twHelp");
	private JCheckBox chTwCheckbox		= new JCheckBox(setChTwText);
	private String setEnText			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.enLabel");
	private String setEnDesc			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.enHelp");
	private JCheckBox enCheckbox		= new JCheckBox(setEnText);
	private String setFrText			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.frLabel");
	private String setFrDesc			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.frHelp");
	private JCheckBox frCheckbox		= new JCheckBox(setFrText);
	private String setGrText			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.grLabel");
	private String setGrDesc			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.grHelp");
	private JCheckBox grCheckbox		= new JCheckBox(setGrText);
	private String setItText			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.itLabel");
	private String setItDesc			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.itHelp");
	private JCheckBox itCheckbox		= new JCheckBox(setItText);
	private String setJpText			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.jpLabel");
	private String setJpDesc			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.jpHelp");
	private JCheckBox jpCheckbox		= new JCheckBox(setJpText);
	private String setKrText			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.krLabel");
	private String setKrDesc			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.krHelp");
	private JCheckBox krCheckbox		= new JCheckBox(setKrText);
	private String setSpText			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.spLabel");
	private String setSpDesc			= LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "languageSelection.spHelp");
	private JCheckBox spCheckbox		= new JCheckBox(setSpText);

	private JLabel titleLabel			= new JLabel(titleText);

	/**
	 * The digits give row then column, matching the grid built in initialize: brPt is row 1,
	 * column 1 and gr is row 1, column 2. A Swing component has only one parent, so the later row
	 * add moves each checkbox out of these panels. After that, setDefaults only toggles their
	 * visibility.
	 */
	JPanel checkPanel11					= new JPanel();
	JPanel checkPanel12					= new JPanel();
	JPanel checkPanel21					= new JPanel();
	JPanel checkPanel22					= new JPanel();
	JPanel checkPanel31					= new JPanel();
	JPanel checkPanel32					= new JPanel();
	JPanel checkPanel41					= new JPanel();
	JPanel checkPanel42					= new JPanel();
	JPanel checkPanel51					= new JPanel();
	JPanel checkPanel52					= new JPanel();

	private JLabel helpTitleLabel		= new JLabel(helpTitleText);
	/**
	 * Five rows give the help area its preferred height of about five lines; the one-column width
	 * is stretched by the BorderLayout.
	 */
	JTextArea helpArea					= new JTextArea("",5,1);
	JPanel helpPanel					= new JPanel(new BorderLayout());
	/**
	 * The help text sits NORTH inside helpPanel, and this scroll pane wraps helpPanel so long
	 * descriptions can scroll.
	 */
	JScrollPane scrollHelpPanel			= new JScrollPane(helpPanel);

	/**
	 * Initialization.
	 */
	public void initialize(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start initialize()");

		super.initialize(event);

		// get the container
		Container content = getContentPane();
		// ColumnLayout together with createBothFill further down lets the main panel fill the
		// whole content pane.
		content.setLayout(new ColumnLayout());

		// panels
		JPanel panel		= new JPanel(new BorderLayout());	// main
		JPanel checkPanel	= new JPanel();						// checkboxes panel
		JPanel helpTitle	= new JPanel();						// title help panel
		// One GridBagLayout instance serves checkPanel, helpTitle and all five rows. This works
		// because setConstraints records constraints per component.
		GridBagLayout grid	= new GridBagLayout();

		checkPanel.setLayout(grid);
		helpTitle.setLayout(grid);

		helpPanel.add(helpArea, BorderLayout.NORTH);

		JPanel helpPanelSouth	= new JPanel(new BorderLayout());

		// This single constraints object is changed and reused for every component.
		// GridBagLayout.setConstraints stores a copy, so later changes do not alter constraints
		// already set.
		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.NORTHWEST;

		// initialization for the help area
		helpArea.setEditable(false);
		// Giving the read-only area the panel's background makes the help text look like part of
		// the panel rather than an input field.
		Color backgroundColor = panel.getBackground();
		helpArea.setBackground(backgroundColor);
		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);

		// five panels used for the checkbox layout structure
		JPanel row1	= new JPanel();
		row1.setLayout(grid);
		JPanel row2	= new JPanel();
		row2.setLayout(grid);
		JPanel row3	= new JPanel();
		row3.setLayout(grid);
		JPanel row4	= new JPanel();
		row4.setLayout(grid);
		JPanel row5	= new JPanel();
		row5.setLayout(grid);

		// initialization of the checkbox
		initCheckBoxPanel(checkPanel11, grid, c, brPtCheckbox, setBrPtDesc, false);
		initCheckBoxPanel(checkPanel21, grid, c, chZhCheckbox, setChZhDesc, false);
		initCheckBoxPanel(checkPanel31, grid, c, chTwCheckbox, setChTwDesc, false);
		initCheckBoxPanel(checkPanel41, grid, c, enCheckbox, setEnDesc, false);
		initCheckBoxPanel(checkPanel51, grid, c, frCheckbox, setFrDesc, false);
		initCheckBoxPanel(checkPanel12, grid, c, grCheckbox, setGrDesc, false);
		initCheckBoxPanel(checkPanel22, grid, c, itCheckbox, setItDesc, false);
		initCheckBoxPanel(checkPanel32, grid, c, jpCheckbox, setJpDesc, false);
		initCheckBoxPanel(checkPanel42, grid, c, krCheckbox, setKrDesc, false);
		initCheckBoxPanel(checkPanel52, grid, c, spCheckbox, setSpDesc, false);

		// initialization of the help panel
		createHelpTitlePanel(helpTitle, grid, c, helpTitleLabel);
		// helpPanelSouth ends up with the "help" title in its CENTER and the scrolling help area
		// in its SOUTH.
		createHelpPanel(helpPanelSouth, helpTitle, scrollHelpPanel);

		// setting the layout structure of the row panels
		c.insets = new Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.RELATIVE;
		grid.setConstraints(brPtCheckbox, c);
		row1.add(brPtCheckbox);

		c.insets = new Insets(0, 100, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		grid.setConstraints(grCheckbox, c);
		row1.add(grCheckbox);

		c.insets = new Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		grid.setConstraints(row1, c);
		checkPanel.add(row1);

		// Rows 2 to 5 get a 10-pixel top inset for vertical spacing; row 1 has none.
		c.insets = new Insets(10, 0, 0, 0);
		c.gridwidth = GridBagConstraints.RELATIVE;
		grid.setConstraints(chZhCheckbox, c);
		row2.add(chZhCheckbox);

		c.insets = new Insets(10, 100, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		grid.setConstraints(itCheckbox, c);
		row2.add(itCheckbox);

		c.insets = new Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		grid.setConstraints(row2, c);
		checkPanel.add(row2);

		c.insets = new Insets(10, 0, 0, 0);
		c.gridwidth = GridBagConstraints.RELATIVE;
		grid.setConstraints(chTwCheckbox, c);
		row3.add(chTwCheckbox);

		c.insets = new Insets(10, 100, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		grid.setConstraints(jpCheckbox, c);
		row3.add(jpCheckbox);

		c.insets = new Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		grid.setConstraints(row3, c);
		checkPanel.add(row3);

		c.insets = new Insets(10, 0, 0, 0);
		c.gridwidth = GridBagConstraints.RELATIVE;
		grid.setConstraints(enCheckbox, c);
		row4.add(enCheckbox);

		c.insets = new Insets(10, 100, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		grid.setConstraints(krCheckbox, c);
		row4.add(krCheckbox);

		c.insets = new Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		grid.setConstraints(row4, c);
		checkPanel.add(row4);

		c.insets = new Insets(10, 0, 0, 0);
		c.gridwidth = GridBagConstraints.RELATIVE;
		grid.setConstraints(frCheckbox, c);
		row5.add(frCheckbox);

		c.insets = new Insets(10, 100, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		grid.setConstraints(spCheckbox, c);
		row5.add(spCheckbox);

		c.insets = new Insets(0, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		grid.setConstraints(row5, c);
		checkPanel.add(row5);

		// Putting checkPanel NORTH in a BorderLayout keeps it at its preferred height, at the top
		// of the scroll pane, instead of stretching it over the viewport.
		JPanel checkPanelNorth	= new JPanel(new BorderLayout());
		checkPanelNorth.add(checkPanel, BorderLayout.NORTH);
		JScrollPane checkPanelSouth	= new JScrollPane(checkPanelNorth);
		// adding panels to the main panel.
		panel.add(titleLabel, BorderLayout.NORTH);
		panel.add(checkPanelSouth, BorderLayout.CENTER);
		panel.add(helpPanelSouth, BorderLayout.SOUTH);

		//adding panel to the content
		content.add(panel, ColumnConstraints.createBothFill());

		// Register ActionListener in order to get the Back Button
		registerWizardButtonsListener();

		logEvent(this, "msg2", "Stop initialize()");
	}

	/**
	 * Applies the default values when the panel is entered.
	 */
	public void entering(WizardBeanEvent event) {
		// setDefaults runs on every entry, so returning to the panel reloads the selections from
		// the bean and resets the help text to the generic description.
		super.entering(event);
		setDefaults();
	}

	/**
	 * Stays false until entered, so hover or focus events during setup or while entering cannot
	 * replace the generic help text. Back and disableListeners clear it again.
	 */
	private boolean enableListeners = false;
	/**
	 * Stays null unless the wizard UI is an AWTWizardUI. In that case actionPerformed never
	 * matches the Back button.
	 */
	private JButton backWizardButton = null;

	public void entered(WizardBeanEvent event) {
		super.entered(event);
		enableListeners = true;
		logEvent(this, "dbg", "Listeners enabled");
	}

	public void disableListeners() {
		enableListeners = false;
		logEvent(this, "dbg", "Listeners disabled");
	}

	/**
	 * Keeps the wizard's Back button and listens to the navigation buttons.
	 */
	public void registerWizardButtonsListener() {
		WizardUI wUI = getWizard().getUI();
		if ( wUI instanceof AWTWizardUI ) {
			// The cast assumes the navigation controller's Back component is a JButton; any other
			// component type would throw ClassCastException here.
			backWizardButton = (JButton) ((AWTWizardUI) wUI).getNavigationController().back();
			(((AWTWizardUI) wUI).getNavigationController()).addActionListener( this );
		}
	}

	/**
	 * ActionListener interface implementation
	 */
	public void actionPerformed(ActionEvent ae) {
			// All navigation buttons notify this listener, but only Back turns the help listeners
			// off. Next and the others leave them as they are until the next entered call.
			if ( ae.getSource() == backWizardButton ) {
				enableListeners = false;
				logEvent(this, "dbg", "Listeners disabled!");
			}
	}

	/**
	 * Returns the ITAMLanguageSelectionPanel.
	 */
	private ITAMLanguageSelectionPanel getITAMLanguageSelectionPanel() {
    	// Throws ClassCastException if the bean behind this panel is not an
    	// ITAMLanguageSelectionPanel.
    	return (ITAMLanguageSelectionPanel) getPanel();
	}

	/**
	 * Sets the defaults values.
	 */
	public void setDefaults() {
		// Resets the help area to the general description before any checkbox help is shown.
		helpArea.setText(helpDesc);

		// The same pattern repeats for every language. Both branches make the row visible, and
		// only a true flag changes the selection. So a false flag leaves a box exactly as it was,
		// and a box ticked earlier stays ticked.
		if (getITAMLanguageSelectionPanel().isBrazillian_pt()) {
			checkPanel11.setVisible(true);
			brPtCheckbox.setVisible(true);
			setBrPtCheckbox(getITAMLanguageSelectionPanel().isBrazillian_pt());
		}
		else{
			checkPanel11.setVisible(true);
			brPtCheckbox.setVisible(true);
		}

		if (getITAMLanguageSelectionPanel().isChinese_simple()) {
			checkPanel21.setVisible(true);
			chZhCheckbox.setVisible(true);
			setChZhCheckbox(getITAMLanguageSelectionPanel().isChinese_simple());
		}
		else{
			checkPanel21.setVisible(true);
			chZhCheckbox.setVisible(true);
		}

		if (getITAMLanguageSelectionPanel().isChinese_traditional()) {
			checkPanel31.setVisible(true);
			chTwCheckbox.setVisible(true);
			setChTwCheckbox(getITAMLanguageSelectionPanel().isChinese_traditional());
		}
		else{
			checkPanel31.setVisible(true);
			chTwCheckbox.setVisible(true);
		}

		if (getITAMLanguageSelectionPanel().isEnglish()) {
			checkPanel41.setVisible(true);
			enCheckbox.setVisible(true);
			setEnCheckbox(getITAMLanguageSelectionPanel().isEnglish());
		}
		else{
			checkPanel41.setVisible(true);
			enCheckbox.setVisible(true);
		}

		if (getITAMLanguageSelectionPanel().isFrench()) {
			checkPanel51.setVisible(true);
			frCheckbox.setVisible(true);
			setFrCheckbox(getITAMLanguageSelectionPanel().isFrench());
		}
		else{
			checkPanel51.setVisible(true);
			frCheckbox.setVisible(true);
		}

		if (getITAMLanguageSelectionPanel().isGerman()) {
			checkPanel12.setVisible(true);
			grCheckbox.setVisible(true);
			setGrCheckbox(getITAMLanguageSelectionPanel().isGerman());
		}
		else{
			checkPanel12.setVisible(true);
			grCheckbox.setVisible(true);
		}

		if (getITAMLanguageSelectionPanel().isJapanese()) {
			checkPanel22.setVisible(true);
			jpCheckbox.setVisible(true);
			setJpCheckbox(getITAMLanguageSelectionPanel().isJapanese());
		}
		else{
			checkPanel22.setVisible(true);
			jpCheckbox.setVisible(true);
		}

		if (getITAMLanguageSelectionPanel().isItalian()) {
			checkPanel32.setVisible(true);
			itCheckbox.setVisible(true);
			setItCheckbox(getITAMLanguageSelectionPanel().isItalian());
		}
		else{
			checkPanel32.setVisible(true);
			itCheckbox.setVisible(true);
		}

		if (getITAMLanguageSelectionPanel().isKorean()) {
			checkPanel42.setVisible(true);
			krCheckbox.setVisible(true);
			setKrCheckbox(getITAMLanguageSelectionPanel().isKorean());
		}
		else{
			checkPanel42.setVisible(true);
			krCheckbox.setVisible(true);
		}

		if (getITAMLanguageSelectionPanel().isSpanish()) {
			checkPanel52.setVisible(true);
			spCheckbox.setVisible(true);
			setSpCheckbox(getITAMLanguageSelectionPanel().isSpanish());
		}
		else{
			checkPanel52.setVisible(true);
			spCheckbox.setVisible(true);
		}
	}

	/**
	 * Copies the label and description into finals because the anonymous listeners below can only
	 * capture final locals. The check argument does not affect the result.
	 */
	private void initCheckBoxPanel(JPanel panel, GridBagLayout grid, GridBagConstraints c, final JCheckBox checkbox,
												String desc, boolean check) {

		final String helpText  = desc;
		final String fieldLabel    = checkbox.getText();

		// These constraints are later replaced by the row layout code in initialize for the same
		// checkbox.
		c.insets = new Insets(13, 6, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		grid.setConstraints(checkbox, c);


		// Hovering over a checkbox shows its help, but only once entered has set enableListeners.
		checkbox.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent me) {
				if (enableListeners) {
					initHelpArea(fieldLabel, helpText);
				}
			}
		});

		// Keyboard focus shows the same help as hovering, so the description also appears when the
		// user tabs between checkboxes.
		checkbox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if (enableListeners) {
					initHelpArea(fieldLabel, helpText);
				}
			}
		});

		// Adding the checkbox here gives it a parent that the later row add in initialize
		// replaces.
		panel.add(checkbox);

	}

	private void createHelpTitlePanel(JPanel help, GridBagLayout grid, GridBagConstraints c, JLabel title) {

		// The help title label gets a 13-pixel top gap and is placed RELATIVE in the shared grid.
		c.insets = new Insets(13, 0, 0, 0);
		c.gridwidth = GridBagConstraints.RELATIVE;
		grid.setConstraints(title, c);

		help.add(title);
	}

	private void createHelpPanel(JPanel help, JPanel north, JScrollPane south) {

		// The title panel fills the CENTER, and the scroll pane with the help text sits SOUTH at
		// its preferred height.
		help.add(north, BorderLayout.CENTER);
		help.add(south, BorderLayout.SOUTH);
	}

	private void initHelpArea(String title, String text) {
		// With label L and description D, the area shows L in double quotes on the first line and
		// D below it. The whole text is replaced on each call, not appended to the previous help.
		helpArea.setText("\"" + title + "\"" + lineSeparator);
		helpArea.append(text);
		// Moving the caret to 0 scrolls the help view back to the top after each replacement.
		helpArea.setCaretPosition(0);
	}

	/**
	 * Each getter reads the current checkbox selection directly, so it reflects the user's latest
	 * clicks. Each setter changes only the selection, not visibility, and setDefaults calls the
	 * setters when a language flag is true.
	 */
	public boolean getBrPtCheckbox() {
		return brPtCheckbox.isSelected();
	}

	public void setBrPtCheckbox(boolean selected) {
		brPtCheckbox.setSelected(selected);
	}

	public boolean getChTwCheckbox() {
		return chTwCheckbox.isSelected();
	}

	public void setChTwCheckbox(boolean selected) {
		chTwCheckbox.setSelected(selected);
	}

	public boolean getChZhCheckbox() {
		return chZhCheckbox.isSelected();
	}

	public void setChZhCheckbox(boolean selected) {
		chZhCheckbox.setSelected(selected);
	}

	public boolean getEnCheckbox() {
		return enCheckbox.isSelected();
	}

	public void setEnCheckbox(boolean selected) {
		enCheckbox.setSelected(selected);
	}

	public boolean getFrCheckbox() {
		return frCheckbox.isSelected();
	}

	public void setFrCheckbox(boolean selected) {
		frCheckbox.setSelected(selected);
	}

	public boolean getGrCheckbox() {
		return grCheckbox.isSelected();
	}

	public void setGrCheckbox(boolean selected) {
		grCheckbox.setSelected(selected);
	}

	public boolean getItCheckbox() {
		return itCheckbox.isSelected();
	}

	public void setItCheckbox(boolean selected) {
		itCheckbox.setSelected(selected);
	}

	public boolean getJpCheckbox() {
		return jpCheckbox.isSelected();
	}

	public void setJpCheckbox(boolean selected) {
		jpCheckbox.setSelected(selected);
	}

	public boolean getKrCheckbox() {
		return krCheckbox.isSelected();
	}

	public void setKrCheckbox(boolean selected) {
		krCheckbox.setSelected(selected);
	}

	public boolean getSpCheckbox() {
		return spCheckbox.isSelected();
	}

	public void setSpCheckbox(boolean selected) {
		spCheckbox.setSelected(selected);
	}
}
