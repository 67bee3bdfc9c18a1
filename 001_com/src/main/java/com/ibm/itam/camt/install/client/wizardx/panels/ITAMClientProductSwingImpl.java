/*
 * Swing implementation of the client product panel. It lays out a title, the CAMT and CCM
 * checkboxes in a scrolling grid, and a read-only help area, and it exposes the checkbox states to
 * the ITAMClientProduct bean through the ITAMClientProductImpl getters. Each time the panel is
 * entered, setDefaults resets the help text and sets or disables the checkboxes from the bean's
 * stored values. Hovering over or focusing a checkbox writes its label and description into the
 * help area, but only while enableListeners is true. entered() turns that flag on, and it is
 * turned off by the bean's successful queryExit or by a click on the wizard's Back button.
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

public class ITAMClientProductSwingImpl extends DefaultSwingWizardPanelImpl
implements MessagesInterface, ITAMClientProductImpl, ActionListener {

	public static final String CR = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

	/**
	 * Platform line separator placed between the quoted label and the description in the help
	 * area.
	 */
	private static final String lineSeparator = System.getProperty("line.separator");
	
	/**
	 * this string identifies the title of the panel
	 */
	private String titleText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","clientProduct.descr");
	private String helpTitleText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","clientProduct.helpTitle");	
	private String helpDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","help.desc");
	/**
	 * Only setProductVersion writes this field, so getProductVersion returns null until it is
	 * called; ITAMClientProduct copies this value in queryExit.
	 */
	private String productVersion;   
	/* CAMT product checkbox */
	private String setCAMTProductText = 
		LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "clientProduct.camtProductLabel");
	private String setCAMTProductDesc = 
		LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "clientProduct.camtProductHelp");
	/**
	 * The checkbox text also serves as the heading shown in the help area, because
	 * initCheckBoxPanel reads it with getText().
	 */
	private JCheckBox camtProductCheckbox = new JCheckBox(setCAMTProductText);
	/* CCM product checkbox */
	private String setCCMProductText = 
		LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "clientProduct.ccmProductLabel");
	private String setCCMProductDesc = 
		LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "clientProduct.ccmProductHelp");
	private JCheckBox ccmProductCheckbox = new JCheckBox(setCCMProductText);
	private JLabel titleLabel = new JLabel(titleText);
	JPanel checkPanel11 = new JPanel();
	JPanel checkPanel21 = new JPanel();
	private JLabel helpTitleLabel = new JLabel(helpTitleText);
	/**
	 * Created empty with five rows; setDefaults and initHelpArea replace its text.
	 */
	JTextArea helpArea = new JTextArea("", 5, 1);
	JPanel helpPanel = new JPanel(new BorderLayout());
	/**
	 * The scroll pane wraps helpPanel, which initialize fills with helpArea at its NORTH edge.
	 */
	JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);

	/**
	 * Casts the owning panel bean, so a bean of any other type raises ClassCastException here.
	 */
	private ITAMClientProduct getBaseConfig() {
		return ((ITAMClientProduct) getPanel());
	}
	
	public void initialize(WizardBeanEvent evt) {
        logEvent(this, "msg2", "Start initialize()");
	    // The framework's own initialization runs before any of the layout below is built.
	    super.initialize(evt);
	    
	    Container loContainer = getContentPane();
	    loContainer.setLayout(new ColumnLayout());
        
        // Panel that incorporate title and check panel
        JPanel loTitlePanel = new JPanel(new BorderLayout());
        // Panel that incorporate all check boxs
        JPanel loCheckPanel = new JPanel();
        GridBagLayout checkBagLayout = new GridBagLayout();
        loCheckPanel.setLayout(checkBagLayout);
    // Help pannel that includes help title and help
        JPanel helpPanelTitle = new JPanel();
        // One GridBagLayout instance serves loCheckPanel, helpPanelTitle and both space panels. It
        // stores constraints per component, so each component's own entry applies in whichever of
        // these containers holds it.
        helpPanelTitle.setLayout(checkBagLayout);
    helpPanel.add(helpArea, BorderLayout.NORTH);
        // Help panel definition
        JPanel loHelpPanel = new JPanel(new BorderLayout());
        // checkConstraint is reused for every component. GridBagLayout.setConstraints stores a
        // copy, so later changes to insets or gridwidth affect only components set afterwards.
        GridBagConstraints checkConstraint = new GridBagConstraints();
        checkConstraint.weightx = 1.0;
        checkConstraint.weighty = 1.0;
        checkConstraint.gridwidth = GridBagConstraints.REMAINDER;
        checkConstraint.anchor = GridBagConstraints.NORTHWEST;
    
                
                helpArea.setEditable(false);
        // The read-only text area takes the title panel's background so that it matches the
        // surrounding panel.
        Color bkcolor = loTitlePanel.getBackground();
                helpArea.setBackground(bkcolor);
                helpArea.setLineWrap(true);
                helpArea.setWrapStyleWord(true);
                
		JPanel spacePanel1  = new JPanel();
		spacePanel1.setLayout(checkBagLayout);
		JPanel spacePanel2  = new JPanel();
		spacePanel2.setLayout(checkBagLayout);
		        
        // Insert into the grid every single check box and its parent panel		  	  
		initCheckBoxPanel(checkPanel11, checkBagLayout, checkConstraint, camtProductCheckbox, setCAMTProductDesc, false);
		// Both calls attach the hover and focus help listeners and give each checkbox its first
		// constraints.
		initCheckBoxPanel(checkPanel21, checkBagLayout, checkConstraint, ccmProductCheckbox, setCCMProductDesc, false);		
		// Create title panel for help	  	  
		createHelpTitlePanel(helpPanelTitle, checkBagLayout, checkConstraint, helpTitleLabel);
	createHelpPanel(loHelpPanel, helpPanelTitle, scrollHelpPanel);
        
        // Add checkboxes to the grid
        checkConstraint.gridwidth = GridBagConstraints.REMAINDER;
        // These insets, top 5 here and top 15 for CCM below, replace the 13/6 insets from
        // initCheckBoxPanel, because this later setConstraints call overwrites that component's
        // entry.
        checkConstraint.insets = new Insets(5, 0, 0, 0);
        checkBagLayout.setConstraints(camtProductCheckbox, checkConstraint);
        loCheckPanel.add(camtProductCheckbox);
        // Add space
        checkConstraint.insets = new Insets(0,0,0,0);
        checkConstraint.gridwidth = GridBagConstraints.REMAINDER;
        // The empty space panels take rows of their own, one between the checkboxes and one after
        // them.
        checkBagLayout.setConstraints(spacePanel1, checkConstraint);
        loCheckPanel.add(spacePanel1);
        checkConstraint.gridwidth = GridBagConstraints.REMAINDER;
        checkConstraint.insets = new Insets(15, 0, 0, 0);
        checkBagLayout.setConstraints(ccmProductCheckbox, checkConstraint);
        loCheckPanel.add(ccmProductCheckbox);
        // Add space
        checkConstraint.insets = new Insets(0,0,0,0);
        checkConstraint.gridwidth = GridBagConstraints.REMAINDER;
        checkBagLayout.setConstraints(spacePanel2, checkConstraint);
        loCheckPanel.add(spacePanel2);
        // Placing the grid at the NORTH edge of a BorderLayout keeps the checkboxes at the top
        // instead of spreading them over the scroll area.
        JPanel loJPCheck = new JPanel(new BorderLayout());
        loJPCheck.add(loCheckPanel, BorderLayout.NORTH);
        // Make scrolling of panel loCheckPanel
        JScrollPane loSPCheck = new JScrollPane(loJPCheck);
        
        loTitlePanel.add(titleLabel, BorderLayout.NORTH);
        loTitlePanel.add(loSPCheck, BorderLayout.CENTER);
        // The title sits on top, the scrolling checkboxes take the spare height in the centre, and
        // the help block sits at the bottom.
        loTitlePanel.add(loHelpPanel, BorderLayout.SOUTH);
        
        loContainer.add(loTitlePanel,
            ColumnConstraints.createBothFill());
        
        // Registered last, once the layout exists; it needs the wizard UI from getWizard().
        registerWizardButtonsListener();
    
        logEvent(this, "msg2", "Stop initialize()");
	}

	
    /**
     * Write default values in the different panel fields
     */
    public void entering(WizardBeanEvent arg0) {
        // Runs on every entry, so the checkboxes are brought back in line with the bean's values
        // each time the panel is shown.
        super.entering(arg0);
    
        setDefaults();
        return;
    }

	/**
	 * Gate read by both checkbox listeners. It is false until entered() and becomes false again
	 * after disableListeners() or a Back click, so hover and focus events outside that window
	 * leave the help text alone.
	 */
	private boolean enableListeners = false;
	/**
	 * Stays null unless the UI is an AWTWizardUI, and while it is null no event source can match
	 * it in actionPerformed.
	 */
	private JButton backWizardButton = null;

	public void entered(WizardBeanEvent arg0) {
		super.entered(arg0);
		enableListeners = true;
		this.logEvent(this, "dbg", "Listeners enabled");
	}
	
	public void disableListeners() {
		enableListeners = false;
		this.logEvent(this, "dbg", "Listeners disabled");
	}   
	
	public void registerWizardButtonsListener() {
		WizardUI ui = this.getWizard().getUI();
		// Only with an AWTWizardUI is the Back button stored and this listener registered; with
		// any other UI, Back never clears the gate here.
		if (ui instanceof AWTWizardUI) {
			backWizardButton = (JButton) ((AWTWizardUI) ui)
					.getNavigationController().back();
			((AWTWizardUI) ui).getNavigationController()
					.addActionListener(this);
		}
	}
    
    public void actionPerformed(ActionEvent arg0) {
		// This listener hears every navigation button, so the source is compared by identity with
		// the stored Back button and all other buttons are ignored.
		if (arg0.getSource() == backWizardButton) {
			enableListeners = false;
			this.logEvent(this, "dbg", "Listeners disabled!");
		}

	}
    
    /**
     * Sets the default state of the help area and of the product checkboxes.
     * A checkbox whose product is already set in the base panel is disabled.
     */
    private void setDefaults() {
    	// The help text returns to the general description on every entry.
    	helpArea.setText(helpDesc);
    	// If the bean's value is false, the checkbox is set to unselected. If it is true, the
    	// checkbox keeps its current selection and is disabled. Example: after leaving with CAMT
    	// checked, camtProduct is true, so on re-entry the CAMT box stays checked but greyed out.
    	if (!getBaseConfig().isCamtProduct()){
    		checkPanel11.setVisible(true);
    		camtProductCheckbox.setVisible(true);  
    		setCamtProductCheckbox(getBaseConfig().isCamtProduct());
    	} else {
    		checkPanel11.setVisible(true);
    		camtProductCheckbox.setVisible(true);
    		camtProductCheckbox.setEnabled(false);		
    	}
    	// The CCM box follows the same rule as the CAMT box above.
    	if (!getBaseConfig().isCcmProduct()){
    		checkPanel21.setVisible(true);
    		ccmProductCheckbox.setVisible(true);  
    		setCcmProductCheckbox(getBaseConfig().isCcmProduct());
    	} else {
    		checkPanel21.setVisible(true);
    		ccmProductCheckbox.setVisible(true);
    		ccmProductCheckbox.setEnabled(false);		
    	}
    	
    }
    
    /**
     *  Initialize panels and mouse listeners for each check boxes
     *  @param checkPanel javax.swing.JPanel
     *  @param checkBagLayout java.awt.GridBagLayout
     *  @param checkConstraint java.awt.GridBagConstraints
     *  @param checkButton javax.swing.JCheckBox
     *  @param helpDescr java.lang.String
     *  @param useheighter boolean
     */
    private void initCheckBoxPanel(JPanel checkPanel, GridBagLayout checkBagLayout,
	GridBagConstraints checkConstraint, JCheckBox checkButton, String helpDescr,
	boolean useheighter )
	{
		
        // Copied into final locals so the anonymous listeners below can capture them; the label
        // text is read only once, during set-up.
        final String helpText = helpDescr;
        final String fieldLabel = checkButton.getText();
    // Add checkboxes to the grid
            checkConstraint.insets = new Insets(13, 6, 0, 0);
            checkConstraint.gridwidth = GridBagConstraints.REMAINDER;
            checkBagLayout.setConstraints(checkButton, checkConstraint);
    
        // Mouse listener specific for the checkbox
        checkButton.addMouseListener(new MouseAdapter() {
		    // Hover and keyboard focus both show this checkbox's label and description, each only
		    // while enableListeners is true.
		    public void mouseEntered(MouseEvent evt) {
				if (ITAMClientProductSwingImpl.this.enableListeners)
					initHelpArea(fieldLabel, helpText);
		    }});
            // Focus listener specific for the checkbox
            checkButton.addFocusListener(new FocusAdapter() {
		    public void focusGained (FocusEvent evt) {
				if (ITAMClientProductSwingImpl.this.enableListeners)
					initHelpArea(fieldLabel, helpText);
		    }});
            checkPanel.add(checkButton);
    }
    
    
    /**
     *  Initialize help title panel
     *  @param helpPanelTitle javax.swing.JPanel
     *  @param checkBagLayout java.awt.GridBagLayout
     *  @param checkConstraint java.awt.GridBagConstraints
     *  @param helpLabelText javax.swing.JLabel
     */
    private void createHelpTitlePanel(JPanel helpPanelTitle, GridBagLayout checkBagLayout,
	GridBagConstraints checkConstraint, JLabel helpLabelText)
	{
        // Add label to the grid
        checkConstraint.insets = new Insets(13, 0, 0, 0);
        // RELATIVE makes the label the next-to-last cell of its row.
        checkConstraint.gridwidth = GridBagConstraints.RELATIVE;
        checkBagLayout.setConstraints(helpLabelText, checkConstraint);
        helpPanelTitle.add(helpLabelText);
    }
    
    
    /**
     *  Initialize help panel
     *  @param loHelpPanel javax.swing.JPanel
     *  @param helpPanelTitle javax.swing.JPanel
     *  @param scrollHelpPanel javax.swing.JScrollPane
     */
    private void createHelpPanel(JPanel loHelpPanel, JPanel helpPanelTitle,
	JScrollPane scrollHelpPanel)
	{
        // Add help title and help text
        loHelpPanel.add(helpPanelTitle, BorderLayout.CENTER);
        loHelpPanel.add(scrollHelpPanel, BorderLayout.SOUTH);
    }
    
    
    /**
     * Insert label and help description in the help area
     * 
     * @param labelText java.lang.String
     * @param helpText java.lang.String
     */
    private void initHelpArea(String labelText, String helpText) {
        // The text becomes the label in double quotes, then a line break, then the description;
        // for example, label A with description B gives "A" on the first line and B on the second.
        // Moving the caret to 0 scrolls the area back to the top.
        helpArea.setText("\"" + labelText +  "\"" + lineSeparator);
    helpArea.append(helpText);
        helpArea.setCaretPosition(0);
    }

	/**
	 * These getters report the live selection, and ITAMClientProduct reads them in queryExit to
	 * copy and validate the choice.
	 */
	public boolean getCamtProductCheckbox() {
		return camtProductCheckbox.isSelected();
	}

	/**
	 * These setters change only the selection, not the enabled state that setDefaults may have
	 * turned off.
	 */
	public void  setCamtProductCheckbox(boolean b) {
		camtProductCheckbox.setSelected(b);
	}

	public boolean getCcmProductCheckbox() {
		return ccmProductCheckbox.isSelected();
	}

	public void  setCcmProductCheckbox(boolean b) {
		ccmProductCheckbox.setSelected(b);
	}
	
	public String getProductVersion() {
		return productVersion;
	}

	public void  setProductVersion(String string) {
		productVersion = string;
	}

}
