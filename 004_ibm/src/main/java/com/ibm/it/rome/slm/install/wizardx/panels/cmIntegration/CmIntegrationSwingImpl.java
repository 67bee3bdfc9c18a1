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
 * Swing panel for choosing whether CM integration is enabled; the choice is read back as the
 * string "true" or "false" through getCmIntegration().
 */
public class CmIntegrationSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, CmIntegrationImpl, ActionListener
{
    public static final String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    private static final String lineSeparator = System.getProperty("line.separator");

    // Title labels
    private String titleText = LocalizedStringResolver.resolve("InstallMessage", "cmIntegration.caption");
    private String helpTitleText = LocalizedStringResolver.resolve("InstallMessage", "base.helpTitle");
    private String integrationDesc = LocalizedStringResolver.resolve("InstallMessage", "cmIntegration.enable.desc");
    private String fixpackDesc = LocalizedStringResolver.resolve("InstallMessage", "cmIntegration.disable.desc");
    private String helpDesc = LocalizedStringResolver.resolve("InstallMessage", "help.desc");

    /**
     * These host and port fields are created but never added to any container, so they never
     * appear on screen.
     */
    private JTextField dbHostField = new JTextField(20);
    private JTextField dbPortField = new JTextField(5);

    // Property labels
    private String installLabel = LocalizedStringResolver.resolve("InstallMessage", "cmIntegration.integration");
    private String integrationLabel = LocalizedStringResolver.resolve("InstallMessage", "cmIntegration.enable");
    private String fixpackLabel = LocalizedStringResolver.resolve("InstallMessage", "cmIntegration.disable");

    // Title fields
    private JLabel titleLabel = new JLabel(titleText);
    private JLabel locationLabel = new JLabel(installLabel);
    
    private JRadioButton fixpackButton = new JRadioButton();
    private JRadioButton integrationButton = new JRadioButton();
    
    private ButtonGroup radioGroup;
    
    /**
     * fieldPanel31 holds the caption label and both radio buttons; setDefaults() keeps it visible
     * every time the panel is shown.
     */
    JPanel fieldPanel31 = new JPanel();
    JPanel fieldPanel32 = new JPanel();

    private JLabel helpTitleLabel = new JLabel(helpTitleText) ;
    
    // Help panel : TextArea
    JTextArea helpArea = new JTextArea("", 5, 1);
    // Help panel : Panel
    JPanel helpPanel = new JPanel(new BorderLayout());
    /**
     * The help text scrolls inside this pane, so long localized descriptions stay reachable within
     * the five-row area.
     */
    JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);

    // Enable/Disable help panel listeners
    private boolean enableListeners = false;
    
    // Wizard "back" button; clicking it disables the help panel listeners
    private JButton backWizardButton = null;
    

    /**
     * The cast assumes this implementation is always bound to a CmIntegration panel bean.
     */
    private CmIntegration getBaseConfig() {
        return ((CmIntegration) getPanel());
    } // end of getBaseConfig()
    
    
    
    public void initialize(WizardBeanEvent event)
    {
        logEvent(this, "msg2", "Start initialize()");

        super.initialize(event);

        Container contentPane = getContentPane();

        contentPane.setLayout(new ColumnLayout());

        // Create a base panel where to add the other panels
        JPanel basePanel3 = new JPanel(new BorderLayout());

        // Create panels where to add the fields and information to the main
        // panel.
        JPanel basePanel31 = new JPanel();
        // One GridBagLayout instance is shared by several panels; constraints set on it are keyed
        // by component, so sharing works only while each component is added to a single panel.
        GridBagLayout gridbag3 = new GridBagLayout();
        basePanel31.setLayout(gridbag3);
        
        JPanel helpPanel1 = new JPanel();
        helpPanel1.setLayout(gridbag3);

        // Add the helpArea to the helpPanel
        helpPanel.add(helpArea, BorderLayout.NORTH);
        
        JPanel helpPanel2 = new JPanel(new BorderLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        // REMAINDER puts each component on its own row, stacking the label and both radio buttons
        // vertically.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        helpArea.setEditable(false);
        // Giving the read-only text area the panel background makes the help look like plain text
        // rather than an input box.
        Color basePanelColor = basePanel3.getBackground();
        helpArea.setBackground(basePanelColor);
        helpArea.setLineWrap(true);
        helpArea.setWrapStyleWord(true);

        // Panels that are not added to the layout
        JPanel panel11 = new JPanel();
        panel11.setLayout(gridbag3);
        
        JPanel panel21 = new JPanel();
        panel21.setLayout(gridbag3);

        JPanel panel31 = new JPanel();
        panel31.setLayout(gridbag3);

        JPanel panel32 = new JPanel();
        panel32.setLayout(gridbag3);
        
        gbc.insets = new Insets(13, 6, 0, 0);
        gridbag3.setConstraints(locationLabel, gbc);
        fieldPanel31.add(locationLabel);

        // Fixpack is selected by default, so getCmIntegration() returns "false" unless the user
        // picks integration.
        initRadioButton(fieldPanel31, gridbag3, gbc, fixpackButton, fixpackLabel, fixpackDesc, true);
        
        initRadioButton(fieldPanel31, gridbag3, gbc, integrationButton, integrationLabel, integrationDesc, false);

        
        // Create a button group
        radioGroup = new ButtonGroup();
        radioGroup.add(fixpackButton);
        radioGroup.add(integrationButton);
        
        createHelpTitlePanel(helpPanel1, gridbag3, gbc, helpTitleLabel);

        createHelpPanel(helpPanel2, helpPanel1, scrollHelpPanel);
        
        // Insets and gridwidth are reset because the helper methods above changed the shared gbc.
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gridbag3.setConstraints(fieldPanel31, gbc);
        basePanel31.add(fieldPanel31);

        // Scroll pane for the fieldPanel
        JPanel panel3 = new JPanel(new BorderLayout());
        panel3.add(basePanel31, BorderLayout.NORTH);
        JScrollPane fieldPanelScroll3 = new JScrollPane(panel3);

        basePanel3.add(titleLabel, BorderLayout.NORTH);
        basePanel3.add(fieldPanelScroll3, BorderLayout.CENTER);
        basePanel3.add(helpPanel2, BorderLayout.SOUTH);

        // Add the base panel to the wizard panel
        contentPane.add(basePanel3, ColumnConstraints.createBothFill());

        // Add all listeners when swing panel is instanciated
        registerWizardButtonsListener();

        logEvent(this, "msg2", "Stop initialize()");
    } // end of initialize(...)

    
    

    public void entering(WizardBeanEvent event)
    {
        // setDefaults() runs in both entering and entered, so the default help text is restored
        // even if a listener fired in between.
        super.entering(event);

        setDefaults();

        logEvent(this, "dbg", "exit entering");
    } // end of entering(...)

    public void entered(WizardBeanEvent event)
    {
        super.entered(event);
         
        // Listeners are enabled only after the panel is fully shown; the back button or
        // disableListeners() turns them off again.
        enableListeners = true;
        logEvent(this, "dbg", "Listeners enabled");

        setDefaults();

        logEvent(this, "dbg", "exit entered");
    } // end of entered()

    
    public void disableListeners()
    {
        enableListeners = false;
        logEvent(this, "dbg", "Listeners disabled");
    } // end of disableListeners()
    
    
    
    /**
     * this method enables the back button listener; 
     */
    public void registerWizardButtonsListener()
    {        
        // In silent mode the UI is not an AWTWizardUI, so backWizardButton stays null and no
        // navigation listener is added.
        WizardUI ui = getWizard().getUI();
        // if wizard mode is not silent! 
        if (ui instanceof AWTWizardUI) {
            backWizardButton = (JButton)((AWTWizardUI)ui).getNavigationController().back();
            ((AWTWizardUI)ui).getNavigationController().addActionListener(this);    
        }
    } // end of registerWizardButtonsListener()

    
    /**
     * if the request comes from backWizardButton 
     * the listener that display help string on help area is disabled; 
     */
    public void actionPerformed(ActionEvent actionEvent)
    {
        // Comparison is by identity. Other navigation buttons and the radio buttons also reach
        // here but are ignored.
        if (actionEvent.getSource() == backWizardButton) {
            enableListeners = false;
            logEvent(this, "dbg", "Listeners disabled!");
        }
    } // end of actionPerformed(...)


    /**
     * This method initializes the radio button to display relative help string on a mouse entered or focus gained event
     */
    private void initRadioButton(JPanel panel, GridBagLayout gridbag, GridBagConstraints gbc, JRadioButton radioButton, String label, String helpString, boolean selected)
    {
        // Copies are made final so the anonymous listeners below can capture them.
        final String helpText = helpString;
        final String fieldLabel = label;
        
        // The layout is set again on every call; this is harmless because the same gridbag is
        // passed each time.
        panel.setLayout(gridbag);
        
        // This overwrites the insets in the caller's shared gbc, so later components inherit
        // 6,6,0,0 unless they reset it.
        gbc.insets = new Insets(6, 6, 0, 0);
        gridbag.setConstraints(radioButton, gbc);
        radioButton.setText(label);
        radioButton.setSelected(selected);

        radioButton.addMouseListener(new MouseAdapter() {
        public void mouseEntered(MouseEvent me) {
              if ( enableListeners )
                  initHelpArea(fieldLabel, helpText);
            } // end of mouseEntered()
        } // end of MouseAdapter()
        );
        // Add focus listener to the radio button to show the help for the
        // fields for keyboard navigation
        radioButton.addFocusListener(new FocusAdapter() {
              public void focusGained(FocusEvent fe) {
                if ( enableListeners )
                    initHelpArea(fieldLabel, helpText);
                } // end of focusGained()
              } // end of FocusAdapter()
        );
        
        // The radio buttons send events to actionPerformed(), which ignores any source other than
        // the back button.
        radioButton.addActionListener(this);
        
        // Add this component to the panel
        panel.add(radioButton);
    } // end of initRadioButton(...)
                

    private void setDefaults()
    {
        helpArea.setText(helpDesc);
        fieldPanel31.setVisible(true);
    } // end of setDefaults()

    
    private void createHelpTitlePanel(JPanel helpPanel, GridBagLayout gridbag, GridBagConstraints gbc, JLabel titleLabel) {
        // Add the help label to the help panel
        gbc.insets = new Insets(13, 0, 0, 0);
        // RELATIVE makes the title the next-to-last item in its row instead of taking the whole
        // row.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gridbag.setConstraints(titleLabel, gbc);
        helpPanel.add(titleLabel);
    } // end of createHelpTitlePanel(...)

      
    private void createHelpPanel(JPanel helpPanel, JPanel helpTitlePanel, JScrollPane scrollHelpPanel) {
        // Add panels to the helpPanel which contains title and text to the panel that is the second of basePanel3
        helpPanel.add(helpTitlePanel, BorderLayout.CENTER);
        // The title sits in CENTER and the text in SOUTH, so the text keeps its preferred height
        // under the title.
        helpPanel.add(scrollHelpPanel, BorderLayout.SOUTH);
    } // end of createHelpPanel(...)


    /**
     * This method shows the field label and its description in the help area
     */
    private void initHelpArea(final String fieldLabel, final String description)
    {
          // The quoted label goes on the first line and the description below it, for example
          // "Enable" followed by a newline and its description.
          helpArea.setText("\"" + fieldLabel + "\"" + lineSeparator);
          helpArea.append(description);
          // The caret is moved back to the start so the scroll pane shows the top of the new text,
          // not the end.
          helpArea.setCaretPosition(0);
    } // end of initHelpArea(...)

    
    /**
     * This method checks if the cm integration radio button has been selected
     * @return
     *    "true" if the integration radio button is selected
     *    "false" otherwise
     */
    public String getCmIntegration()
    {
        // The result is a string rather than a boolean, presumably so it can be stored as a wizard
        // property value.
        if (integrationButton.isSelected())
            return "true";
        else
            return "false";
    } // end of getCmIntegration()
    
} // end of main class CmIntegrationSwingImpl
