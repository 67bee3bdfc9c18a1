/*
 * Builds the Swing page where the user picks, with two grouped radio buttons, whether the runtime
 * is installed for the current user or for all users, and ticks two checkboxes for viewing a
 * readme and starting a main UI afterwards. initialize lays out every component once, entering
 * then copies the backing ITAMRuntimePerm bean's values into the widgets through setDefaults, and
 * entered switches on the hover and focus help. The shared enableListeners flag gates every mouse
 * and focus listener that rewrites the help area; it goes false when the wizard's Back button
 * fires or disableListeners is called. The getters and setters read and write widget selection
 * directly, so the bean sees live state.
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
import com.installshield.wizard.swing.SwingText;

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
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Swing implementation of the ITAMRuntimePerm panel; offers radiobuttons and checkboxes, allows the 
 * user to choose for whom the runtime is installed and what to do after installation. 
 */

public class ITAMRuntimePermSwingImpl extends DefaultSwingWizardPanelImpl implements ITAMRuntimePermImpl, ActionListener {

    /**
     * constant used to return the copyright information
     */
    public static final String CR = CopyRight.COPYRIGHT;

    /**
     * Resource bundle class from which every localized string in this class is resolved.
     */
    public static final String mesgClass = "com.ibm.itam.camt.install.resources.client.InstallMessage";

    /**
     * Platform line separator, placed by initHelpArea between the quoted field label and its help
     * body.
     */
    private static final String lineSeparator = System.getProperty("line.separator");

    /**
     * These three hint texts are created in initialize, not at field initialization, so they are
     * null until initialize has run.
     */
    private SwingText permLabel;

    private SwingText currentUserNote;

    private SwingText allUserNote;

    private String titleText = LocalizedStringResolver.resolve(mesgClass, "clientRuntime.permDescr");

    private String helpTitleText = LocalizedStringResolver.resolve(mesgClass, "clientRuntime.helpTitle");

    private String helpDesc = LocalizedStringResolver.resolve(mesgClass, "help.desc");

    private String installForText = LocalizedStringResolver.resolve(mesgClass, "clientRuntime.permissionLabel");

    private String installForDesc = LocalizedStringResolver.resolve(mesgClass, "clientRuntime.permissionDesc");

    // common properties for radiobutton
    private String currentUserRdBtnText = LocalizedStringResolver.resolve(mesgClass, "clientRuntime.currentUserLabel");

    private String currentUserRdBtnDesc = LocalizedStringResolver.resolve(mesgClass, "clientRuntime.currentUserHelp");

    /**
     * Constructed already selected; initRadioButton selects it again through its true flag, so the
     * current-user choice is the initial one.
     */
    private JRadioButton currentUserRdBtn = new JRadioButton(currentUserRdBtnText, true);

    private String allUserRdBtnText = LocalizedStringResolver.resolve(mesgClass, "clientRuntime.allUserLabel");

    private String allUserRdBtnDesc = LocalizedStringResolver.resolve(mesgClass, "clientRuntime.allUserHelp");

    private JRadioButton allUserRdBtn = new JRadioButton(allUserRdBtnText);

    //common properties for checkbox
    private String viewReadmeText = LocalizedStringResolver.resolve(mesgClass, "clientRuntime.viewReadmeLabel");

    private String viewReadmeDesc = LocalizedStringResolver.resolve(mesgClass, "clientRuntime.viewReadmeHelp");

    private JCheckBox viewReadmeCheckbox = new JCheckBox(viewReadmeText);

    private String startMainUIText = LocalizedStringResolver.resolve(mesgClass, "clientRuntime.startMainUILabel");

    private String startMainUIDesc = LocalizedStringResolver.resolve(mesgClass, "clientRuntime.startMainUIHelp");

    private JCheckBox startMainUICheckbox = new JCheckBox(startMainUIText);

    // define the title label of the panel
    private JLabel titleLabel = new JLabel(titleText);

    /**
     * Each of these four panels wraps one control, and setDefaults toggles their visibility and
     * enabled state.
     */
    JPanel fieldPanel11 = new JPanel();

    JPanel fieldPanel12 = new JPanel();

    JPanel fieldPanel21 = new JPanel();

    JPanel fieldPanel22 = new JPanel();

    // define the help panel at the bottom of panel
    private JLabel helpTitleLabel = new JLabel(helpTitleText);

    /**
     * Five rows tall; its text is replaced by setDefaults with the generic description and by
     * initHelpArea with per-field help.
     */
    JTextArea helpArea = new JTextArea("", 5, 1);

    JPanel helpPanel = new JPanel(new BorderLayout());

    /**
     * The scroll pane around the help area, placed at the bottom by createHelpPanel.
     */
    JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);

    /**
     * Casts the bean behind this UI; a bean of another type throws ClassCastException.
     */
    private com.ibm.itam.camt.install.client.wizardx.panels.ITAMRuntimePerm getITAMRuntimePerm() {
        return (ITAMRuntimePerm) getPanel();
    }

    /**
     * Builds the panel components.
     */
    public void initialize(com.installshield.wizard.WizardBeanEvent event) {
        logEvent(this, "dbg", "Start initialize()");
        super.initialize(event);

        permLabel = new SwingText(LocalizedStringResolver.resolve(mesgClass, "clientRuntime.permissionLabel"));
        currentUserNote = new SwingText(LocalizedStringResolver.resolve(mesgClass, "clientRuntime.currentUserHint"));
        allUserNote = new SwingText(LocalizedStringResolver.resolve(mesgClass, "clientRuntime.allUserHint"));

        Container container = getContentPane();
        container.setLayout(new ColumnLayout());

        JPanel displayFieldsPanel = new JPanel(new BorderLayout());

        // panel holding the permission label and all field panels
        JPanel panel = new JPanel();
        // One layout and one constraints object are reused for every container; setConstraints
        // copies the constraints, so each block must set insets and gridwidth before its own
        // setConstraints call, and later changes do not affect components already registered.
        GridBagLayout gBagLayout = new GridBagLayout();
        panel.setLayout(gBagLayout);

        JPanel helpTitlePanel = new JPanel();
        helpTitlePanel.setLayout(gBagLayout); // Assign Layout Manager;

        // help text area at the top of the help panel
        helpPanel.add(helpArea, BorderLayout.NORTH);

        JPanel displayMinusHelpPanel = new JPanel(new BorderLayout());
        // The helpers below mutate this same object; gridwidth 0 is the value of
        // GridBagConstraints.REMAINDER, and the weights of 1.0 hand extra space to the components.
        GridBagConstraints gConstraints = new GridBagConstraints();
        gConstraints.weightx = 1.0;
        gConstraints.weighty = 1.0;
        gConstraints.gridwidth = 0;
        gConstraints.anchor = GridBagConstraints.NORTHWEST;

        //define the help area property
        helpArea.setEditable(false);
        // Giving the read-only help area the panel's background makes it look like a label rather
        // than an input field.
        Color tempBackground = displayFieldsPanel.getBackground();
        helpArea.setBackground(tempBackground);
        helpArea.setLineWrap(true);
        helpArea.setWrapStyleWord(true);

        // unused panels
        new JPanel().setLayout(gBagLayout);
        new JPanel().setLayout(gBagLayout);
        new JPanel().setLayout(gBagLayout);
        new JPanel().setLayout(gBagLayout);
        new JPanel().setLayout(gBagLayout);

        // The current-user button is set up with true and the all-user button with false, so
        // exactly one starts selected.
        initRadioButton(
            fieldPanel11,
            gBagLayout,
            gConstraints,
            currentUserRdBtn,
            currentUserRdBtnText,
            currentUserRdBtnDesc,
            true);

        initRadioButton(fieldPanel12, gBagLayout, gConstraints, allUserRdBtn, allUserRdBtnText, allUserRdBtnDesc, false);

        // The group makes the two buttons mutually exclusive: selecting one deselects the other,
        // and deselecting a selected button by itself is ignored.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(currentUserRdBtn);
        buttonGroup.add(allUserRdBtn);

        //init the checkbox
        initCheckBoxPanel(fieldPanel21, gBagLayout, gConstraints, viewReadmeCheckbox, viewReadmeDesc, false);

        initCheckBoxPanel(fieldPanel22, gBagLayout, gConstraints, startMainUICheckbox, startMainUIDesc, false);

        //init Help title Panel
        createHelpTitlePanel(helpTitlePanel, gBagLayout, gConstraints, helpTitleLabel);

        //init help panel
        createHelpPanel(displayMinusHelpPanel, helpTitlePanel, scrollHelpPanel);

        // permission label
        gConstraints.insets = new Insets(4, 6, 0, 0);
        gConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gBagLayout.setConstraints(permLabel, gConstraints);
        panel.add(permLabel);

        gConstraints.insets = new Insets(0, 15, 0, 0);
        gConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gBagLayout.setConstraints(fieldPanel11, gConstraints);
        panel.add(fieldPanel11);

        gConstraints.insets = new Insets(0, 25, 0, 0);
        gBagLayout.setConstraints(currentUserNote, gConstraints);
        panel.add(currentUserNote);

        gConstraints.insets = new Insets(0, 15, 0, 0);
        gConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gBagLayout.setConstraints(fieldPanel12, gConstraints);
        panel.add(fieldPanel12);

        gConstraints.insets = new Insets(0, 25, 0, 0);
        gBagLayout.setConstraints(allUserNote, gConstraints);
        panel.add(allUserNote);

        // The 20-pixel top inset separates the checkbox group from the permission choices above
        // it.
        gConstraints.insets = new Insets(20, 0, 0, 0);
        gConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gBagLayout.setConstraints(fieldPanel21, gConstraints);
        panel.add(fieldPanel21);

        gConstraints.insets = new Insets(0, 0, 0, 0);
        gConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gBagLayout.setConstraints(fieldPanel22, gConstraints);
        panel.add(fieldPanel22);

        // Putting the grid at NORTH of a BorderLayout keeps it at its preferred height at the top
        // of the scroll pane instead of stretching it.
        JPanel fullFieldPanel = new JPanel(new BorderLayout());
        fullFieldPanel.add(panel, BorderLayout.NORTH);
        JScrollPane scrollLeftPanel = new JScrollPane(fullFieldPanel);

        displayFieldsPanel.add(titleLabel, BorderLayout.NORTH);
        displayFieldsPanel.add(scrollLeftPanel, BorderLayout.CENTER);
        displayFieldsPanel.add(displayMinusHelpPanel, BorderLayout.SOUTH);

        container.add(displayFieldsPanel, ColumnConstraints.createBothFill());

        // Needs the wizard to exist, which is why it runs last in initialize, after the layout is
        // built.
        registerWizardButtonsListener();
        logEvent(this, "dbg", "Stop initialize()");
    }

    /**
     * Sets the default values when the panel is entered.
     */
    public void entering(com.installshield.wizard.WizardBeanEvent event) {
        // Runs on every entry, so the widgets are refreshed from the bean each time the page is
        // shown.
        super.entering(event);
        setDefaults();
    }

    /**
     * False until entered runs, so hover and focus events during setup do not replace the help
     * text.
     */
    private boolean enableListeners = false;
    /**
     * Stays null unless the UI is an AWTWizardUI; then actionPerformed never matches any event.
     */
    private JButton backWizardButton = null;

    public void entered(WizardBeanEvent e) {
        super.entered(e);
        enableListeners = true;
        logEvent(this, "dbg", "Listeners enabled");
    }

    public void disableListeners() {
        enableListeners = false;
        logEvent(this, "dbg", "Listeners disabled");
    }

    /**
     * Registers only on AWT-based UIs; the cast assumes their Back control is a JButton.
     */
    public void registerWizardButtonsListener() {
        WizardUI ui = getWizard().getUI();
        if (ui instanceof AWTWizardUI) {
            backWizardButton = (JButton) ((AWTWizardUI) ui).getNavigationController().back();
            ((AWTWizardUI) ui).getNavigationController().addActionListener(this);
        }
    }

    /**
     * This also receives the radio buttons' action events, added in initRadioButton, and ignores
     * every source but Back.
     */
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == backWizardButton) {
            enableListeners = false;
            logEvent(this, "dbg", "Listeners disabled!");
        }
    }

    // initialize with the default panel
    private void setDefaults() {
        // Resets the help area to the generic description, replacing any per-field text left from
        // a previous visit.
        helpArea.setText(helpDesc);

        ITAMRuntimePerm panel = getITAMRuntimePerm();
        // Called before any of the bean's getters is read.
        panel.setParametersForSilentInstall("gui");

        String isCurrentUserAdmin = resolveString("$W(ifAdminUser.isUserAdmin)");
        logEvent(this, "dbg", "adminUser=" + isCurrentUserAdmin);

        // Because of the button group, order matters: with bean values current=false and all=true,
        // setCurrentUser(false) is ignored and setAllUser(true) selects all-user; with both false
        // the current-user button stays selected; with both true all-user wins because it is set
        // last.
        setCurrentUser(panel.isCurrentUser());
        currentUserRdBtn.setVisible(true);
        fieldPanel11.setEnabled(true);
        fieldPanel11.setVisible(true);
        setAllUser(panel.isAllUser());
        allUserRdBtn.setVisible(true);
        fieldPanel12.setEnabled(true);
        fieldPanel12.setVisible(true);

        fieldPanel21.setVisible(true);
        viewReadmeCheckbox.setVisible(true);
        // This only selects; when the bean reports false, the checkbox keeps whatever state it
        // already had.
        if (panel.isViewReadme()) {
            viewReadmeCheckbox.setSelected(true);
        }
        fieldPanel21.setEnabled(true);

        fieldPanel22.setVisible(true);
        startMainUICheckbox.setVisible(true);
        if (panel.isStartMainUI()) {
            startMainUICheckbox.setSelected(true);
        }
        fieldPanel22.setEnabled(true);

        // Logs the merged widget state through the public getters, not the bean's raw values.
        logEvent(
            this,
            "dbg",
            "currentUserRdBtn = "
                + isCurrentUser()
                + " allUserRdBtn = "
                + isAllUser()
                + " viewReadmeCheckbox = "
                + isViewReadme()
                + " startMainUICheckbox = "
                + isStartMainUI());

    }

    /**
     * Sets the panel's layout, registers the button with the shared constraints at insets 6,6 and
     * copies text and help into finals that the anonymous listeners capture.
     */
    private void initRadioButton(final JPanel panel6, GridBagLayout gBagLayout, GridBagConstraints gConstraints, final JRadioButton radioButton, String radioButtonText, String radioButtonDesc, boolean selectedFlag) {

        final String helpText = radioButtonDesc;
        final String fieldLabel = radioButtonText;

        panel6.setLayout(gBagLayout);

        gConstraints.insets = new Insets(6, 6, 0, 0);
        gBagLayout.setConstraints(radioButton, gConstraints);

        radioButton.setText(radioButtonText);
        radioButton.setSelected(selectedFlag);

        // Hovering and focusing both show the same help text, but only after entered has enabled
        // listeners.
        radioButton.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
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

        radioButton.addActionListener(this);

        panel6.add(radioButton);

    }

    /**
     * The checkbox label comes from the checkbox's own text, and the help text from the given
     * description; the constraints leave gConstraints at insets 20,6 with gridwidth REMAINDER.
     */
    private void initCheckBoxPanel(JPanel panel6, GridBagLayout gBagLayout, GridBagConstraints gConstraints, final JCheckBox checkBox, String helpDesc, boolean flag) {
        final String helpText = helpDesc;
        final String fieldLabel = checkBox.getText();

        gConstraints.insets = new Insets(20, 6, 0, 0);
        gConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gBagLayout.setConstraints(checkBox, gConstraints);

        checkBox.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                if (enableListeners) {
                    initHelpArea(fieldLabel, helpText);
                }
            }
        });

        checkBox.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (enableListeners) {
                    initHelpArea(fieldLabel, helpText);
                }
            }
        });

        panel6.add(checkBox);
    }

    /**
     * RELATIVE makes the label the next-to-last component in its row.
     */
    private void createHelpTitlePanel(JPanel panel2, GridBagLayout gBagLayout, GridBagConstraints gConstraints, JLabel jLabel) {
        gConstraints.insets = new Insets(13, 0, 0, 0);
        gConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gBagLayout.setConstraints(jLabel, gConstraints);
        panel2.add(jLabel);
    }

    /**
     * Stacks the help title above the scrolling help area inside the bottom panel.
     */
    private void createHelpPanel(JPanel panel3, JPanel helpTitlePanel, JScrollPane helpPanel) {

        panel3.add(helpTitlePanel, BorderLayout.CENTER);
        panel3.add(helpPanel, BorderLayout.SOUTH);
    }

    /**
     * For label "X" and content "Y" the area shows "X" in quotes, a line break, then Y; moving the
     * caret to 0 scrolls long help back to the top.
     */
    private void initHelpArea(String label, String content) {
        helpArea.setText("\"" + label + "\"" + lineSeparator);
        helpArea.append(content);
        helpArea.setCaretPosition(0);
    }

    /**
     * Each getter reads the widget directly, so the result reflects the user's latest clicks with
     * no cached copy.
     */
    public boolean isAllUser() {
        return allUserRdBtn.isSelected();
    }
    public void setAllUser(boolean value) {
        allUserRdBtn.setSelected(value);
    }
    public boolean isCurrentUser() {
        return currentUserRdBtn.isSelected();
    }
    public void setCurrentUser(boolean value) {
        currentUserRdBtn.setSelected(value);
    }
    public boolean isStartMainUI() {
        return startMainUICheckbox.isSelected();
    }
    public void setStartMainUI(boolean value) {
        startMainUICheckbox.setSelected(value);
    }
    public boolean isViewReadme() {
        return viewReadmeCheckbox.isSelected();
    }
    public void setViewReadme(boolean value) {
        viewReadmeCheckbox.setSelected(value);
    }

}
