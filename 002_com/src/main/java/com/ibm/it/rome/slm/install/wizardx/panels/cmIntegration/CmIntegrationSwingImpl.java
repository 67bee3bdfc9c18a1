/*
 * Builds the Swing view of a wizard panel that offers two mutually exclusive radio choices, with
 * the first one preselected. getCmIntegration reports the current choice as the string "true" or
 * "false". initialize lays out a title, a scrollable choice area and a help area, and then
 * registers this object on the wizard's navigation buttons. entering and entered put the general
 * help text back each time the panel is shown. The shared flag enableListeners becomes true in
 * entered and false again when Back is pressed or disableListeners is called.
 */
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This class listens both to the wizard navigation buttons and to its own radio buttons, but
 * actionPerformed acts only when the source is the Back button.
 */
public class CmIntegrationSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, CmIntegrationImpl, ActionListener {
    public static final String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    /**
     * initHelpArea uses this platform separator so that the description starts on the line after
     * the quoted field name.
     */
    private static final String lineSeparator = System.getProperty("line.separator");

    private String               titleText           = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","cmIntegration.caption");

    private String               helpTitleText       = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "base.helpTitle");
    private String               integrationDesc     = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "cmIntegration.enable.desc");
    private String               fixpackDesc         = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "cmIntegration.disable.desc");

    private String               helpDesc             = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "help.desc");

    private JTextField           dbHostField         = new JTextField(20);
    private JTextField           dbPortField         = new JTextField(5);

    private String               installLabel        = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","cmIntegration.integration");
    private String               integrationLabel    = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","cmIntegration.enable");
    private String               fixpackLabel        = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","cmIntegration.disable");

    /**
     * Java runs field initializers in textual order, so titleText and installLabel must stay
     * declared above these labels or the labels get null text.
     */
    private JLabel               titleLabel          = new JLabel(titleText);
    private JLabel               locationLabel       = new JLabel(installLabel);
    private JRadioButton           fixpackButton       = new JRadioButton();
    /**
     * Selecting this button is the only case in which getCmIntegration returns "true".
     */
    private JRadioButton           integrationButton   = new JRadioButton();
    /**
     * This field is null until initialize creates the group.
     */
    private ButtonGroup          radioGroup;

    /**
     * Holds the caption label and both radio buttons; setDefaults makes it visible again.
     */
    JPanel                       fieldPanel31        = new JPanel();
    JPanel                       fieldPanel32        = new JPanel();

        // Componenti per la gestione della parte di help
    private JLabel               helpTitleLabel      = new JLabel(helpTitleText);
    JTextArea                    helpArea            = new JTextArea("", 5, 1);

    JPanel                       helpPanel           = new JPanel(new BorderLayout());
    /**
     * Wrapping helpPanel lets a long description scroll instead of enlarging the window.
     */
    JScrollPane                  scrollHelpPanel     = new JScrollPane(helpPanel);

        // Variabile per gestione della attivazione-disattivazione dei listeners
    boolean                      enableListeners     = false;

        // Pulsante "back" del wizard; quando viene premuto i listeners vengono disattivati
    private JButton backWizardButton            = null;

private CmIntegration getBaseConfig() {
    return (CmIntegration)getPanel();
}

/**
 * Lays out a BorderLayout panel with the title at NORTH, the scrollable choices at CENTER and the
 * help block at SOUTH, and fills the content pane with it through ColumnLayout.
 */
public void initialize(WizardBeanEvent ev) {
    logEvent(this, "msg2", "Start initialize()");
    super.initialize(ev);

    Container container = getContentPane();

    container.setLayout(new ColumnLayout());

    JPanel panel = new JPanel(new BorderLayout());

// Manage Panel
    JPanel managePanel = new JPanel();
    // One GridBagLayout serves several panels. setConstraints stores a copy, so later edits to the
    // single reused GridBagConstraints do not move components already placed.
    GridBagLayout gridBag3 = new GridBagLayout();
    managePanel.setLayout(gridBag3);

// Help Panel
    JPanel helpTitlePanel = new JPanel();
    helpTitlePanel.setLayout(gridBag3);

    helpPanel.add(helpArea, BorderLayout.NORTH);

    JPanel helpWrapperPanel = new JPanel(new BorderLayout());

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    // REMAINDER puts each component on its own row, anchored to the top-left corner.
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

    helpArea.setEditable(false);

    Color windowBackgroundColor = panel.getBackground();
    // Giving the read-only text area the window colour makes it read as plain text rather than as
    // an input box.
    helpArea.setBackground(windowBackgroundColor);
    helpArea.setLineWrap(true);
    helpArea.setWrapStyleWord(true);

    JPanel table1 = new JPanel();
    table1.setLayout(gridBag3);

    JPanel table2 = new JPanel();
    table2.setLayout(gridBag3);

    JPanel table3 = new JPanel();
    table3.setLayout(gridBag3);

    JPanel table4 = new JPanel();
    table4.setLayout(gridBag3);

    // The 13-pixel top inset applies to the caption only, because initRadioButton overwrites the
    // insets with 6,6 for each button.
    gridBagConstraints.insets = new Insets(13, 6, 0, 0);
    gridBag3.setConstraints(locationLabel, gridBagConstraints);
    fieldPanel31.add(locationLabel);

    initRadioButton(fieldPanel31, gridBag3, gridBagConstraints, fixpackButton, fixpackLabel, fixpackDesc, true);

    initRadioButton(fieldPanel31,gridBag3,gridBagConstraints,integrationButton,integrationLabel,integrationDesc,false);

    // The group is built after both initial states are set (first true, second false), so exactly
    // one button starts selected.
    radioGroup = new ButtonGroup();
    radioGroup.add(fixpackButton);
    radioGroup.add(integrationButton);

    createHelpTitlePanel(helpTitlePanel,gridBag3,gridBagConstraints,helpTitleLabel);
    createHelpPanel(helpWrapperPanel,helpTitlePanel,scrollHelpPanel);

    // createHelpTitlePanel leaves the shared constraints with a 13-pixel inset and RELATIVE width,
    // so both are reset before fieldPanel31 is placed.
    gridBagConstraints.insets = new Insets(0, 0, 0, 0);
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

    gridBag3.setConstraints(fieldPanel31, gridBagConstraints);
    managePanel.add(fieldPanel31);

    JPanel pane = new JPanel(new BorderLayout());
    pane.add(managePanel, BorderLayout.NORTH);

    JScrollPane scrollPane = new JScrollPane(pane);

    panel.add(titleLabel, BorderLayout.NORTH);
    panel.add(scrollPane, BorderLayout.CENTER);

    panel.add(helpWrapperPanel, BorderLayout.SOUTH);

    container.add(panel, ColumnConstraints.createBothFill());

    // This runs last because it needs getWizard().getUI() to reach the navigation controller.
    registerWizardButtonsListener() ;

    logEvent(this, "msg2", "Stop initialize()");
}

/**
 * Each time the panel is shown, any description left from an earlier hover is replaced by the
 * general help.
 */
public void entering(WizardBeanEvent ev) {

    super.entering(ev);

    setDefaults();
    logEvent(this, "dbg", "exit entering");
}

public void entered(WizardBeanEvent ev) {

    super.entered(ev);
    // Listeners are enabled only after the panel is fully shown; setDefaults then runs again to
    // reset the help text.
    enableListeners = true ;
    logEvent(this, "dbg", "Listeners enabled");
    setDefaults();
    logEvent(this, "dbg", "exit entered");
}
/**
 * disabilita la gestione degli eventi per i listener
 */
public void disableListeners() {
    enableListeners = false ;
    logEvent(this, "dbg", "Listeners disabled");
}
/**
 * Registra questo oggetto come listener dei pulsanti di navigazione del wizard
 */
public void registerWizardButtonsListener() {
    WizardUI w = getWizard().getUI();
    // Only an AWTWizardUI exposes the navigation controller, so other UIs skip registration.
    if (w instanceof AWTWizardUI) {
        backWizardButton = (JButton)((AWTWizardUI)w).getNavigationController().back();
        ((AWTWizardUI)w).getNavigationController().addActionListener(this);
    }
}
/**
 * Gestisce l'evento passato come parametro
 */
public void actionPerformed(ActionEvent actionEvent) {
    if (actionEvent.getSource() == backWizardButton) {
        enableListeners = false;
        logEvent(this, "dbg", "Listeners disabled!");
    }
}

/**
 * Sets the layout on cPanel and the 6,6 insets on cGBC for every call. It attaches hover and focus
 * listeners that receive this panel together with the button's label and description.
 */
private void initRadioButton(JPanel cPanel, GridBagLayout cLayout, GridBagConstraints cGBC, JRadioButton cButton, String cLabel, final String cDesc, boolean checked) {

    final String cDesc1 = cDesc;
    final String cLabel1 = cLabel;
    cPanel.setLayout(cLayout);
    cGBC.insets = new Insets(6, 6, 0, 0);
    cLayout.setConstraints(cButton, cGBC);
    cButton.setText(cLabel);
    cButton.setSelected(checked);
    cButton.addMouseListener(new CmIntegrationSwingImplClosure(this, cLabel1, cDesc1));
    cButton.addFocusListener(new CmIntegrationSwingImplClosure2(this, cLabel1, cDesc1));
    // This sends radio clicks to actionPerformed as well, where they are ignored because their
    // source is not the Back button.
    cButton.addActionListener(this);
    cPanel.add(cButton);
}

private void setDefaults() {
    helpArea.setText(helpDesc);
    fieldPanel31.setVisible(true);
}
/***
 * Genera il panello con il titolo per l'help
 */
private void createHelpTitlePanel(JPanel panel, GridBagLayout layout, GridBagConstraints gridBagConstraints, JLabel helpTitle) {

        // Titolo
    gridBagConstraints.insets = new Insets(13, 0, 0, 0);
    // RELATIVE makes the help title the next-to-last cell of its row.
    gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
    layout.setConstraints(helpTitle, gridBagConstraints);
    panel.add(helpTitle);
}
/**
 * Genera il panello dell'help completo
 */
private void createHelpPanel(JPanel textPanel, JPanel titleHelpPanel, JScrollPane scrollHelpPanel) {
        // Help
    textPanel.add(titleHelpPanel, BorderLayout.CENTER);
    // The scrollable help text sits below its title inside the wrapper panel.
    textPanel.add(scrollHelpPanel, BorderLayout.SOUTH);
}

/**
 * The help text is built as the quoted field name, a line break, then the description. For
 * example, field Enable with description X gives "Enable" on the first line and X on the next.
 * Setting the caret to 0 scrolls the area back to the top.
 */
final void initHelpArea(String field, String description) {
    // Resetta la aria di descrizione
    helpArea.setText("\"" + field + "\"" + lineSeparator);
    // Setta tutte le descrizioni
    helpArea.append(description);
    helpArea.setCaretPosition(0);
}
/**
 * Returns "false" for the preselected first button and "true" only when the second button is
 * selected.
 */
public String getCmIntegration(){
    if (integrationButton.isSelected())
        return "true";
    else
        return "false";
}
}
