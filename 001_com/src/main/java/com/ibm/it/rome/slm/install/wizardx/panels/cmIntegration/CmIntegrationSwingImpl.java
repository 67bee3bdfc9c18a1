package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Swing UI for the CM integration panel. It shows two exclusive radio buttons, with "disabled"
 * selected by default, and a help area that describes the radio button under the mouse or keyboard
 * focus. It also listens to wizard navigation so the help listeners stop when Back is pressed.
 */
public class CmIntegrationSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, CmIntegrationImpl, ActionListener {

    /** Define the Copyright information */
    public static final String CR = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

    /** The system line separator */
    private static final String lineSeparator = System.getProperty("line.separator");

    /** The panel title */
    private String titleText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "cmIntegration.caption");

    /** The help screen title */
    private String helpTitleText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "base.helpTitle");

    /** The integration enabled description */
    private String integrationDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "cmIntegration.enable.desc");

    /** The integration disabled description */
    private String fixpackDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "cmIntegration.disable.desc");

    /** The default help description */
    private String helpDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "help.desc");

    /** The dbHost text field */
    private JTextField dbHostField = new JTextField(20);

    /** The dbPort text field */
    private JTextField dbPortField = new JTextField(5);

    /** The "Install" label */
    private String installLabel = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "cmIntegration.integration");

    /** The integration enabled label */
    private String integrationLabel = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "cmIntegration.enable");

    /** The integration disabled label */
    private String fixpackLabel = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "cmIntegration.disable");
    
    
    

    /** The title panel label */
    private JLabel titleLabel = new JLabel(titleText);

    /** The location label */
    private JLabel locationLabel = new JLabel(installLabel);

    /* Integration disabled radio button */
    private JRadioButton fixpackButton = new JRadioButton();

    /* Integration enabled radio button */
    private JRadioButton integrationButton = new JRadioButton();

    /** Internal support variable */
    private ButtonGroup radioGroup;

    /** Field panel */
    JPanel fieldPanel31 = new JPanel();

    /** Field panel */
    JPanel fieldPanel32 = new JPanel();

    /** Help screen title label */
    private JLabel helpTitleLabel = new JLabel(helpTitleText);

    /** Help text area */
    JTextArea helpArea = new JTextArea("", 5, 1);

    /** Help screen panel */
    JPanel helpPanel = new JPanel(new BorderLayout());

    /** Help screen auto-scrolling panel */
    JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);

    /**
     * Get the default Wizard bean.
     *
     * @return A CmIntegration object.
     */
    private CmIntegration getBaseConfig() {
        return (CmIntegration)getPanel();
    }

    /**
     * This method is called internally by initialize.
     *
     * @param event A WizardBeanEvent object.
     */
    public void initialize(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start initialize()");

        super.initialize(event);

        Container contentPane = getContentPane();

        contentPane.setLayout(new ColumnLayout());

        // main panel
        JPanel outerPanel = new JPanel(new BorderLayout());

        // options panel
        JPanel customPanel = new JPanel();
        // One GridBagLayout is shared by several panels. Constraints are stored per component, so
        // each component must get setConstraints before it is added, and ctrs must be reset
        // between uses.
        GridBagLayout gbl = new GridBagLayout();
        customPanel.setLayout(gbl);

        //help panel title
        JPanel helpTitlePanel = new JPanel();
        helpTitlePanel.setLayout(gbl);

        //help panel text
        helpPanel.add(helpArea, BorderLayout.NORTH);

        //help panel
        JPanel customPanelDown = new JPanel(new BorderLayout());

        GridBagConstraints ctrs = new GridBagConstraints();
        ctrs.weightx = 1.0;
        ctrs.weighty = 1.0;
        // REMAINDER puts each component on its own row, so the label and both radio buttons stack
        // vertically.
        ctrs.gridwidth = GridBagConstraints.REMAINDER; // end row
        ctrs.anchor = GridBagConstraints.NORTHWEST;

        helpArea.setEditable(false);

        // setting background color the same of other panels
        Color panel_color = outerPanel.getBackground();

        helpArea.setBackground(panel_color);
        helpArea.setLineWrap(true);
        helpArea.setWrapStyleWord(true); // word based line wrap

        // setting the constraints of the 4 lines used
        JPanel linePanel1 = new JPanel();

        linePanel1.setLayout(gbl);

        JPanel linePanel2 = new JPanel();

        linePanel2.setLayout(gbl);

        JPanel linePanel3 = new JPanel();

        linePanel3.setLayout(gbl);

        JPanel linePanel4 = new JPanel();

        linePanel4.setLayout(gbl);

        // Spacing for the section label only. initRadioButton overwrites the insets with 6,6,0,0.
        ctrs.insets = new Insets(13, 6, 0, 0);
        // top, left, bottom, right space between panel components
        gbl.setConstraints(locationLabel, ctrs);
        fieldPanel31.add(locationLabel);

        // The disabled option is added first and preselected, so "false" is the answer if the user
        // does nothing.
        initRadioButton(fieldPanel31, gbl, ctrs, fixpackButton, fixpackLabel, fixpackDesc, true);
        initRadioButton(fieldPanel31, gbl, ctrs, integrationButton, integrationLabel, integrationDesc, false);

        // The group makes the two buttons mutually exclusive, so getCmIntegration depends only on
        // integrationButton.
        radioGroup = new ButtonGroup();
        radioGroup.add(fixpackButton);
        radioGroup.add(integrationButton);

        //help title Panel
        createHelpTitlePanel(helpTitlePanel, gbl, ctrs, helpTitleLabel);

        //help Panel
        createHelpPanel(customPanelDown, helpTitlePanel, scrollHelpPanel);

        // configure the TOP panel - with title and options
        ctrs.insets = new Insets(0, 0, 0, 0);
        ctrs.gridwidth = GridBagConstraints.REMAINDER; // end row

        gbl.setConstraints(fieldPanel31, ctrs);
        customPanel.add(fieldPanel31); // first choice row

        // Main panel is composed by TOP and DOWN parts
        JPanel customPanelUp = new JPanel(new BorderLayout());

        customPanelUp.add(customPanel, BorderLayout.NORTH);

        JScrollPane customScrollPaneUp = new JScrollPane(customPanelUp);

        outerPanel.add(titleLabel, BorderLayout.NORTH);
        outerPanel.add(customScrollPaneUp, BorderLayout.CENTER);
        outerPanel.add(customPanelDown, BorderLayout.SOUTH);
        
        // Fills both directions so the scroll pane and the help area grow with the wizard window.
        contentPane.add(outerPanel, ColumnConstraints.createBothFill());
        // activate wizard buttons listener
        registerWizardButtonsListener();

        logEvent(this, "msg2", "Stop initialize()");
    }

    /**
     * This method is called before displaying a panel but after all the "initialize()" method of all panels.
     * This method allows you to perform checks on the information included in previously shown panels
     * or to define properties and represent different graphical objects according to those properties.
     *
     * @param e A WizardBeanEvent object.
     */
    public void entering(WizardBeanEvent e) {
        // Resets the help text to the general description each time the panel is entered,
        // including after Back.
        super.entering(e);
        setDefaults();
        logEvent(this, "dbg", "exit entering");
    }

    /** Flag enable/disable listeners (mouse entered, focus gained) */
    boolean enableListeners = false;

    /* 'Back' wizard button */
    private JButton backWizardButton = null;

    /**
     * This method is notified immediately after the WizardBean has finished displaying its UI.
     *
     * @param e A WizardBeanEvent object.
     */
    public void entered(WizardBeanEvent e) {
        super.entered(e);
        // Listeners are enabled only once the panel is fully shown. Focus events fired while it is
        // built would otherwise replace the default help text.
        enableListeners = true;
        logEvent(this, "dbg", "Listeners enabled");
        setDefaults();
        logEvent(this, "dbg", "exit entered");
    }

    /**
     * Set to false the listeners enabling
     */
    public void disableListeners() {
        // Called from CmIntegration.queryExit when leaving via Next.
        enableListeners = false;
        logEvent(this, "dbg", "Listeners disabled");
    }

    /**
     * Set the listener to the wizard buttons (only for the AWT wizard UI)
     */
    public void registerWizardButtonsListener() {
        WizardUI ui = getWizard().getUI();

        // Navigation buttons are reachable only through the AWT UI. Under other UIs
        // backWizardButton stays null and Back does not disable listeners.
        if (ui instanceof AWTWizardUI) {
            backWizardButton = ((JButton)((AWTWizardUI)ui).getNavigationController().back());
            ((AWTWizardUI)ui).getNavigationController().addActionListener(this);
        }
    }

    /**
     * Disables the listeners when the 'Back' button is clicked
     *
     * @param aEvent An ActionEvent object.
     */
    public void actionPerformed(ActionEvent aEvent) {

        // Events from the radio buttons also arrive here. They never match backWizardButton and
        // are ignored.
        if (aEvent.getSource() == backWizardButton) {
            enableListeners = false;
            logEvent(this, "dbg", "Listeners disabled!");
        }
    }

    /**
     * Initialize the RadioButtons and the mouse listeners linked to them
     *
     * @param fieldPanel JPanel
     * @param layout GridBagLayout
     * @param ctrs GridBagConstraints
     * @param radioButton JRadioButton
     * @param labelValue String
     * @param descText String
     * @param setSelected boolean
     */
    private void initRadioButton(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, JRadioButton radioButton, String labelValue, String descText, boolean setSelected) {
        // used in the anonymous classes
        final String helpText = descText;
        final String fieldLabel = labelValue;

        fieldPanel.setLayout(layout);
        // Overwrites the caller's insets, and the later radio button reuses these values.
        ctrs.insets = new Insets(6, 6, 0, 0); // pixels: top, left, bottom, right
        layout.setConstraints(radioButton, ctrs);
        radioButton.setText(labelValue);
        radioButton.setSelected(setSelected);
        radioButton.addMouseListener(new MouseAdapter() {
                public void mouseEntered(MouseEvent e) {

                    // Ignored until entered() runs and after leaving, so the help text is not
                    // changed off-screen.
                    if (enableListeners) {
                        initHelpArea(fieldLabel, helpText);
                    }
                }
            });
        radioButton.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {

                    if (enableListeners) {
                        initHelpArea(fieldLabel, helpText);
                    }
                }
            });
        // Routes radio clicks to actionPerformed, where the source test filters them out.
        radioButton.addActionListener(this);
        fieldPanel.add(radioButton);
    }

    /** Set the default vaules */
    private void setDefaults() {
        // Default help message (load the help instructions text)
        helpArea.setText(helpDesc);
        fieldPanel31.setVisible(true);
    }

    /**
     * Add the 'Help' title label to the given panel
     *
     * @param fieldPanel JPanel
     * @param layout GridBagLayout
     * @param ctrs GridBagConstraints
     * @param label JLabel
     */
    private void createHelpTitlePanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, JLabel label) {
        ctrs.insets = new Insets(13, 0, 0, 0); // top, left, bottom, right space between panel components
        ctrs.gridwidth = GridBagConstraints.RELATIVE;
        layout.setConstraints(label, ctrs);
        fieldPanel.add(label);
    }

    /**
     * Initialize the JPanel in which will be shown the 'Help' title and description
     *
     * @param fieldPanel JPanel
     * @param upperPanel JPanel
     * @param lowerPanel JScrollPane
     */
    private void createHelpPanel(JPanel fieldPanel, JPanel upperPanel, JScrollPane lowerPanel) {
        fieldPanel.add(upperPanel, BorderLayout.CENTER);
        fieldPanel.add(lowerPanel, BorderLayout.SOUTH);
    }

    /**
     * Set the textarea to show the 'Help' description strings
     *
     * @param fieldLabel String
     * @param helpText String
     */
    final void initHelpArea(String fieldLabel, String helpText) {
        // The help shows the option label in quotes, then the description on the next line.
        helpArea.setText("\"" + fieldLabel + "\"" + lineSeparator);
        helpArea.append(helpText);
        // setText and append leave the caret at the end. Moving it to 0 keeps long help text
        // scrolled to its start.
        helpArea.setCaretPosition(0); // scroll back to the top
    }

    /**
     * Get whether the CM integration is selected
     *
     * @return String "true" or "false"
     */
    public String getCmIntegration(){
        
        // Because of the button group, anything other than the enabled button being selected means
        // "false".
        if ( integrationButton.isSelected()){
            return "true";
        } else {
            return "false";
        }
        
    }
}
