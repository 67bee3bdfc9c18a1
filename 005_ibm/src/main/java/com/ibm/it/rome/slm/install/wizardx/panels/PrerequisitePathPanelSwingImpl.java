/*
 * Builds and runs the Swing page shown when a prerequisite (WebSphere, a DB2 server or a DB2
 * client) is reported missing. The page lets the user pick one of two radio options and, for one
 * of them, supply a directory. initialize reads the bean through getPrerequisitePathPanel and uses
 * it to choose the warning, labels, help text and default path. It then lays out the warning, the
 * two radio buttons, a path row with a Browse button, and a help area at the bottom.
 * actionPerformed and the accessors share the prerequisiteInstalledCond flag and the path field,
 * and initialize must run before the listeners, setPathVisibility or the path accessors touch the
 * widgets it creates.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;
import com.installshield.wizardx.ui.DirectoryBrowser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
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
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class PrerequisitePathPanelSwingImpl extends DefaultSwingWizardPanelImpl
    implements MessagesInterface, PrerequisitePathPanelImpl, ActionListener {

    private Container contentPane;
    /**
     * True when the search option is selected and the path row is shown. It starts true,
     * initialize overwrites it from the bean, and radio clicks or setSkipSearch change it
     * afterwards.
     */
    private boolean prerequisiteInstalledCond = true;

    /**
     * These strings are resolved once, when the object is constructed. The three prerequisite help
     * texts feed helpText according to the branch initialize takes, and helpDesc is shown each
     * time the panel is entered.
     */
    private String helpTitleText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",
                                                                   "base.helpTitle");
    private String asHelp = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",
                                                            "asPathPanel.help");
    private String db2ServerHelp = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",
                                                                   "dbPathPanel.helpServerMissing");
    private String db2ClientHelp = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",
                                                                   "dbPathPanel.helpServerClientMissing");
    private String helpDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",
                                                              "help.desc");
    private SwingText messageWarningLabel;
    private SwingText pathLabel;

    private JTextField locationPathField;
    private JButton browseButton;

    private JRadioButton installPrereqButton;
    private JRadioButton searchPrereqButton;
    private ButtonGroup radioGroup;

    private JPanel pathPanel;

    /**
     * Help for the current prerequisite. It is set in initialize and copied into helpArea when a
     * radio button is hovered or focused.
     */
    String helpText = "";

    /**
     * These hold one row each: the warning, the first radio button and the second radio button.
     */
    JPanel fieldPanel1 = new JPanel();
    JPanel fieldPanel2 = new JPanel();
    JPanel fieldPanel3 = new JPanel();

    /**
     * This works only because helpTitleText is declared above it: field initializers run in
     * declaration order, so a later declaration would still be null here.
     */
    JLabel helpTitleLabel = new JLabel(helpTitleText);
    /**
     * Shared help area. entering fills it with the general description, and the radio listeners
     * replace that with helpText.
     */
    JTextArea helpArea = new JTextArea("", 5, 1);
    JPanel helpPanel = new JPanel(new BorderLayout());
    /**
     * The scroll pane wraps helpPanel, so long help text scrolls instead of enlarging the page.
     */
    JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);

    /**
     * Convenience method to return the casted reference to the panel bean  
     */

    private PrerequisitePathPanel getPrerequisitePathPanel() {
        // Throws ClassCastException if the panel bean is not a PrerequisitePathPanel.
        return (PrerequisitePathPanel) getPanel();
    }


    public void initialize(WizardBeanEvent evt) {
        int webSphereFlag = 1;
        int serverFlag = 1;
        String defaultPath;
        String searchLabel;
        String installLabel;
        String browseLabel;
        String warningMessage;
        JPanel mainPanel;
        JPanel helpContainerPanel;
        JPanel helpTitlePanel;
        GridBagLayout gridbaglayout;
        GridBagConstraints gridbagconstraints;
        logEvent(this, "msg2", "Start initialize()");
        super.initialize(evt);

        mainPanel = new JPanel(new BorderLayout());
        helpTitlePanel = new JPanel();

        gridbaglayout = new GridBagLayout();
        helpTitlePanel.setLayout(gridbaglayout);

        helpPanel.add(helpArea, BorderLayout.NORTH);

        helpArea.setEditable(false);
        // Gives the read-only help area the panel's background, so it reads as text rather than as
        // an input box.
        Color color = mainPanel.getBackground();
        helpArea.setBackground(color);
        helpArea.setLineWrap(true);
        helpArea.setWrapStyleWord(true);

        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.weightx = 1.0D;
        gridbagconstraints.weighty = 1.0D;
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component placed with it ends
        // its row and the next one starts below.
        gridbagconstraints.gridwidth = 0;
        gridbagconstraints.anchor = 18;
        helpContainerPanel = new JPanel(new BorderLayout());
        // createHelpTitlePanel mutates this shared constraints object. Its gridwidth of RELATIVE
        // stays in effect for the warning and radio rows until gridwidth is set back to 0 before
        // the path field.
        createHelpTitlePanel(helpTitlePanel, gridbaglayout, gridbagconstraints,
                             helpTitleLabel);
        createHelpPanel(helpContainerPanel, helpTitlePanel, scrollHelpPanel);

        // The bean's flag decides which radio button starts selected and whether the path row is
        // visible; both are applied at the end of this method.
        prerequisiteInstalledCond = getPrerequisitePathPanel().isPrerequisiteInstalled();

        // The match is case-insensitive, so an id of "WebSphere" or "websphere" selects the
        // WebSphere texts, and any other id falls to the DB2 branch.
        if (getPrerequisitePathPanel().getPrereqBeanId().equalsIgnoreCase("websphere") == false)
            webSphereFlag = 0;
        // This match is case-sensitive: a bean id such as "db2ClientPath" sets serverFlag to 0 and
        // picks the client warning and help, while "db2clientpath" keeps serverFlag at 1.
        if (getPrerequisitePathPanel().getBeanId().indexOf("Client") != -1)
            serverFlag = 0;

        // This is the default shown in the path field after resolveString expands it. The DB2
        // branch replaces it with a fixed home directory when the interpreter type is non-zero.
        defaultPath="$D(install)";

        if (webSphereFlag != 0) {
            // WebSphere missing
            warningMessage =
 LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI",
                                 "prerequisiteChecks.WSMissing_server_warning");
            installLabel =
 LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",
                                 "asPathPanel.skip");
            searchLabel = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",
                                                  "asPathPanel.search");
            browseLabel =
 LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",
                                 "asPathPanel.browse");
            helpText = asHelp;
        } else {
            // DB2 Missing

           if (OSInfo.getInstance().getInterpType() != 0)

            {
                // Unix
                defaultPath="/home/db2inst1";
            }
            if (serverFlag != 0) {
                // DB Server Missing
                warningMessage =
 LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI",
                                 "prerequisiteChecks.DB2Missing_server_warning");
                helpText = db2ServerHelp;
            } else {
                // DB Server Client Missing
                warningMessage =
 LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI",
                                 "prerequisiteChecks.DB2Missing_warning");
                helpText = db2ClientHelp;
            }
            installLabel =
 LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",
                                 "dbPathPanel.skip");
            searchLabel = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",
                                                  "dbPathPanel.search");
            browseLabel =
 LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",
                                 "dbPathPanel.browse");
        }
        pathLabel = new SwingText(browseLabel);
        locationPathField = new JTextField(35);
        String defaultLocation = resolveString(defaultPath);
        locationPathField.setText(defaultLocation);

        // The button is created selected, but the setSelected calls at the end of initialize
        // replace that choice with the bean's flag.
        installPrereqButton = new JRadioButton(installLabel, true);
        installPrereqButton.setActionCommand("INSTALL_PREREQ");
        addComponentListener(installPrereqButton);
        searchPrereqButton = new JRadioButton(searchLabel, false);
        searchPrereqButton.setActionCommand("SKIP_SEARCH");
        addComponentListener(searchPrereqButton);

        radioGroup = new ButtonGroup();
        radioGroup.add(installPrereqButton);
        radioGroup.add(searchPrereqButton);

        contentPane = getContentPane();
        contentPane.setLayout(new ColumnLayout());

        JPanel scrollPanel = new JPanel();
        // One GridBagLayout instance serves several containers. It keeps constraints per
        // component, and setConstraints stores a copy, so later edits to gridbagconstraints do not
        // move components already registered.
        scrollPanel.setLayout(gridbaglayout);

        fieldPanel1.setLayout(gridbaglayout);
        messageWarningLabel = new SwingText(warningMessage);
        gridbagconstraints.insets = new Insets(5, 6, 0, 0);
        gridbaglayout.setConstraints(messageWarningLabel, gridbagconstraints);
        fieldPanel1.add(messageWarningLabel);

        fieldPanel2.setLayout(gridbaglayout);
        gridbagconstraints.insets = new Insets(5, 6, 0, 0);
        gridbaglayout.setConstraints(installPrereqButton, gridbagconstraints);
        fieldPanel2.add(installPrereqButton, gridbagconstraints);
        // actionPerformed tells this button, searchPrereqButton and browseButton apart by event
        // source.
        installPrereqButton.addActionListener(this);

        fieldPanel3.setLayout(gridbaglayout);
        gridbagconstraints.insets = new Insets(5, 6, 0, 0);
        gridbaglayout.setConstraints(searchPrereqButton, gridbagconstraints);
        fieldPanel3.add(searchPrereqButton, gridbagconstraints);
        searchPrereqButton.addActionListener(this);

        pathPanel = new JPanel();
        pathPanel.setLayout(gridbaglayout);
        // directory textfield
        gridbagconstraints.gridwidth = 0;
        gridbaglayout.setConstraints(locationPathField, gridbagconstraints);
        pathPanel.add(locationPathField);
        // browse button
        browseButton = new JButton(LocalizedStringResolver.resolve(
                "com.installshield.wizardx.i18n.InstallMessage", "browse"));

        // Separate constraints keep the shared object's insets and gridwidth from applying to the
        // button.
        GridBagConstraints browseConstraints = new GridBagConstraints();
        browseConstraints.anchor = 26;
        browseConstraints.insets = new Insets(4, 0, 0, 0);
        gridbaglayout.setConstraints(browseButton, browseConstraints);
        pathPanel.add(browseButton);
        browseButton.addActionListener(this);

        gridbagconstraints.insets = new Insets(0, 0, 0, 0); // top, left, bottom, right
        gridbagconstraints.gridwidth = 0;
        gridbaglayout.setConstraints(fieldPanel1, gridbagconstraints);
        scrollPanel.add(fieldPanel1);

        gridbaglayout.setConstraints(fieldPanel2, gridbagconstraints);
        scrollPanel.add(fieldPanel2);

        gridbaglayout.setConstraints(fieldPanel3, gridbagconstraints);
        scrollPanel.add(fieldPanel3);

        gridbaglayout.setConstraints(pathPanel, gridbagconstraints);
        scrollPanel.add(pathPanel);

        JPanel jp = new JPanel(new BorderLayout());
        // Putting scrollPanel at NORTH of a BorderLayout keeps the rows at their preferred height
        // at the top, instead of stretching them to fill the scroll pane.
        jp.add(scrollPanel, BorderLayout.NORTH);

        JScrollPane scrollPanelPane = new JScrollPane(jp);

        mainPanel.add(scrollPanelPane, BorderLayout.CENTER);
        mainPanel.add(helpContainerPanel, BorderLayout.SOUTH);

        contentPane.add(mainPanel, ColumnConstraints.createBothFill());
        setPathVisibility(prerequisiteInstalledCond);

        // Initialize Radio Buttons
        installPrereqButton.setSelected(!prerequisiteInstalledCond);
        searchPrereqButton.setSelected(prerequisiteInstalledCond);

        logEvent(this, "msg2", "Stop initialize()");
    }

    // This method is called when the user visits this panel
    public void entering(WizardBeanEvent evt) {
        // Each visit restores the general help text, replacing any prerequisite-specific text left
        // from an earlier hover or focus.
        super.entering(evt);
        helpArea.setText(helpDesc);
    }


    public void actionPerformed(ActionEvent evt) {
        // Walks up the container chain to the nearest Frame, which becomes the dialog's parent; if
        // no Frame is found, the browser receives null.
        if (evt.getSource() == browseButton) {
            Container conta = getParent();
            while (conta != null && !(conta instanceof Frame))
                conta = conta.getParent();
            try {
                DirectoryBrowser db = new DirectoryBrowser(
                        (Frame) conta,
                        LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.WizardXResources",
                        "DirectoryInputComponent.selectDirectory"), null,
                        (FileService) getPanel().getServices().getService(
                        "fileService"),
                        LocalizedStringResolver.resolve(
                        "com.installshield.wizardx.i18n.WizardXResources",
                        "DirectoryBrowser.Folder"));
                db.setSelectionType(1);
                // The dialog opens at whatever is currently typed in the field. A null dirName
                // means nothing was chosen, so the field keeps its text.
                db.setInitialDirectory(locationPathField.getText());
                db.run();
                if (db.dirName() != null) {
                    locationPathField.setText(db.dirName());
                }
            } catch (Exception e) {
                // Any failure while building or running the browser is logged, and the path field
                // is left unchanged.
                getPanel().logEvent(this, "err", e);
            }
        }
        // The three source checks are independent ifs, but an event has only one source, so at
        // most one of them runs.
        if (evt.getSource() == searchPrereqButton) {
            prerequisiteInstalledCond = true;
            setPathVisibility(true);
        }
        if (evt.getSource() == installPrereqButton) {
            prerequisiteInstalledCond = false;
            setPathVisibility(false);
        }
    }

    /**
     * Gives the help title label a top inset of 13 and gridwidth RELATIVE. This changes the
     * constraints object that initialize goes on using.
     */
    private void createHelpTitlePanel(JPanel helpTitlePanel,
                                      GridBagLayout gbl,
                                      GridBagConstraints c, JLabel helpLabel) {
        // help label
        c.insets = new Insets(13, 0, 0, 0); // top, left, bottom, right

        c.gridwidth = GridBagConstraints.RELATIVE;
        gbl.setConstraints(helpLabel, c);
        helpTitlePanel.add(helpLabel);
    }

    /**
     * Hover and keyboard focus both show helpText. Moving the caret to 0 keeps the scroll pane at
     * the start of a long text.
     */
    private void addComponentListener(JComponent comp) {
        // mouse listener
        comp.addMouseListener(
                new MouseAdapter() {
                    public void mouseEntered(MouseEvent evt) {
                        helpArea.setText(helpText);
                        // position text at top
                        helpArea.setCaretPosition(0);
                    }

                });
        // focus listener
        comp.addFocusListener(
                new FocusAdapter() {
                    public void focusGained(FocusEvent evt) {
                        helpArea.setText(helpText);
                        // position text at top
                        helpArea.setCaretPosition(0);
                    }

                });
    }

    private void createHelpPanel(JPanel helpPanel, JPanel helpTitlePanel,
                                 JScrollPane helpDescPanel) {

        // help title
        helpPanel.add(helpTitlePanel, BorderLayout.CENTER);
        // help desc
        helpPanel.add(helpDescPanel, BorderLayout.SOUTH);
    }

    /**
     * Disables the button and hides the whole path row together; passing false hides both the
     * field and the button.
     */
    private void setPathVisibility(boolean flag) {
        browseButton.setEnabled(flag);
        pathPanel.setVisible(flag);
    }

    /**
     * Returns the live field text, so it reflects typing and Browse choices up to the moment of
     * the call.
     */
    public String getlocationPath() {
        return locationPathField.getText();
    }

    public boolean isPrerequisiteInstalled() {
        return prerequisiteInstalledCond;
    }

    /**
     * Replaces only the field text; the flag and the path row's visibility are unchanged.
     */
    public void setlocationPath(String aLocationPath) {
        locationPathField.setText(aLocationPath);
    }

    /**
     * Changes only the flag; the radio selection and the path row keep their current state until
     * the user clicks a radio button.
     */
    public void setSkipSearch(boolean flag) {
        prerequisiteInstalledCond = flag;
    }

}
