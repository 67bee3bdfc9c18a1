/*
 * Builds the Swing page of an installer wizard that collects agent settings: organization, runtime
 * address, division, runtime port, startup mode, SSL port and proxy options. initialize lays out a
 * grid of label-and-widget panels above a read-only help area. entering then calls
 * setDefaults(false), which copies the values of the AgentOs400Config bean returned by getPanel
 * into the widgets and shows or hides rows from an int array of states that the bean supplies.
 * Mouse-enter and focus listeners on each label and widget write that field's localized
 * description into the shared help area. Action listeners on the combo box and the checkbox call
 * setDefaults(true), which shows the proxy rows only while the checkbox is ticked.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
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

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class AgentOs400ConfigSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, AgentOs400ConfigImpl {

    public static final String CR = "(C) Copyright Sample Software Co. 2001-2005. All rights reserved.";
    /**
     * Platform line separator placed between the field label and its description in the help area.
     */
    static final String lineSeparator = System.getProperty("line.separator");

    // labels
    private String titleText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.title");
    private String organizationText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.organization");
    private String runtimeText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.runtime");
    private String divisionText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.division");
    private String runtimePortText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.rtmPort");
    private String startupModeText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.startupMode");
	/**
	 * Fixed, unlocalized choices for the startup-mode combo; the combo starts with the first one
	 * selected.
	 */
	private String[] secLevelValue = {"MIN", "MED", "MAX"};    
    private String sslPortText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.sslPort");
    private String useProxyText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.useProxy");
    private String proxyAddressText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.proxyAddress");
    private String proxyPortText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.proxyPort");
    private String helpTitleText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.helpTitle");

    // Help Description
    private String organizationNameDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.organizationDesc");
    private String runtimeNameDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.runtimeDesc");
    private String divisionDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.divisionDesc");
    private String runtimePortDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.rtmPortDesc");
    private String startupModeDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.startupModeDesc");
    private String sslPortDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.sslPortDesc");
    private String useProxyDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.useProxyDesc");
    private String proxyAddressDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.proxyAddressDesc");
    private String proxyPortDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.proxyPortDesc");
    /**
     * Generic text shown in the help area each time the page is entered, taken from a different
     * resource bundle than the field texts.
     */
    private String helpDesc = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "help.desc");

    private JLabel titleLabel = new JLabel(titleText);
    /**
     * Column counts set only the preferred width of each text field; they do not limit how many
     * characters can be typed.
     */
    private JTextField organizationField = new JTextField(20);
    private JTextField runtimeField = new JTextField(20);
    private JTextField divisionField = new JTextField(20);
    private JTextField runtimePortField = new JTextField(5);
    private JComboBox startupModeBox = new JComboBox(secLevelValue);
    private JTextField sslPortField = new JTextField(5);
    private JCheckBox useProxyCheckbox = new JCheckBox(useProxyText);
    private JTextField proxyAddressField = new JTextField(14);
    private JTextField proxyPortField = new JTextField(5);

    private JLabel helpTitleLabel = new JLabel(helpTitleText);

    /**
     * One wrapper panel per grid cell, named by row and column; setDefaults toggles their
     * visibility, so they are fields rather than locals.
     */
    JPanel fieldPanel11 = new JPanel();
    JPanel fieldPanel12 = new JPanel();
    JPanel fieldPanel21 = new JPanel();
    JPanel fieldPanel22 = new JPanel();
    JPanel fieldPanel31 = new JPanel();
    JPanel fieldPanel32 = new JPanel();
    JPanel checkPanel41 = new JPanel();
    JPanel fieldPanel51 = new JPanel();
    JPanel fieldPanel52 = new JPanel();
    /**
     * Shared help area, four rows high; each field's listeners overwrite its whole text, so it
     * shows one description at a time.
     */
    JTextArea helpArea = new JTextArea("", 4, 1);

    /**
     * Casts the bean bound to this panel; a ClassCastException follows if the wizard binds any
     * other bean type.
     */
    private AgentOs400Config getAgentOs400Config() {
        return (AgentOs400Config) getPanel();
    }

    public void initialize(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start initialize()");

        super.initialize(event);
        Container contentPane = getContentPane();
        contentPane.setLayout(new ColumnLayout());

        JPanel outerPanel = new JPanel(new BorderLayout());

        JPanel customPanel = new JPanel(); // parent custom panel
        // One GridBagLayout instance serves customPanel, checkPanel41, helpTitlePanel and every
        // panel built by initFieldPanel and initComboPanel; it keeps constraints per component, so
        // each component must get setConstraints before the layout runs.
        GridBagLayout gbl = new GridBagLayout(); // grid bag layout
        customPanel.setLayout(gbl);
        checkPanel41.setLayout(gbl);
        JPanel helpTitlePanel = new JPanel();
        helpTitlePanel.setLayout(gbl);
        JPanel helpPanel = new JPanel(new BorderLayout());
        helpPanel.add(helpArea, BorderLayout.NORTH);
        JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);
        JPanel customPanelDown = new JPanel(new BorderLayout());

        // The same constraints object is reused and changed for every component;
        // GridBagLayout.setConstraints stores a copy, so later changes leave components that are
        // already set untouched.
        GridBagConstraints ctrs = new GridBagConstraints(); // grid bag constraints
        ctrs.weightx = 1.0;
        ctrs.weighty = 1.0;
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so inside each field panel the
        // label ends its row and the widget sits below it.
        ctrs.gridwidth = 0;
        ctrs.anchor = GridBagConstraints.NORTHWEST;
        helpArea.setEditable(false);
        // Giving the read-only help area the panel background makes it look like plain text rather
        // than an input box.
        Color panelColor = outerPanel.getBackground();
        helpArea.setBackground(panelColor);

        helpArea.setLineWrap(true);
        helpArea.setWrapStyleWord(true);

        /**
         * Inizializzazione dei parametri presenti sulla view di installazione
         */
        initFieldPanel(fieldPanel11, gbl, ctrs, organizationText, organizationField, organizationNameDesc, true); // organization
        // Only the organization and runtime panels pass isFirstLine true, which gives their labels
        // a 5-pixel top inset instead of 13 because they form the top row.
        initFieldPanel(fieldPanel12, gbl, ctrs, runtimeText, runtimeField, runtimeNameDesc, true); // runtime
        initFieldPanel(fieldPanel21, gbl, ctrs, divisionText, divisionField, divisionDesc, false); // division
        initFieldPanel(fieldPanel22, gbl, ctrs, runtimePortText, runtimePortField, runtimePortDesc, false); // runtime port
        initComboPanel(fieldPanel31, gbl, ctrs, startupModeText, startupModeBox, startupModeDesc); // startup mode
        initFieldPanel(fieldPanel32, gbl, ctrs, sslPortText, sslPortField, sslPortDesc, false); // SSL port
        // initCheckBoxPanel leaves ctrs.gridwidth at REMAINDER and createHelpTitlePanel then sets
        // it to RELATIVE; both values are overwritten below before any component of customPanel is
        // placed.
        initCheckBoxPanel(checkPanel41, gbl, ctrs, useProxyCheckbox, useProxyDesc); // use Proxy
        initFieldPanel(fieldPanel51, gbl, ctrs, proxyAddressText, proxyAddressField, proxyAddressDesc, false); // Proxy address
        initFieldPanel(fieldPanel52, gbl, ctrs, proxyPortText, proxyPortField, proxyPortDesc, false); // Proxy Port
        // initialize the help label and his panel
        createHelpTitlePanel(helpTitlePanel, gbl, ctrs, helpTitleLabel); // Help title panel

        //create the panel with text help
        createHelpPanel(customPanelDown, helpTitlePanel, scrollHelpPanel); // Help panel

        /**
         * Add components to parent custom panel
         */
        ctrs.insets = new Insets(0, 0, 0, 0); // no space around the components
        // RELATIVE makes a panel fill every column but the last, and the next REMAINDER ends the
        // row, giving organization|runtime, division|runtime port, startup mode|SSL port, the
        // checkbox alone, then proxy address|proxy port.
        ctrs.gridwidth = GridBagConstraints.RELATIVE;

        gbl.setConstraints(fieldPanel11, ctrs);
        customPanel.add(fieldPanel11); // add first component

        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(fieldPanel12, ctrs);
        customPanel.add(fieldPanel12); // add second component

        ctrs.gridwidth = GridBagConstraints.RELATIVE;
        gbl.setConstraints(fieldPanel21, ctrs);
        customPanel.add(fieldPanel21);

        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(fieldPanel22, ctrs);
        customPanel.add(fieldPanel22);

        ctrs.gridwidth = GridBagConstraints.RELATIVE;
        gbl.setConstraints(fieldPanel31, ctrs);
        customPanel.add(fieldPanel31);

        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(fieldPanel32, ctrs);
        customPanel.add(fieldPanel32);

        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(checkPanel41, ctrs);
        customPanel.add(checkPanel41); //UseProxy

        ctrs.gridwidth = GridBagConstraints.RELATIVE;
        gbl.setConstraints(fieldPanel51, ctrs);
        customPanel.add(fieldPanel51); //ProxyAddress

        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(fieldPanel52, ctrs);
        customPanel.add(fieldPanel52); //ProxyPort

        /**
         * add the custom panel to the outer panel
         */

        JPanel customPanelUp = new JPanel(new BorderLayout());
        // Placing the grid at NORTH of a BorderLayout keeps it at its preferred height at the top
        // of the scroll pane instead of stretching it.
        customPanelUp.add(customPanel, BorderLayout.NORTH);
        JScrollPane customScrollPaneUp = new JScrollPane(customPanelUp);

        // Title on top, the scrollable field grid in the centre taking spare space, and the help
        // heading with the scrollable help text at the bottom.
        outerPanel.add(titleLabel, BorderLayout.NORTH);
        outerPanel.add(customScrollPaneUp, BorderLayout.CENTER);
        outerPanel.add(customPanelDown, BorderLayout.SOUTH);
        contentPane.add(outerPanel, ColumnConstraints.createBothFill()); // add custom panel for Swing
        logEvent(this, "msg2", "Stop initialize()");
    }

    /**
     * Runs each time the wizard shows this page, so the widgets are refreshed from the bean on
     * every visit, subject to the comparison check in setDefaults.
     */
    public void entering(WizardBeanEvent e) {
        super.entering(e);
        setDefaults(false);
    }

    /**
     * With false, resets the help text and, unless the bean's retrieveStatusComparison returns
     * true, reloads every widget from the bean and sets row visibility; with true, only shows or
     * hides the two proxy rows to match the checkbox.
     */
    private void setDefaults(boolean isSslCheckBox) {
        int[] tmpValueStates = new int[7];
        // Entries 0 to 5 are read below, where 1 shows a row and any other value hides it; an
        // array with fewer than six entries throws ArrayIndexOutOfBoundsException.
        tmpValueStates = getAgentOs400Config().retrieveCurrentValueStates();

        if (!isSslCheckBox) {
            helpArea.setText(helpDesc);
            // When this returns true the widgets keep their current contents and only the help
            // text is reset.
            if (!getAgentOs400Config().retrieveStatusComparison()) {
                // Organization
                this.setOrganizationField(getAgentOs400Config().getOrganizationName());

                // Runtime Manager
                this.setRuntimeField(getAgentOs400Config().getRuntimeAddress());

                // Division name
                this.setDivisionField(getAgentOs400Config().getDivisionName());
                // The organization, runtime and division rows are never hidden here. For example,
                // states {1,0,1,1,0,0} show runtime port, SSL port and the checkbox, and hide
                // startup mode and both proxy rows.
                if (tmpValueStates[0] == 1)
                    fieldPanel22.setVisible(true);
                else
                    fieldPanel22.setVisible(false);
                //Runtime port
                this.setRuntimePortField(getAgentOs400Config().getRuntimePort());

                // Setting the combo's selection below can fire its ActionEvent, which runs
                // setDefaults(true) with the checkbox as it stands at that moment; the explicit
                // calls for states 4 and 5 further down then set the proxy rows' final visibility.
                if (tmpValueStates[1] == 1)
                    fieldPanel31.setVisible(true);
                else
                    fieldPanel31.setVisible(false);

                // Startup Mode
                this.setStartupModeBox(getAgentOs400Config().getStartupMode());

                if (tmpValueStates[2] == 1)
                    fieldPanel32.setVisible(true);
                else
                    fieldPanel32.setVisible(false);

                //Default SSL port
                this.setSslPortField(getAgentOs400Config().getSslPort());

                // setUseProxyCheckbox goes through setSelected, which does not fire the checkbox's
                // ActionEvent, so the listener does not re-evaluate the proxy rows here.
                if (tmpValueStates[3] == 1)
                    checkPanel41.setVisible(true);
                else
                    checkPanel41.setVisible(false);

                //UseProxy
                this.setUseProxyCheckbox(getAgentOs400Config().isUseProxy());

                // States 4 and 5 set the proxy rows independently of the checkbox value just
                // loaded, until the user toggles the checkbox or changes the combo.
                if (tmpValueStates[4] == 1)
                    fieldPanel51.setVisible(true);
                else
                    fieldPanel51.setVisible(false);

                //ProxyAddress
                this.setProxyAddressField(getAgentOs400Config().getProxyAddress());

                if (tmpValueStates[5] == 1)
                    fieldPanel52.setVisible(true);
                else
                    fieldPanel52.setVisible(false);

                //ProxyPort
                this.setProxyPortField(getAgentOs400Config().getProxyPort());

            }
        } else {
            // Ticking the checkbox shows both the address and port rows and unticking hides them;
            // their text is kept either way.
            fieldPanel51.setVisible(getUseProxyCheckbox());
            fieldPanel52.setVisible(getUseProxyCheckbox());

        }
    }

    /**
     * Fills fieldPanel with a label stacked above txtField and registers listeners, so pointing at
     * either one or focusing the field shows labelValue and descText in the help area.
     */
    private void initFieldPanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, String labelValue, JTextField txtField, String descText, boolean isFirstLine) {

        // Copied into final locals so the anonymous listeners can capture them.
        final String helpText = descText; //help's description
        final String fieldLabel = labelValue; // help's label
        fieldPanel.setLayout(layout);
        JLabel label = new JLabel(labelValue);
        int dimLine = 5;
        if (!isFirstLine)
            dimLine = 13;

        /**
         * Title Label
         */
        ctrs.insets = new Insets(dimLine, 6, 0, 0); // Distance from the elements, top, left, bottom, right
        // The label gets its constraints before the insets change for the field; because
        // setConstraints stores a copy, the two components keep different insets.
        layout.setConstraints(label, ctrs);
        /**
         * Text Field
         */
        ctrs.insets = new Insets(5, 6, 0, 0); // Distance from the elements, top, left, bottom, right
        layout.setConstraints(txtField, ctrs);

        label.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent e) {
                initHelpArea(fieldLabel, helpText); // set the help text
            }
        });

        txtField.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent e) {
                initHelpArea(fieldLabel, helpText); // set the help text
            }
        });

        // Focus covers keyboard navigation, where no mouse-enter event occurs.
        txtField.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                initHelpArea(fieldLabel, helpText); // set the help text
            }
        });

        fieldPanel.add(label);
        fieldPanel.add(txtField);

    }

    /**
     * Same stacking as initFieldPanel, applied to a combo box, always with the 13-pixel label
     * inset, plus an action listener that re-runs the proxy visibility check.
     */
    private void initComboPanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, String labelValue, JComboBox comboBoxField, String descText) {

        final String helpText = descText; //help's description
        final String fieldLabel = labelValue; // help's label
        fieldPanel.setLayout(layout);
        JLabel label = new JLabel(labelValue);

        /**
         * Title Label
         */
        ctrs.insets = new Insets(13, 6, 0, 0); // Distance from the elements, top, left, bottom, right
        layout.setConstraints(label, ctrs);
        /**
         * ComboBox
         */
        ctrs.insets = new Insets(5, 6, 0, 0); // Distance from the elements, top, left, bottom, right
        layout.setConstraints(comboBoxField, ctrs);
        comboBoxField.setEditable(false);
        // The parent panel has a layout manager, so GridBagLayout replaces these bounds when the
        // panel is laid out.
        comboBoxField.setBounds(10, 10, 10, 10);

        label.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent e) {
                initHelpArea(fieldLabel, helpText); // set the help text
            }
        });

        comboBoxField.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent e) {
                initHelpArea(fieldLabel, helpText); // set the help text
            }
        });

        comboBoxField.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                initHelpArea(fieldLabel, helpText); // set the help text
            }
        });

        // Any selection change, whether made by the user or by setStartupModeBox, calls
        // setDefaults(true), which only recomputes the proxy rows from the checkbox.
        comboBoxField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                JComboBox comboBox = (JComboBox) ae.getSource();
                setDefaults(true); // update the proxy fields visibility
            }
        });

        fieldPanel.add(label);
        fieldPanel.add(comboBoxField);
    }

    /**
     * Places only the checkbox in fieldPanel, and the checkbox's own text serves as the help
     * label; the method sets ctrs.gridwidth to REMAINDER and leaves that value in the shared
     * constraints.
     */
    private void initCheckBoxPanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, JCheckBox checkBoxField, String descText) {
        final String helpText = descText; //help's description
        final String fieldLabel = checkBoxField.getText(); // help's label

        /**
         * Check Box
         */
        ctrs.insets = new Insets(13, 6, 0, 0); // Distance from the elements, top, left, bottom, right
        ctrs.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(checkBoxField, ctrs);

        checkBoxField.addMouseListener(new MouseAdapter() {

            // Here the label is written without quotes and the caret is not moved, unlike
            // initHelpArea, which the focus listener uses.
            public void mouseEntered(MouseEvent e) {
                helpArea.setText(fieldLabel + lineSeparator);
                helpArea.append(helpText);
            }
        });

        checkBoxField.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                initHelpArea(fieldLabel, helpText); // set the help text
            }
        });

        // A user click fires this, so toggling the box at once shows or hides the proxy address
        // and port rows.
        checkBoxField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                JCheckBox checkbox = (JCheckBox) ae.getSource();
                setDefaults(true); // update the proxy fields visibility

            }
        });

        fieldPanel.add(checkBoxField);
    }

    /**
     * Adds the help heading with a 13-pixel top margin and leaves RELATIVE in the shared
     * constraints.
     */
    private void createHelpTitlePanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints ctrs, JLabel label) {
        ctrs.insets = new Insets(13, 0, 0, 0);
        ctrs.gridwidth = GridBagConstraints.RELATIVE;
        layout.setConstraints(label, ctrs);
        fieldPanel.add(label);
    }

    /**
     * The heading panel sits in the centre of the bottom area and the scrollable help text sits
     * below it.
     */
    private void createHelpPanel(JPanel fieldPanel, JPanel upperPanel, JScrollPane lowerPanel) {
        fieldPanel.add(upperPanel, BorderLayout.CENTER);
        fieldPanel.add(lowerPanel, BorderLayout.SOUTH);
    }

    /**
     * Label "Port" with text "Listening port" gives a first line "Port" in quotes and "Listening
     * port" on the second; resetting the caret to 0 scrolls long texts back to the top.
     */
    final void initHelpArea(String fieldLabel, String helpText) {
        helpArea.setText("\"" + fieldLabel + "\"" + lineSeparator);
        helpArea.append(helpText);
        helpArea.setCaretPosition(0);
    }

    /**
     * setDefaults(true) also reads this to decide whether the proxy rows are visible.
     */
    public boolean getUseProxyCheckbox() {

        return this.useProxyCheckbox.isSelected();
    }

    public void setUseProxyCheckbox(boolean useProxyValue) {
        useProxyCheckbox.setSelected(useProxyValue);
    }

    /**
     * The combo is not editable, so this returns one of the three fixed choices.
     */
    public String getStartupModeBox() {
        return (String) startupModeBox.getSelectedItem();
    }

    /**
     * Because the combo is not editable, a value that is not one of the three choices leaves the
     * current selection unchanged.
     */
    public void setStartupModeBox(String startupValue) {
        startupModeBox.setSelectedItem(startupValue);

    }

    /**
     * The getters return raw text; nothing on this page trims or validates it, so ports come back
     * as unparsed strings.
     */
    public String getDivisionField() {
        return divisionField.getText();
    }

    public String getRuntimeField() {
        return runtimeField.getText();
    }

    public String getOrganizationField() {
        return organizationField.getText();
    }

    public String getProxyAddressField() {
        return proxyAddressField.getText();
    }

    public String getProxyPortField() {
        return proxyPortField.getText();
    }

    public String getRuntimePortField() {
        return runtimePortField.getText();
    }

    public String getSslPortField() {
        return sslPortField.getText();
    }

    /**
     * The setters replace the whole field text; JTextField.setText with null clears the field.
     */
    public void setOrganizationField(String organization) {
        organizationField.setText(organization);
    }

    public void setRuntimeField(String runtime) {
        runtimeField.setText(runtime);
    }

    public void setDivisionField(String division) {
        divisionField.setText(division);
    }

    public void setProxyAddressField(String proxyAddress) {
        proxyAddressField.setText(proxyAddress);
    }

    public void setProxyPortField(String proxyPort) {
        proxyPortField.setText(proxyPort);
    }

    public void setRuntimePortField(String runtimePort) {
        runtimePortField.setText(runtimePort);
    }

    public void setSslPortField(String sslPort) {
        sslPortField.setText(sslPort);
    }
}
