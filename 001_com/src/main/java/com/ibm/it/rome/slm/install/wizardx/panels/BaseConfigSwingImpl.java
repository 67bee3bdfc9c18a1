/*
 * Swing view of a wizard panel that collects a password and its confirmation, a security checkbox,
 * a customer name, a runtime name, an admin host and a port, with a help area below them.
 * initialize builds the layout once and hooks into the wizard's navigation buttons. entering then
 * reloads visibility and values from the BaseConfig model through setDefaults each time the panel
 * is shown. entered switches on the hover and focus listeners that rewrite the help text, and the
 * Back button or disableListeners switches them off again. The public getters and setters let
 * callers read the typed values and set them.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Class used to setup the installation of the server.
 *
 */

public class BaseConfigSwingImpl extends DefaultSwingWizardPanelImpl
    implements MessagesInterface, BaseConfigImpl, ActionListener
{

    public static final String CR = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";
    /**
     * Platform line separator, used by initHelpArea to put the quoted field label on its own line
     * above the description.
     */
    private static final String lineSeparator = System.getProperty("line.separator");


    //CPs and IFLs values
    private String [] procTypeValue = {"IFL", "CP"};

    /**
     * Field initializers run in textual order, so these resolved strings already exist when the
     * checkbox and labels below are built from them. Each key is looked up once per instance from
     * the install message bundle.
     */
    private String titleText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","baseConfig.descr");
    private String helpTitleText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","base.helpTitle");
    private String verifyItlmPwdText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","base.verifyPassword");
    private String itlmPwdText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","base.password");
    private String confirmItlmPwdText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","password.confirm");
    private String setSecurityText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","base.setSecurity");
    private String customerNameText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","runtimeConfig.customer");
    private String runtimeNameText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","runtimeConfig.server");
    private String adminHostText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","r2aComm.adminHost");
    private String adminPortText = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","r2aComm.port");

    /**
     * Help descriptions shown in helpArea when the matching label or field is hovered or focused;
     * they are paired with the label texts above through createFieldPanel.
     */
    private String verifyItlmPwdDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","verifyPassword.desc");
    private String itlmPwdDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","password.desc");
    private String confirmItlmPwdDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","password.confirm.desc");
    private String setSecurityDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","setSecurity.desc");
    private String customerNameDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","customer.desc");
    private String runtimeNameDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","runtimeServer.desc");
    private String adminHostDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","adminHost.desc");
    private String adminPortDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","port.desc");
    private String helpDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage","help.desc");

    //Selection fields
    private JPasswordField itlmPwdField = new JPasswordField(20);
    /**
     * Column counts only set preferred widths: 20 columns for the names and host, 5 for the port.
     */
    private JPasswordField itlmConfirmPwdField = new JPasswordField(20);
    private JTextField customerNameField = new JTextField(20);
    private JTextField runtimeNameField = new JTextField(20);
    private JTextField adminHostField = new JTextField(20);
    private JTextField portField = new JTextField(5);
    /**
     * Relies on setSecurityText being initialized earlier in this class; if that field were moved
     * below, the checkbox would get a null label.
     */
    private JCheckBox specifySecurityCheckbox = new JCheckBox(setSecurityText);

    private JLabel titleLabel = new JLabel(titleText);

    //Panels and internal layout fields: used for graphic positioning
    JPanel fieldPanel11 = new JPanel();
    /**
     * Panels named by row and column of the form: row 1 holds the password and its confirmation,
     * row 3 holds customer and runtime names, and row 4 holds host and port. checkPanel21 is the
     * checkbox holder that setDefaults shows or hides.
     */
    JPanel fieldPanel12 = new JPanel();
    JPanel checkPanel21 = new JPanel();
    JPanel fieldPanel31 = new JPanel();
    JPanel fieldPanel32 = new JPanel();
    JPanel fieldPanel41 = new JPanel();
    JPanel fieldPanel42 = new JPanel();

    private JLabel helpTitleLabel = new JLabel(helpTitleText);
    /**
     * Read-only help text. It sits at the top of helpPanel, which is wrapped in scrollHelpPanel so
     * long descriptions can scroll.
     */
    JTextArea helpArea = new JTextArea("", 5, 1);
    JPanel helpPanel = new JPanel(new BorderLayout());
    JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);

    /**
     * The panel model behind this view; the cast assumes the wizard attached this implementation
     * to a BaseConfig bean.
     */
    private BaseConfig getBaseConfig() {
        return (BaseConfig) getPanel();
    }


    /**
     * Initializes the Base Setup Config panel.
     *
     * @param  evt  Event causing the total installation ui initialization
     */
    public void initialize(WizardBeanEvent evt) {

        logEvent(this, "msg2", "Start initialize()");
        super.initialize(evt);

        // Layout is title on top, a scrollable form in the middle and the help title plus help
        // area at the bottom, all inside outerPanel filling the content pane.
        Container contentPane = getContentPane();
        contentPane.setLayout(new ColumnLayout());
        JPanel outerPanel = new JPanel(new BorderLayout());

        JPanel customPanel = new JPanel();
        // One GridBagLayout instance is shared by every inner panel, which works because it stores
        // constraints per component. Each setConstraints call keeps a copy of ctrs, so ctrs can be
        // reused and changed between calls.
        GridBagLayout gbl = new GridBagLayout();
        customPanel.setLayout(gbl);

        JPanel helpTitlePanel = new JPanel();
        helpTitlePanel.setLayout(gbl);

        helpPanel.add(helpArea, BorderLayout.NORTH);

        JPanel customPanelDown = new JPanel(new BorderLayout());

        GridBagConstraints ctrs = new GridBagConstraints();
        ctrs.weightx = 1.0;
        ctrs.weighty = 1.0;
        // With gridwidth REMAINDER each component ends its row, so inside createFieldPanel the
        // label sits above its text field.
        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        ctrs.anchor = GridBagConstraints.NORTHWEST;


        helpArea.setEditable(false);
        Color panelColor = outerPanel.getBackground();
        // Gives the text area the panel's background so it reads as plain text and not as an input
        // box.
        helpArea.setBackground(panelColor);
        helpArea.setLineWrap(true);
        helpArea.setWrapStyleWord(true);


        JPanel linePanel1 = new JPanel();
        linePanel1.setLayout(gbl);
        JPanel linePanel3 = new JPanel();
        linePanel3.setLayout(gbl);
        JPanel linePanel4 = new JPanel();
        linePanel4.setLayout(gbl);


        // When the user status is true the first field asks to verify an existing password and not
        // to set a new one; setDefaults then hides the confirmation panel.
        if (getBaseConfig().retrieveUserStatus() == true)
        {
            createFieldPanel(fieldPanel11, gbl, ctrs, verifyItlmPwdText, itlmPwdField, verifyItlmPwdDesc, true);
        }
        else {
            createFieldPanel(fieldPanel11, gbl, ctrs, itlmPwdText, itlmPwdField, itlmPwdDesc, true);
        }
        createFieldPanel(fieldPanel12, gbl, ctrs, confirmItlmPwdText, itlmConfirmPwdField, confirmItlmPwdDesc, true);
        // initCheckBoxPanel also resets ctrs.gridwidth to REMAINDER, which the following
        // createFieldPanel calls inherit because they only change insets.
        initCheckBoxPanel(checkPanel21, gbl, ctrs, this.specifySecurityCheckbox, setSecurityDesc, false);
        createFieldPanel(fieldPanel31, gbl, ctrs, customerNameText, customerNameField, customerNameDesc, false);
        createFieldPanel(fieldPanel32, gbl, ctrs, runtimeNameText, runtimeNameField, runtimeNameDesc, false);
        createFieldPanel(fieldPanel41, gbl, ctrs, adminHostText, adminHostField, adminHostDesc, false);
        createFieldPanel(fieldPanel42, gbl, ctrs, adminPortText, portField, adminPortDesc, false);
        createHelpTitlePanel(helpTitlePanel, gbl, ctrs, helpTitleLabel);
        createHelpPanel(customPanelDown, helpTitlePanel, scrollHelpPanel);


        // Every row repeats this pattern: the left panel gets RELATIVE so it shares the row, and
        // the right panel gets REMAINDER to close it. Insets and gridwidth must be set before each
        // setConstraints, because the previous helper calls left other values in ctrs.
        ctrs.insets = new Insets(0, 0, 0, 0);
        ctrs.gridwidth = GridBagConstraints.RELATIVE;
        gbl.setConstraints(fieldPanel11, ctrs);
        linePanel1.add(fieldPanel11);

        ctrs.insets = new Insets(0, 0, 0, 0);
        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(fieldPanel12, ctrs);
        linePanel1.add(fieldPanel12);

        ctrs.insets = new Insets(0, 0, 0, 0);
        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(linePanel1, ctrs);
        customPanel.add(linePanel1);

        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        ctrs.insets = new Insets(13, 6, 0, 0);
        // Adding the checkbox here gives it a new parent, since a Swing component has only one; it
        // leaves checkPanel21, where initCheckBoxPanel put it. That is why setDefaults toggles
        // both the panel and the checkbox.
        gbl.setConstraints(specifySecurityCheckbox, ctrs);
        customPanel.add(specifySecurityCheckbox);

        ctrs.insets = new Insets(0, 0, 0, 0);
        ctrs.gridwidth = GridBagConstraints.RELATIVE;
        gbl.setConstraints(fieldPanel31, ctrs);
        linePanel3.add(fieldPanel31);

        ctrs.insets = new Insets(0, 0, 0, 0);
        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(fieldPanel32, ctrs);
        linePanel3.add(fieldPanel32);

        ctrs.insets = new Insets(0, 0, 0, 0);
        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(linePanel3, ctrs);
        customPanel.add(linePanel3);

        ctrs.insets = new Insets(0, 0, 0, 0);
        ctrs.gridwidth = GridBagConstraints.RELATIVE;
        gbl.setConstraints(fieldPanel41, ctrs);
        linePanel4.add(fieldPanel41);

        ctrs.insets = new Insets(0, 0, 0, 0);
        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(fieldPanel42, ctrs);
        linePanel4.add(fieldPanel42);

        ctrs.insets = new Insets(0, 0, 0, 0);
        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(linePanel4, ctrs);
        customPanel.add(linePanel4);

        JPanel customPanelUp = new JPanel(new BorderLayout());

        customPanelUp.add(customPanel, BorderLayout.NORTH);

        // Only the form part scrolls; the title and help area stay fixed outside the scroll pane.
        JScrollPane customScrollPaneUp = new JScrollPane(customPanelUp);
        outerPanel.add(titleLabel, BorderLayout.NORTH);
        outerPanel.add(customScrollPaneUp, BorderLayout.CENTER);
        outerPanel.add(customPanelDown, BorderLayout.SOUTH);

        contentPane.add(outerPanel, ColumnConstraints.createBothFill());

        // Must run after super.initialize so getWizard returns the wizard whose UI owns the
        // navigation buttons.
        registerWizardButtonsListener();

        logEvent(this, "msg2", "Stop initialize()");

    }

    /**
     * Called when the panel is entered by the user.
     *
     * @param  evt  Event causing the change to this panel
     */
    public void entering(WizardBeanEvent evt) {

        super.entering(evt);

        // Runs on every entry to the panel, so visible fields are refilled from the model each
        // time and overwrite anything typed earlier; the password fields are not touched.
        setDefaults();

    }



    /**
     * Gates every help-area listener except the combo label's. It stays false until entered fires,
     * so events during layout and before the panel is shown do not rewrite the help text.
     */
    boolean enableListeners = false;
    private JButton backWizardButton = null;
    /**
     * Called after the panel is displayed; from here on hover and focus update the help area until
     * the Back button or disableListeners turns them off.
     */
    public void entered(WizardBeanEvent evt) {
        super.entered(evt);
        enableListeners = true;
        logEvent(this, "dbg", "Listeners enabled");
    }

    public void disableListeners() {
        enableListeners = false;
        logEvent(this, "dbg", "Listeners disabled");
    }

    /**
     * Only for the AWT/Swing wizard UI. It keeps a reference to the Back button and listens to all
     * navigation actions; with any other UI backWizardButton stays null and actionPerformed never
     * matches.
     */
    public void registerWizardButtonsListener() {
        WizardUI ui = getWizard().getUI();
        if ( ui instanceof AWTWizardUI) {
            backWizardButton = (JButton) (((AWTWizardUI)ui).getNavigationController().back());
            ((AWTWizardUI)ui).getNavigationController().addActionListener(this);
        }
    }

    public void actionPerformed(ActionEvent aEvent) {
        // Identity comparison against the stored Back button; the other navigation buttons leave
        // the listeners enabled.
        if ( aEvent.getSource() == backWizardButton ) {
            enableListeners = false;
            logEvent(this, "dbg", "Listeners disabled!");
        }
    }

    private void setDefaults() {

        int tmpValueStates[] = new int[10];
        // The model's array replaces the preallocated one. It must have at least five entries,
        // since indices 1 to 4 are read; a value of 1 means show the matching field and anything
        // else hides it.
        tmpValueStates = getBaseConfig().retrieveCurrentValueStates();

        helpArea.setText(helpDesc);

        // All visibility and value updates apply only when the status comparison is false;
        // otherwise the panel keeps whatever state it had.
        if (getBaseConfig().retrieveStatusComparison() == false) {
            if (getBaseConfig().retrieveUserStatus() == true) {
                fieldPanel12.setVisible(false);
            }


            // The security checkbox is offered only when servers are selected, and is then preset
            // from the model's specify-security flag.
            if (getBaseConfig().serversSelected() == true) {
                checkPanel21.setVisible(true);
                specifySecurityCheckbox.setVisible(true);

                setSpecifySecurityCheckbox(getBaseConfig().isSpecifySecurity());
            }
            else {
                checkPanel21.setVisible(false);
                specifySecurityCheckbox.setVisible(false);
            }


            // E' il customer name da nascondere?
            if (tmpValueStates[1] == 1) {
                fieldPanel31.setVisible(true);
            }
            else {
                fieldPanel31.setVisible(false);
            }
            setCustomerNameField(getBaseConfig().getOrganizationName());



            // E' il runtime name da nascondere?
            if (tmpValueStates[2] == 1) {
                fieldPanel32.setVisible(true);
            }
            else {
                fieldPanel32.setVisible(false);
            }
            setRuntimeNameField(getBaseConfig().getRuntimeName());




            // E' l'admin host da nascondere?
            if (tmpValueStates[3] == 1) {
                fieldPanel41.setVisible(true);
            }
            else {
                fieldPanel41.setVisible(false);
            }
            setAdminHostField(getBaseConfig().getAdminHost());




            // E' il port da nascondere?
            if (tmpValueStates[4] == 1) {
                fieldPanel42.setVisible(true);
            }
            else {
                fieldPanel42.setVisible(false);
            }
            setPortField(getBaseConfig().getPort());

        }

    }


    /**
     * Builds one label-above-field cell. The label and the text field both share the same help
     * text, shown on hover, and the field also shows it on focus, all subject to enableListeners.
     * It changes ctrs.insets and leaves gridwidth as the caller set it.
     */
    private void createFieldPanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs,
                                          String labelValue, JTextField txtField, String descText, boolean isFirstLine)
    {
        final String helpText = descText;
        final String fieldLabel = labelValue;


        fieldPanel.setLayout(layout);
        JLabel label = new JLabel(labelValue);

        // The label's top inset is 5 pixels on the first form line and 13 otherwise, so the
        // password row sits tighter under the title. For example, fieldPanel31 gets Insets(13, 6,
        // 0, 0) on its label.
        int dimLine = 5;
        if ( isFirstLine == false ) dimLine = 13;


        ctrs.insets = new Insets(dimLine, 6, 0, 0);
        layout.setConstraints(label, ctrs);

        // The field always gets a 5-pixel gap under its label whatever line it is on.
        ctrs.insets = new Insets(5, 6, 0, 0);
        layout.setConstraints(txtField, ctrs);


        label.addMouseListener(
            new MouseAdapter() {
                public void mouseEntered(MouseEvent e) {
                    if ( enableListeners )
                        initHelpArea(fieldLabel, helpText);
                }
            }
        );

        txtField.addMouseListener(
            new MouseAdapter() {
                public void mouseEntered(MouseEvent e) {
                    if ( enableListeners )
                        initHelpArea(fieldLabel, helpText);
                }
            }
        );

        txtField.addFocusListener(
            new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    if ( enableListeners )
                        initHelpArea(fieldLabel, helpText);
                }
            }
        );

        fieldPanel.add(label);
        fieldPanel.add(txtField);

    }



    /**
     * Same cell layout as createFieldPanel but for a non-editable combo box, with the label always
     * using the 13-pixel top inset.
     */
    private void initComboPanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs
                                          , String labelValue, JComboBox comboBoxField, String descText) {
        final String helpText = descText;
        final String fieldLabel = labelValue;

        fieldPanel.setLayout(layout);
        JLabel label = new JLabel(labelValue);

        ctrs.insets = new Insets(13, 6, 0, 0);
        layout.setConstraints(label, ctrs);
        ctrs.insets = new Insets(5, 6, 0, 0);
        layout.setConstraints(comboBoxField, ctrs);

        comboBoxField.setEditable(false);
        comboBoxField.setBounds(10, 10, 10, 10);

        label.addMouseListener(
            new MouseAdapter() {
                public void mouseEntered(MouseEvent e) {
                    initHelpArea(fieldLabel, helpText);
                }
            }
        );

        comboBoxField.addMouseListener(
            new MouseAdapter() {
                public void mouseEntered(MouseEvent e) {
                    if ( enableListeners )
                        initHelpArea(fieldLabel, helpText);
                }
            }
        );

        comboBoxField.addFocusListener(
            new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    if ( enableListeners )
                        initHelpArea(fieldLabel, helpText);
                }
            }
        );


        fieldPanel.add(label);
        fieldPanel.add(comboBoxField);

    }


    /**
     * Sets up the checkbox cell. The help label is taken from the checkbox's own text, and the
     * performAction argument is not read here.
     */
    private void initCheckBoxPanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, JCheckBox checkBoxField, String descText, boolean performAction) {

        final String helpText = descText;
        final String fieldLabel = checkBoxField.getText();

        ctrs.insets = new Insets(13, 6, 0, 0);
        ctrs.gridwidth = GridBagConstraints.REMAINDER;

        layout.setConstraints(checkBoxField, ctrs);


        checkBoxField.addMouseListener(
            new MouseAdapter() {
                public void mouseEntered(MouseEvent e) {
                    if ( enableListeners )
                        initHelpArea(fieldLabel, helpText);
                }
            }
        );

        // Focus handling goes to a separate listener class that receives this panel, the label and
        // the help text; only the hover listener is defined inline.
        checkBoxField.addFocusListener(new BaseConfigSwingImplClosure8(this, fieldLabel, helpText));

        fieldPanel.add(checkBoxField);

    }




    /**
     * Places the help heading with a 13-pixel gap above it; the RELATIVE gridwidth it leaves in
     * ctrs is overwritten by initialize right afterwards.
     */
    private void createHelpTitlePanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, JLabel label) {

        ctrs.insets = new Insets(13, 0, 0, 0);
        ctrs.gridwidth = GridBagConstraints.RELATIVE;

        layout.setConstraints(label, ctrs);

        fieldPanel.add(label);

    }


    /**
     * Stacks the help title above the scrollable help area inside the bottom panel.
     */
    private void createHelpPanel(JPanel fieldPanel, JPanel upperPanel, JScrollPane lowerPanel) {
        fieldPanel.add(upperPanel, BorderLayout.CENTER);
        fieldPanel.add(lowerPanel, BorderLayout.SOUTH);
    }


    final void initHelpArea(String fieldLabel, String helpText) {
        // Builds the text as the quoted label, a line break, then the description. For example,
        // label Port with description D gives "Port" on line one and D below it. The caret is
        // reset to 0 so the scroll pane shows the start of the text and not its end.
        helpArea.setText("\"" + fieldLabel + "\"" + lineSeparator);
        helpArea.append(helpText);
        helpArea.setCaretPosition(0);
    }


    public String getItlmPwdField() {
        // The password field only exposes a char array, so a new String is built from it for
        // callers.
        return new String(itlmPwdField.getPassword());
    }

    public String getItlmConfirmPwdField() {
        return new String(itlmConfirmPwdField.getPassword());
    }

    public String getCustomerNameField() {
        return customerNameField.getText();
    }
    public void setCustomerNameField(String customerNameValue) {
        customerNameField.setText(customerNameValue);
    }

    public String getRuntimeNameField() {
        return runtimeNameField.getText();
    }

    public void setRuntimeNameField(String runtimeNameValue) {
        runtimeNameField.setText(runtimeNameValue);
    }


    public String getAdminHostField() {
        return adminHostField.getText();
    }

    public void setAdminHostField(String adminHostValue) {
        adminHostField.setText(adminHostValue);
    }

    public String getPortField() {
        return portField.getText();
    }

    public void setPortField(String portValue) {
        portField.setText(portValue);
    }


    /**
     * Reports the current checkbox selection even when setDefaults has hidden the checkbox.
     */
    public boolean getSpecifySecurityCheckbox() {
        return specifySecurityCheckbox.isSelected();
    }

    public void setSpecifySecurityCheckbox(boolean specifySecurity) {
        specifySecurityCheckbox.setSelected(specifySecurity);
    }



}
