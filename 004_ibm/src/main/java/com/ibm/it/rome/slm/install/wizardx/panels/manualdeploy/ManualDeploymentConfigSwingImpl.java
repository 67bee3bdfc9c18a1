/*
 * Builds the Swing form of a wizard panel for agent deployment settings and moves values between
 * its controls and the ManualDeploymentConfig bean returned by getPanel(). The settings are
 * organization, server, division, cache size, startup mode, proxy, FIPS, processor data, paths and
 * an install-on flag. initialize lays out every row once: a scrollable grid of rows sits between a
 * title and a help area. entering then copies the bean's values into the controls and shows or
 * hides each row according to the integer flags from retrieveCurrentValueStates. Each row has
 * mouse and focus listeners that write its label and description into the shared help area, and
 * the combo and check box action listeners re-run setDefaults(true) so the proxy address and port
 * rows follow the proxy check box. The public getters and setters are how the bean reads and
 * writes on-screen values, and the processor type is translated between display names and codes.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.manualdeploy;

import com.ibm.it.rome.itam.utils.system.CommonParametersInterface;
import com.ibm.it.rome.slm.install.util.OSInfo;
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
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This class implements the Manual Agent Deployment configuration panel for
 * Swing visual modality.
 */
public class ManualDeploymentConfigSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface,
        ManualDeploymentConfigImpl {

    /**
     * Static copyright info.
     */
    public static final String COPYRIGHT_2008 = "(C) Copyright IBM Corporation 2008. All rights reserved.";

    /**
     * Line separator.
     */
    private static final String lineSeparator = System.getProperty("line.separator");

    /**
     * Title text.
     */
    private String titleText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.title");

    /**
     * Organization name text.
     */
    private String organizationText = LocalizedStringResolver.resolve("AgentDeployResources",
            "agtOs400.organization");

    /**
     * Runtime name text.
     */
    private String runtimeText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.runtime");

    /**
     * Division text.
     */
    private String divisionText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.division");

    /**
     * Runtime port text.
     */
    private String runtimePortText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.rtmPort");

    /**
     * Startup mode text.
     */
    private String startupModeText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.startupMode");

    /**
     * Startup mode values.
     */
    private String[] secLevelValue = { "Min", "Med", "Max" };

    /**
     * Maximum cache size text.
     */
    private String maxCacheSizeText = LocalizedStringResolver.resolve("AgentDeployResources",
            "agtManualDeploy.maxCacheSize");

    /**
     * SSL port text.
     */
    private String sslPortText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.sslPort");

    /**
     * Use proxy text.
     */
    private String useProxyText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.useProxy");

    /**
     * Proxy address text.
     */
    private String proxyAddressText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.proxyAddress");

    /**
     * Proxy port text.
     */
    private String proxyPortText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.proxyPort");

    /**
     * Use FIPS compliant mode text.
     */
    private String fipsEnabledText = LocalizedStringResolver.resolve("AgentDeployResources",
            "agtManualDeploy.fipsEnabled");

    /**
     * Processor type text.
     */
    private String procTypeText = LocalizedStringResolver.resolve("AgentDeployResources", "agtManualDeploy.procType");

    /**
     * Shared pool capacity text.
     */
    private String sharedPoolCapText = LocalizedStringResolver.resolve("AgentDeployResources",
            "agtManualDeploy.sharedPoolCap");

    /**
     * System activation processor type text.
     */
    private String sysActProcText = LocalizedStringResolver.resolve("AgentDeployResources",
            "agtManualDeploy.systemActProc");

    /**
     * Install location text.
     */
    private String installLocationText = LocalizedStringResolver.resolve("AgentDeployResources",
            "agtManualDeploy.installDir");

    /**
     * Agent temporary path text.
     */
    private String agentTmpPathText = LocalizedStringResolver
            .resolve("AgentDeployResources", "agtManualDeploy.agentTmpPath");

    /**
     * CIT destination path text.
     */
    private String citDestinationPathText = LocalizedStringResolver.resolve("AgentDeployResources",
            "agtManualDeploy.citDestinationPath");

    /**
     * Install on DD text.
     */
    private String installOnDDText = LocalizedStringResolver.resolve("AgentDeployResources",
            "agtManualDeploy.installOnDD");

    /**
     * Help title text.
     */
    private String helpTitleText = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.helpTitle");

    /**
     * Organization name description.
     */
    private String organizationNameDesc = LocalizedStringResolver.resolve("AgentDeployResources",
            "agtOs400.organizationDesc");

    /**
     * Runtime name description.
     */
    private String runtimeNameDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.runtimeDesc");

    /**
     * Division name description.
     */
    private String divisionDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.divisionDesc");

    /**
     * Runtime port description.
     */
    private String runtimePortDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.rtmPortDesc");

    /**
     * Startup mode description.
     */
    private String startupModeDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.startupModeDesc");

    /**
     * Maximum cache size description.
     */
    private String maxCacheSizeDesc = LocalizedStringResolver.resolve("AgentDeployResources",
            "agtManualDeploy.maxCacheSizeDesc");

    /**
     * SSL port description.
     */
    private String sslPortDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.sslPortDesc");

    /**
     * Use proxy description.
     */
    private String useProxyDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.useProxyDesc");

    /**
     * Proxy address description.
     */
    private String proxyAddressDesc = LocalizedStringResolver.resolve("AgentDeployResources",
            "agtOs400.proxyAddressDesc");

    /**
     * Proxy port description.
     */
    private String proxyPortDesc = LocalizedStringResolver.resolve("AgentDeployResources", "agtOs400.proxyPortDesc");

    /**
     * Use FIPS compliant mode description.
     */
    private String fipsEnabledDesc = LocalizedStringResolver.resolve("AgentDeployResources",
            "agtManualDeploy.fipsEnabledDesc");

    /**
     * Processor type description.
     */
    private String procTypeDesc = LocalizedStringResolver.resolve("AgentDeployResources",
            "agtManualDeploy.procTypeDesc");

    /**
     * Shared pool capacity description.
     */
    private String sharedPoolCapDesc = LocalizedStringResolver.resolve("AgentDeployResources",
            "agtManualDeploy.sharedPoolCapDesc");

    /**
     * System activation processor type description.
     */
    private String sysActProcDesc = LocalizedStringResolver.resolve("AgentDeployResources",
            "agtManualDeploy.systemActProcDesc");

    /**
     * Install location description.
     */
    private String installLocationDesc = LocalizedStringResolver.resolve("AgentDeployResources",
            "agtManualDeploy.installDirDesc");

    /**
     * Agent temporary path description.
     */
    private String agentTmpPathDesc = LocalizedStringResolver.resolve("AgentDeployResources",
            "agtManualDeploy.agentTmpPathDesc");

    /**
     * CIT destination path description.
     */
    private String citDestinationPathDesc = LocalizedStringResolver.resolve("AgentDeployResources",
            "agtManualDeploy.citDestinationPathDesc");

    /**
     * Install on DD description.
     */
    private String installOnDD_Desc = LocalizedStringResolver.resolve("AgentDeployResources",
            "agtManualDeploy.installOnDD_Desc");

    /**
     * Help description.
     */
    private String helpDesc = LocalizedStringResolver.resolve("InstallMessage", "help.desc");

    /**
     * Title label.
     */
    private JLabel titleLabel = new JLabel(titleText);

    /**
     * Organization name field.
     */
    private JTextField organizationField = new JTextField(20);

    /**
     * Runtime name field.
     */
    private JTextField runtimeField = new JTextField(20);

    /**
     * Division field.
     */
    private JTextField divisionField = new JTextField(20);

    /**
     * Runtime port field.
     */
    private JTextField runtimePortField = new JTextField(5);

    /**
     * Startup mode combo.
     */
    private JComboBox startupModeBox = new JComboBox(secLevelValue);

    /**
     * Maximum cache size field.
     */
    private JTextField maxCacheSizeField = new JTextField(20);

    /**
     * SSL port field.
     */
    private JTextField sslPortField = new JTextField(5);

    /**
     * Use proxy checkbox.
     */
    private JCheckBox useProxyCheckbox = new JCheckBox(useProxyText);

    /**
     * Use FIPS compliant mode checkbox.
     */
    private JCheckBox fipsEnabledCheckbox = new JCheckBox(fipsEnabledText);

    /**
     * Proxy address field.
     */
    private JTextField proxyAddressField = new JTextField(14);

    /**
     * Proxy port field.
     */
    private JTextField proxyPortField = new JTextField(5);

    /**
     * Processor type combo.
     */
    private JComboBox procTypeBox = new JComboBox(CommonParametersInterface.PROCESSORS_BRAND_NAMES);

    /**
     * Shared pool capacity field.
     */
    private JTextField sharedPoolCapField = new JTextField(5);

    /**
     * System activation processor type field.
     */
    private JTextField sysActProcField = new JTextField(5);

    /**
     * Install location field.
     */
    private JTextField installLocationField = new JTextField(20);

    /**
     * Agent temporary path field.
     */
    private JTextField agentTmpPathField = new JTextField(20);

    /**
     * CIT destination path field.
     */
    private JTextField citDestinationPathField = new JTextField(20);

    /**
     * Install on DD checkbox.
     */
    private JCheckBox installOnDDCheckbox = new JCheckBox(installOnDDText);

    /**
     * Help title label.
     */
    private JLabel helpTitleLabel = new JLabel(helpTitleText);

    /**
     * Organization name panel.
     */
    JPanel fieldPanel11 = new JPanel();

    /**
     * Runtime name panel.
     */
    JPanel fieldPanel12 = new JPanel();

    /**
     * Division panel.
     */
    JPanel fieldPanel21 = new JPanel();

    /**
     * Runtime port panel.
     */
    JPanel fieldPanel32 = new JPanel();

    /**
     * Startup mode panel.
     */
    JPanel fieldPanel31 = new JPanel();

    /**
     * Maximum cache size panel.
     */
    JPanel fieldPanel22 = new JPanel();

    /**
     * SSL port panel.
     */
    JPanel fieldPanel33 = new JPanel();

    /**
     * Use proxy checkbox panel.
     */
    JPanel checkPanel41 = new JPanel();

    /**
     * Use FIPS compliant mode checkbox panel.
     */
    JPanel checkPanel42 = new JPanel();

    /**
     * Proxy address panel.
     */
    JPanel fieldPanel51 = new JPanel();

    /**
     * Proxy port panel.
     */
    JPanel fieldPanel52 = new JPanel();

    /**
     * Processor type panel.
     */
    JPanel linux390Panel1 = new JPanel();

    /**
     * Shared pool capacity panel.
     */
    JPanel linux390Panel2 = new JPanel();

    /**
     * System activation processor type panel.
     */
    JPanel linux390Panel3 = new JPanel();

    /**
     * Install location panel.
     */
    JPanel fieldPanel61 = new JPanel();

    /**
     * Agent temporary path panel.
     */
    JPanel fieldPanel62 = new JPanel();

    /**
     * CIT destination path panel.
     */
    JPanel fieldPanel63 = new JPanel();

    /**
     * Install on DD panel.
     */
    JPanel sunOsPanel = new JPanel();

    /**
     * Help area.
     */
    JTextArea helpArea = new JTextArea("", 4, 1);

    /**
     * Get panel.
     *
     * @return the abstract bean panel
     */
    private ManualDeploymentConfig getManualDeploymentConfig() {
        // The cast requires the bean behind this implementation to be a ManualDeploymentConfig;
        // with any other bean type every caller of this method fails with ClassCastException.
        return (ManualDeploymentConfig) getPanel();
    }

    /**
     * Initialization code.
     *
     * @param event
     *        the WizardBeanEvent to process
     */
    public void initialize(final WizardBeanEvent event) {
        logEvent(this, "msg2", "Start initialize()");

        // Base initialization runs before the content pane is fetched and filled below.
        super.initialize(event);

        logEvent(this, "msg1", "the interp name is : " + OSInfo.getInstance().getInterpName());

        Container contentPane = getContentPane();
        // The content pane holds a single child, mainPanel, added at the end with
        // ColumnConstraints.createBothFill().
        contentPane.setLayout(new ColumnLayout()); // forma la grata principale
        JPanel mainPanel = new JPanel(new BorderLayout());

        JPanel fieldsPanel = new JPanel(); // contiene solo le righe con i rispettivi campi
        // One GridBagLayout instance serves fieldsPanel, the two check box panels, the help title
        // panel and, through the helper methods, every text and combo row panel. GridBagLayout
        // records constraints per component, so each component keeps the constraints given to
        // setConstraints whichever of these containers holds it.
        GridBagLayout gridBag = new GridBagLayout();
        fieldsPanel.setLayout(gridBag);
        checkPanel41.setLayout(gridBag);
        checkPanel42.setLayout(gridBag);

        JPanel helpTitlePanel = new JPanel(); // contiene il titolo Help
        helpTitlePanel.setLayout(gridBag);

        JPanel helpAreaPanel = new JPanel(new BorderLayout()); // contiene il campo Help
        // Placing the text area at North of a BorderLayout panel keeps it at its preferred height
        // at the top of the scroll pane's view instead of being stretched to the viewport.
        helpAreaPanel.add(helpArea, "North");

        JScrollPane helpPane = new JScrollPane(helpAreaPanel); // contiene il campo Help

        JPanel helpPanel = new JPanel(new BorderLayout()); // contiene titolo Help e campo Help

        // This single constraints object is reused for every component and is changed in place by
        // the helper methods (insets and gridwidth). That works because
        // GridBagLayout.setConstraints stores a copy at the moment of the call, so later changes
        // do not alter components already registered.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.weightx = 1;
        constraints.weighty = 1;
        // With gridwidth REMAINDER each registered component ends its grid line. Inside a row
        // panel the label therefore sits on one line and its field or combo on the next.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.anchor = GridBagConstraints.NORTHWEST;

        // The help area is read-only, painted with the panel's background colour and wraps at word
        // boundaries, so it reads as a block of text rather than an input field.
        helpArea.setEditable(false);
        Color pannelColor = mainPanel.getBackground();
        helpArea.setBackground(pannelColor);
        helpArea.setLineWrap(true);
        helpArea.setWrapStyleWord(true);

        /* check if I'm in Panel recycle */
        if (Boolean.valueOf(resolveString("$W(agentInstallStatus.refresh)"))) {
            logEvent(this, "dbg", "is refresh disable organization field");
            initFieldPanelNotEnabled(fieldPanel11, gridBag, constraints, organizationText, organizationField,
                    organizationNameDesc, true);
        } else {
            logEvent(this, "dbg", "is not refresh organization field is enabled");
            initFieldPanel(fieldPanel11, gridBag, constraints, organizationText, organizationField,
                    organizationNameDesc, true);
        }
        // The true flag on the organization and runtime rows gives their labels a top inset of 5
        // pixels. Every other text row passes false and gets 13, which adds space between rows.
        initFieldPanel(fieldPanel12, gridBag, constraints, runtimeText, runtimeField, runtimeNameDesc, true);
        initFieldPanel(fieldPanel21, gridBag, constraints, divisionText, divisionField, divisionDesc, false);
        initFieldPanel(fieldPanel22, gridBag, constraints, maxCacheSizeText, maxCacheSizeField, maxCacheSizeDesc, false);
        // The row panels are only filled here; their order on screen is decided by the add calls
        // further down, not by the order of these calls.
        initComboPanel(fieldPanel31, gridBag, constraints, startupModeText, startupModeBox, startupModeDesc);
        initFieldPanel(fieldPanel32, gridBag, constraints, runtimePortText, runtimePortField, runtimePortDesc, false);
        initFieldPanel(fieldPanel33, gridBag, constraints, sslPortText, sslPortField, sslPortDesc, false);
        // checkPanel41 and checkPanel42 were given the shared GridBagLayout above because
        // initCheckBoxPanel does not set a layout on the panel it fills.
        initCheckBoxPanel(checkPanel41, gridBag, constraints, useProxyCheckbox, useProxyDesc);
        initCheckBoxPanel(checkPanel42, gridBag, constraints, fipsEnabledCheckbox, fipsEnabledDesc);
        initFieldPanel(fieldPanel51, gridBag, constraints, proxyAddressText, proxyAddressField, proxyAddressDesc,
                false);
        initFieldPanel(fieldPanel52, gridBag, constraints, proxyPortText, proxyPortField, proxyPortDesc, false);
        initComboPanel(linux390Panel1, gridBag, constraints, procTypeText, procTypeBox, procTypeDesc);
        initFieldPanel(linux390Panel2, gridBag, constraints, sharedPoolCapText, sharedPoolCapField,
                       sharedPoolCapDesc, false);
        initFieldPanel(linux390Panel3, gridBag, constraints, sysActProcText, sysActProcField, sysActProcDesc, false);
        initFieldPanel(fieldPanel61, gridBag, constraints, installLocationText, installLocationField,
                installLocationDesc, false);
        initFieldPanel(fieldPanel62, gridBag, constraints, agentTmpPathText, agentTmpPathField, agentTmpPathDesc,
                false);
        initFieldPanel(fieldPanel63, gridBag, constraints, citDestinationPathText, citDestinationPathField,
                citDestinationPathDesc, false);
        // sunOsPanel gets no layout assignment, so it keeps JPanel's default FlowLayout. The
        // constraints registered for its check box therefore play no part in placing it.
        initCheckBoxPanel(sunOsPanel, gridBag, constraints, installOnDDCheckbox, installOnDD_Desc);
        // createHelpTitlePanel leaves gridwidth at RELATIVE, and the helpers leave the top inset
        // at 13. Both are reset just below before the rows are placed.
        createHelpTitlePanel(helpTitlePanel, gridBag, constraints, helpTitleLabel);
        createHelpPanel(helpPanel, helpTitlePanel, helpPane);

        // Starting from no insets and REMAINDER, each row panel added next fills a whole grid line
        // of fieldsPanel unless gridwidth is switched to RELATIVE first.
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        // The organization panel fieldPanel11 is placed first, followed by the remaining rows.
        gridBag.setConstraints(fieldPanel11, constraints);
        fieldsPanel.add(fieldPanel11);
        gridBag.setConstraints(fieldPanel12, constraints);
        fieldsPanel.add(fieldPanel12);
        gridBag.setConstraints(fieldPanel21, constraints);
        fieldsPanel.add(fieldPanel21);
        gridBag.setConstraints(fieldPanel22, constraints);
        fieldsPanel.add(fieldPanel22);
        gridBag.setConstraints(fieldPanel31, constraints);
        fieldsPanel.add(fieldPanel31);
        gridBag.setConstraints(fieldPanel32, constraints);
        fieldsPanel.add(fieldPanel32);
        gridBag.setConstraints(fieldPanel33, constraints);
        fieldsPanel.add(fieldPanel33);
        // A RELATIVE panel followed by a REMAINDER panel puts two panels side by side on one grid
        // line. Here the FIPS check box panel comes first and the proxy check box panel second.
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBag.setConstraints(checkPanel42, constraints);
        fieldsPanel.add(checkPanel42);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBag.setConstraints(checkPanel41, constraints);
        fieldsPanel.add(checkPanel41);
        // Proxy address and proxy port share one line in the same way.
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBag.setConstraints(fieldPanel51, constraints);
        fieldsPanel.add(fieldPanel51);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBag.setConstraints(fieldPanel52, constraints);
        fieldsPanel.add(fieldPanel52);
        // The processor type row stands alone on its line. The shared pool capacity and system
        // activation processor rows share the following line.
        gridBag.setConstraints(linux390Panel1, constraints);
        fieldsPanel.add(linux390Panel1);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBag.setConstraints(linux390Panel2, constraints);
        fieldsPanel.add(linux390Panel2);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBag.setConstraints(linux390Panel3, constraints);
        fieldsPanel.add(linux390Panel3);
        // The install location, temporary path, destination path and install-on rows each take a
        // full line; the repeated REMAINDER assignments leave the value unchanged.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBag.setConstraints(fieldPanel61, constraints);
        fieldsPanel.add(fieldPanel61);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBag.setConstraints(fieldPanel62, constraints);
        fieldsPanel.add(fieldPanel62);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBag.setConstraints(fieldPanel63, constraints);
        fieldsPanel.add(fieldPanel63);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBag.setConstraints(sunOsPanel, constraints);
        fieldsPanel.add(sunOsPanel);

        // Nesting fieldsPanel at North of a BorderLayout panel keeps the rows packed at the top
        // instead of spread over the viewport height. The scroll pane adds scroll bars when the
        // visible rows need more space than is available.
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(fieldsPanel, "North");

        JScrollPane scroll = new JScrollPane(panel);

        // The title takes the top, the scrollable rows take the remaining centre space, and the
        // help title and text sit at the bottom.
        mainPanel.add(titleLabel, "North");
        mainPanel.add(scroll, "Center");
        mainPanel.add(helpPanel, "South");

        contentPane.add(mainPanel, ColumnConstraints.createBothFill());

        logEvent(this, "msg2", "Stop initialize()");
    }

    /**
     * Entering.
     *
     * @param event
     *        The WizardBeanEvent to process
     */
    public void entering(final WizardBeanEvent event) {
        super.entering(event);
        // The first pass resets the help text and, when retrieveStatusComparison returns false,
        // reloads every control and each row's visibility from the bean.
        setDefaults(false);
        // The second pass makes the proxy address and port rows follow the check box value the
        // first pass just set. When flag 3 equals 1, this overrides the visibility the first pass
        // took from flags 4 and 5.
        setDefaults(true);// this is necessary to redraw the Proxy fields on the
                            // screen
    }

    /**
     * Set defaults.
     *
     * @param refresh
     *        indicates that this method is executed when panel was just
     *        refreshed
     */
    private void setDefaults(final boolean refresh) {
        int[] originalValues = new int[16];

        // The flags are read fresh from the bean on each call and indexed by position; 1 means
        // show the row and any other value hides it. Positions 1, 3 to 12, 14 and 15 are read, so
        // the array must hold at least 16 entries or an ArrayIndexOutOfBoundsException is thrown.
        int[] statusValues = getManualDeploymentConfig().retrieveCurrentValueStates();

        if (!refresh) {
            helpArea.setText(helpDesc);

            // When retrieveStatusComparison returns true the whole reload is skipped. The controls
            // keep what they currently hold, and only the help text set above changes.
            if (!getManualDeploymentConfig().retrieveStatusComparison()) {
                // setDefs on Fields
                setOrganizationField(getManualDeploymentConfig().getOrganizationName());
                setRuntimeField(getManualDeploymentConfig().getServerAddress());
                setDivisionField(getManualDeploymentConfig().getScanGroup());
                // Each row follows the same pattern: one flag (here index 7 for the cache size
                // row) decides its visibility, and its value is loaded whether or not it is shown.
                // Hidden rows therefore still hand the bean's value back through the getters.
                if (statusValues[7] == 1) {
                    fieldPanel22.setVisible(true);
                } else {
                    fieldPanel22.setVisible(false);
                }
                setMaxCacheSizeField(getManualDeploymentConfig().getMaxCacheSize());
                if (statusValues[1] == 1) {
                    fieldPanel31.setVisible(true);
                } else {
                    fieldPanel31.setVisible(false);
                }
                // On this uneditable combo, setSelectedItem leaves the selection unchanged when
                // the bean's value is not "Min", "Med" or "Max".
                setStartupModeBox(getManualDeploymentConfig().getStartupMode());
                if (statusValues[8] == 1) {
                    linux390Panel1.setVisible(true);
                } else {
                    linux390Panel1.setVisible(false);
                }
                // The bean's value must be one of PROCESSORS_BRAND_CODES; setProcTypeBox throws
                // otherwise.
                setProcTypeBox(getManualDeploymentConfig().getProcType());
                if (statusValues[9] == 1) {
                    linux390Panel2.setVisible(true);
                } else {
                    linux390Panel2.setVisible(false);
                }
                setSharedPoolCapField(getManualDeploymentConfig().getSharedPoolCap());
                if (statusValues[10] == 1) {
                    linux390Panel3.setVisible(true);
                } else {
                    linux390Panel3.setVisible(false);
                }
                setSysActProcField(getManualDeploymentConfig().getSysActProc());

                // The runtime port and SSL port rows are hidden without consulting any flag. Their
                // fields are still filled, so the getters return the bean's port values.
                fieldPanel32.setVisible(false);
                setRuntimePortField(getManualDeploymentConfig().getRuntimePort());

                fieldPanel33.setVisible(false);
                setSslPortField(getManualDeploymentConfig().getSslPort());
                if (statusValues[3] == 1) {
                    checkPanel41.setVisible(true);
                } else {
                    checkPanel41.setVisible(false);
                }
                // The check box value set here drives the proxy address and port rows in the
                // refresh pass that entering runs next.
                setUseProxyCheckbox(getManualDeploymentConfig().isUseProxy());
                if (statusValues[6] == 1) {
                    checkPanel42.setVisible(true);
                } else {
                    checkPanel42.setVisible(false);
                }
                setFipsEnabledCheckbox(getManualDeploymentConfig().isFipsEnabled());
                // Flags 4 and 5 give only the initial visibility of the address and port rows; the
                // refresh pass replaces it whenever flag 3 equals 1.
                if (statusValues[4] == 1) {
                    fieldPanel51.setVisible(true);
                } else {
                    fieldPanel51.setVisible(false);
                }
                setProxyAddressField(getManualDeploymentConfig().getProxyAddress());
                if (statusValues[5] == 1) {
                    fieldPanel52.setVisible(true);
                } else {
                    fieldPanel52.setVisible(false);
                }
                setProxyPortField(getManualDeploymentConfig().getProxyPort());
                if (statusValues[11] == 1) {
                    fieldPanel61.setVisible(true);
                } else {
                    fieldPanel61.setVisible(false);
                }
                setInstallLocationField(getManualDeploymentConfig().getInstallLocation());
                if (statusValues[12] == 1) {
                    fieldPanel62.setVisible(true);
                } else {
                    fieldPanel62.setVisible(false);
                }
                setAgentTmpPathField(getManualDeploymentConfig().getAgentTmpPath());
                if (statusValues[14] == 1) {
                    fieldPanel63.setVisible(true);
                } else {
                    fieldPanel63.setVisible(false);
                }
                setCitDestinationPathField(getManualDeploymentConfig().getCitDestination());
                if (statusValues[15] == 1) {
                    sunOsPanel.setVisible(true);
                } else {
                    sunOsPanel.setVisible(false);
                }
                // The bean must return a non-null value here, because setInstallOnDDCheckBox calls
                // equalsIgnoreCase on it.
                setInstallOnDDCheckBox(getManualDeploymentConfig().getInstallOnDD());
            }
        } else { // refresh
            // This refresh pass runs after entering's first pass and on every check box toggle or
            // startup mode selection. Only when flag 3 equals 1 do the address and port rows track
            // the check box; for example, unticking it hides both rows and ticking it shows both.
            // Otherwise their visibility stays as flags 4 and 5 left it.
            if (statusValues[3] == 1) {
                fieldPanel51.setVisible(getUseProxyCheckbox());
                fieldPanel52.setVisible(getUseProxyCheckbox());
            }
        }
    }

    /**
     * Initialize general Field Panel.
     *
     * @param panel
     *        the panel where to insert label e field
     * @param panelLayout
     *        the panel layout
     * @param constraints
     *        the grid constraints
     * @param label
     *        the panel label
     * @param field
     *        the panel field
     * @param description
     *        the panel description
     * @param indent
     *        indicates indentation size
     */
    private void initFieldPanel(final JPanel panel,
                                final GridBagLayout panelLayout,
                                final GridBagConstraints constraints,
                                final String label,
                                final JTextField field,
                                final String description,
                                final boolean indent) {

        // Each row's listeners capture these values, so every row shows its own label and
        // description in the help area.
        final String helpDescription = description;
        final String helpLabel = label;
        // Top gap in pixels above the label: 5 when indent is true, 13 otherwise.
        int topIndent = 5;

        panel.setLayout(panelLayout);

        JLabel labelField = new JLabel(label);
        if (!indent) {
            topIndent = 13;
        }
        // Changing insets between the two registrations gives the label its own top gap (5 or 13)
        // while the field always sits 5 pixels below the label, both 6 pixels from the left.
        constraints.insets = new Insets(topIndent, 6, 0, 0);
        panelLayout.setConstraints(labelField, constraints);

        constraints.insets = new Insets(5, 6, 0, 0);
        panelLayout.setConstraints(field, constraints);

        // Hovering the label or the field, or moving keyboard focus into the field, shows this
        // row's label and description in the help area.
        labelField.addMouseListener(new MouseAdapter() {
            public void mouseEntered(final MouseEvent evt) {
                initHelpArea(helpLabel, helpDescription);
            }
        });

        field.addMouseListener(new MouseAdapter() {
            public void mouseEntered(final MouseEvent evt) {
                initHelpArea(helpLabel, helpDescription);
            }
        });

        field.addFocusListener(new FocusAdapter() {
            public void focusGained(final FocusEvent evt) {
                initHelpArea(helpLabel, helpDescription);
            }
        });

        // Because the panel uses the shared GridBagLayout set above, both components are placed
        // with the constraints just registered for them.
        panel.add(labelField);
        panel.add(field);
    }

    /**
     * Initialize not editable Field Panel.
     *
     * @param panel
     *        the panel where to insert label e field
     * @param panelLayout
     *        the panel layout
     * @param constraints
     *        the grid constraints
     * @param label
     *        the panel label
     * @param field
     *        the panel field
     * @param description
     *        the panel description
     * @param indent
     *        indicates indentation size
     */
    private void initFieldPanelNotEnabled(final JPanel panel,
                                          final GridBagLayout panelLayout,
                                          final GridBagConstraints constraints,
                                          final String label,
                                          final JTextField field,
                                          final String description,
                                          final boolean indent) {

        final String helpDescription = description;
        final String helpLabel = label;
        int topIndent = 5;

        panel.setLayout(panelLayout);

        JLabel labelField = new JLabel(label);
        // The layout and help listeners match initFieldPanel, but the label is greyed and the
        // field is read-only and disabled. The value set later by setOrganizationField is shown
        // but cannot be edited.
        labelField.setEnabled(false);
        if (!indent) {
            topIndent = 13;
        }
        constraints.insets = new Insets(topIndent, 6, 0, 0);
        panelLayout.setConstraints(labelField, constraints);

        constraints.insets = new Insets(5, 6, 0, 0);
        field.setEditable(false);
        field.setEnabled(false);
        panelLayout.setConstraints(field, constraints);

        labelField.addMouseListener(new MouseAdapter() {
            public void mouseEntered(final MouseEvent evt) {
                initHelpArea(helpLabel, helpDescription);
            }
        });

        field.addMouseListener(new MouseAdapter() {
            public void mouseEntered(final MouseEvent evt) {
                initHelpArea(helpLabel, helpDescription);
            }
        });

        field.addFocusListener(new FocusAdapter() {
            public void focusGained(final FocusEvent evt) {
                initHelpArea(helpLabel, helpDescription);
            }
        });

        panel.add(labelField);
        panel.add(field);
    }

    /**
     * Initialize general Combo Panel.
     *
     * @param panel
     *        the panel where to insert label and combo
     * @param panelLayout
     *        the panel layout
     * @param constraints
     *        the grid constraints
     * @param label
     *        the panel label
     * @param field
     *        the panel combo
     * @param description
     *        the panel description
     */
    private void initComboPanel(final JPanel panel,
                                final GridBagLayout panelLayout,
                                final GridBagConstraints constraints,
                                final String label,
                                final JComboBox field,
                                final String description) {

        final String helpDescription = description;
        final String helpLabel = label;

        panel.setLayout(panelLayout);

        JLabel labelField = new JLabel(label);
        // Combo rows take no indent parameter and use a fixed 13-pixel gap above the label.
        constraints.insets = new Insets(13, 6, 0, 0);
        panelLayout.setConstraints(labelField, constraints);

        constraints.insets = new Insets(5, 6, 0, 0);
        panelLayout.setConstraints(field, constraints);
        // An uneditable combo accepts only its listed items, which is why setStartupModeBox cannot
        // select a value outside the list.
        field.setEditable(false);
        field.setBounds(10, 10, 10, 10);

        labelField.addMouseListener(new MouseAdapter() {
            public void mouseEntered(final MouseEvent evt) {
                initHelpArea(helpLabel, helpDescription);
            }
        });

        field.addMouseListener(new MouseAdapter() {
            public void mouseEntered(final MouseEvent evt) {
                initHelpArea(helpLabel, helpDescription);
            }
        });

        field.addFocusListener(new FocusAdapter() {
            public void focusGained(final FocusEvent evt) {
                initHelpArea(helpLabel, helpDescription);
            }
        });

        // A selection in the startup mode combo re-runs the refresh pass so the proxy rows are
        // re-evaluated. The processor type combo is excluded by comparing the event source with
        // procTypeBox, so its selections trigger nothing here.
        field.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                JComboBox tmpCombo = (JComboBox) evt.getSource();
                if (tmpCombo != procTypeBox) {
                    setDefaults(true);
                }
            }
        });

        panel.add(labelField);
        panel.add(field);
    }

    /**
     * Initialize general CheckBox Panel.
     *
     * @param panel
     *        the panel where to insert field
     * @param panelLayout
     *        the panel layout
     * @param constraints
     *        the grid constraints
     * @param field
     *        the panel field
     * @param description
     *        the panel description
     */
    private void initCheckBoxPanel(final JPanel panel,
                                   final GridBagLayout panelLayout,
                                   final GridBagConstraints constraints,
                                   final JCheckBox field,
                                   final String description) {

        final String helpDescription = description;
        // The check box's own text serves as the help heading; no separate label component is
        // created for these rows.
        final String helpLabel = field.getText();

        // Unlike the other row helpers, this one sets gridwidth to REMAINDER itself and does not
        // set the panel's layout, so the panel keeps whatever layout it already has.
        constraints.insets = new Insets(13, 6, 0, 0);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        panelLayout.setConstraints(field, constraints);

        // The mouse handler writes the heading without quotes and leaves the caret where it is.
        // Focus goes through initHelpArea, which quotes the heading and scrolls to the first line;
        // both append the same description.
        field.addMouseListener(new MouseAdapter() {
            public void mouseEntered(final MouseEvent evt) {
                helpArea.setText(helpLabel + lineSeparator);
                helpArea.append(helpDescription);
            }
        });

        field.addFocusListener(new FocusAdapter() {
            public void focusGained(final FocusEvent evt) {
                initHelpArea(helpLabel, helpDescription);
            }
        });

        // Toggling any of the three check boxes built here runs the refresh pass. Only the proxy
        // check box changes what that pass shows.
        field.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
                JCheckBox currSource = (JCheckBox) event.getSource();
                setDefaults(true);
            }
        });

        panel.add(field);
    }

    /**
     * Create a Panel for help description title.
     *
     * @param panel
     *        the panel where to insert label
     * @param panelLayout
     *        the panel layout
     * @param constraints
     *        the grid constraints
     * @param label
     *        the title label
     */
    private void createHelpTitlePanel(final JPanel panel,
                                      final GridBagLayout panelLayout,
                                      final GridBagConstraints constraints,
                                      final JLabel label) {
        // The help title gets a 13-pixel top gap. gridwidth stays RELATIVE in the shared
        // constraints, which initialize resets before placing the rows.
        constraints.insets = new Insets(13, 0, 0, 0);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        panelLayout.setConstraints(label, constraints);
        panel.add(label);
    }

    /**
     * Create a Panel for help description.
     *
     * @param panel
     *        the panel where to insert help description components
     * @param titlePanel
     *        the panel for help description title
     * @param descPanel
     *        the panel for help description
     */
    private void createHelpPanel(final JPanel panel, final JPanel titlePanel, final JScrollPane descPanel) {
        // The title goes in the centre and the scrollable help text at the bottom of the help
        // panel, which initialize places at the bottom of mainPanel.
        panel.add(titlePanel, "Center");
        panel.add(descPanel, "South");
    }

    /**
     * Initialize help description area.
     *
     * @param label
     *        the label of the component that generates the event
     * @param description
     *        help Description
     */
    private void initHelpArea(final String label, final String description) {
        // With label L and description D the area holds L in double quotes, a line separator, then
        // D. setCaretPosition(0) then moves the view back to the first line after the text is
        // replaced.
        helpArea.setText("\"" + label + "\"" + lineSeparator);
        helpArea.append(description);
        helpArea.setCaretPosition(0);
    }

    /**
     * Reports the live selection state of the FIPS check box, which is loaded from the bean's
     * isFipsEnabled in setDefaults.
     */
    public boolean getFipsEnabledCheckbox() {
        return fipsEnabledCheckbox.isSelected();
    }

    public void setFipsEnabledCheckbox(final boolean value) {
        fipsEnabledCheckbox.setSelected(value);
    }

    /**
     * Besides serving the bean, this getter is read by the refresh pass of setDefaults to show or
     * hide the proxy address and port rows.
     */
    public boolean getUseProxyCheckbox() {
        return useProxyCheckbox.isSelected();
    }

    public void setUseProxyCheckbox(final boolean value) {
        useProxyCheckbox.setSelected(value);
    }

    /**
     * Returns the selected entry, one of "Min", "Med" or "Max", since the uneditable combo holds
     * only those items.
     */
    public String getStartupModeBox() {
        return (String) startupModeBox.getSelectedItem();
    }

    /**
     * A value outside the three entries leaves the current selection in place.
     */
    public void setStartupModeBox(final String item) {
        startupModeBox.setSelectedItem(item);
    }

    public String getProcTypeBox() {
        // Maps the displayed brand name back to its code by position, reading
        // PROCESSORS_BRAND_NAMES and PROCESSORS_BRAND_CODES as parallel arrays. For example, the
        // name at index 2 yields the code at index 2. A selected item absent from the names gives
        // index -1, and the array access throws ArrayIndexOutOfBoundsException.
        List<String> procNamesList = Arrays.asList(CommonParametersInterface.PROCESSORS_BRAND_NAMES);
        int idx = procNamesList.indexOf(procTypeBox.getSelectedItem());
        return CommonParametersInterface.PROCESSORS_BRAND_CODES[idx];
    }

    public void setProcTypeBox(final String value) {
        // The reverse mapping uses the code's position in PROCESSORS_BRAND_CODES to pick the name
        // to select. A value not among the codes, including null, gives -1 and throws
        // ArrayIndexOutOfBoundsException.
        List<String> procCodesList = Arrays.asList(CommonParametersInterface.PROCESSORS_BRAND_CODES);
        int idx = procCodesList.indexOf(value);
        procTypeBox.setSelectedItem(CommonParametersInterface.PROCESSORS_BRAND_NAMES[idx]);
    }

    /**
     * The text getters return field contents exactly as typed, with no trimming or validation; a
     * hidden row still returns its loaded value.
     */
    public String getDivisionField() {
        return divisionField.getText();
    }

    public String getRuntimeField() {
        return runtimeField.getText();
    }

    public String getMaxCacheSizeField() {
        return maxCacheSizeField.getText();
    }

    public String getOrganizationField() {
        return organizationField.getText();
    }

    public String getProxyAddressField() {
        return proxyAddressField.getText();
    }

    /**
     * Port fields are plain text, so a non-numeric entry reaches the bean unchanged.
     */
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
     * The text setters replace the whole field content; per JTextComponent.setText, a null value
     * leaves the field empty.
     */
    public void setMaxCacheSizeField(final String value) {
        maxCacheSizeField.setText(value);
    }

    public void setOrganizationField(final String value) {
        organizationField.setText(value);
    }

    public void setRuntimeField(final String value) {
        runtimeField.setText(value);
    }

    public void setDivisionField(final String value) {
        divisionField.setText(value);
    }

    public void setProxyAddressField(final String value) {
        proxyAddressField.setText(value);
    }

    public void setProxyPortField(final String value) {
        proxyPortField.setText(value);
    }

    public void setRuntimePortField(final String value) {
        runtimePortField.setText(value);
    }

    public void setSslPortField(final String value) {
        sslPortField.setText(value);
    }

    /**
     * The shared pool capacity and system activation processor fields are plain text with no
     * numeric check.
     */
    public String getSysActProcField() {
        return sysActProcField.getText();
    }

    public void setSysActProcField(final String value) {
        sysActProcField.setText(value);
    }

    public String getSharedPoolCapField() {
        return sharedPoolCapField.getText();
    }

    public void setSharedPoolCapField(final String value) {
        sharedPoolCapField.setText(value);
    }

    /**
     * The path fields pass text through unchanged, with no check that the location exists.
     */
    public String getInstallLocationField() {
        return installLocationField.getText();
    }

    public void setInstallLocationField(final String value) {
        installLocationField.setText(value);
    }

    public String getAgentTmpPathField() {
        return agentTmpPathField.getText();
    }

    public void setAgentTmpPathField(final String value) {
        agentTmpPathField.setText(value);
    }

    public void setCitDestinationPathField(final String value) {
        citDestinationPathField.setText(value);
    }

    public String getCitDestinationPathField() {
        return citDestinationPathField.getText();
    }

    public void setInstallOnDDCheckBox(final String value) {
        // Only a case-insensitive "true" ticks the box: "TRUE" selects it, while "yes" or an empty
        // string clears it. A null value throws NullPointerException because equalsIgnoreCase is
        // called on it.
        installOnDDCheckbox.setSelected(value.equalsIgnoreCase("true") ? true : false);
    }

    public String getInstallOnDDCheckBox() {
        // Returns lower-case "true" or "false", so the value round-trips through
        // setInstallOnDDCheckBox.
        return (installOnDDCheckbox.isSelected() ? "true" : "false");
    }

}
