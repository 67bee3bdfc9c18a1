/*
 * Builds and drives a Swing installer panel where the user picks a database product (index 0 DB2,
 * index 1 Oracle), its version, local or remote location, and host, port or Oracle home.
 * initialize assembles the widgets once through the helper methods, which all share one
 * GridBagLayout and one mutable GridBagConstraints. entering and entered then call setDefaults to
 * match panel visibility to the current selections. actionPerformed receives events from both
 * combo boxes, both radio buttons and the wizard navigation buttons; it shows or hides panels and
 * refills the version list. The getters read the widgets directly, so callers always get the live
 * values.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import com.ibm.it.rome.slm.install.util.OSInfo;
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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class CmDbTypeSwingImpl extends
        DefaultSwingWizardPanelImpl implements MessagesInterface,
        CmDbTypeImpl, ActionListener{
    /*Attributi centrali*/
    public final static String CR = "(C) Copyright Acme Software 2001-2005. All rights reserved."; //$NON-NLS-1$

    /**
     * Platform line separator, used by initHelpArea to put the field name on its own line above
     * the description.
     */
    private static final String lineSeparator = System.getProperty("line.separator"); //$NON-NLS-1$

    /**
     * Field initializers run in declaration order, so the resolved strings must be declared above
     * the widgets and arrays built from them (titleLabel, dbType).
     */
    private String titleText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",
        "CMDBInputPanel.descr");

    private String helpTitleText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","base.helpTitle");

    private String dbRemoteDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","dbType.remote.desc");

    private String dbLocalDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbType.local.desc");

    private String dbTypeDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbType.desc");

    private String dbVersionDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbVersion.desc");

    private String dbHostDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbInstall.hostName");

    private String dbPortDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbInstall.portNumber");

    private String dbOraHomeDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbType.oraPath.desc");

    private String helpDesc = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "help.desc");

    /*Attributi specifici cmdbtype*/
    /*HOST + PORT */
    private JTextField dbHostField = new JTextField(20);

    /**
     * The constructor argument is the preferred width in columns, not a length limit, so a port
     * longer than 5 characters is still accepted.
     */
    private JTextField dbPortField = new JTextField(5);

    private JTextField dbOraHomeField = new JTextField(30);

    private String dbLocationLabel = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbType.location");

    private String dbRemoteLabel = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbType.remote.label");

    private String dbLocalLabel = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbType.local.label");

    /* DB_TYPE + DB_VERSION */
    private String dbLabel = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbType.label");

    /**
     * The items come from dbType, so index 0 is DB2 and index 1 is Oracle; actionPerformed,
     * setDefaults and getCmDbType all rely on that order.
     */
    private JComboBox comboBoxDb = new JComboBox();

    private String verLabel = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbVersion.label");

    /**
     * Filled with the DB2 versions at initialize time; actionPerformed empties it and refills it
     * whenever the database type changes.
     */
    private JComboBox comboBoxVer = new JComboBox();

    /* String[] */
    private String db2Label = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbInstall.db2");

    private String oracleLabel = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbInstall.oracle");

    private String dbOraHomeLabel = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbType.oraPath.label");

    private String dbHostText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","dbInstall.hostName");

    private String dbPortText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","dbInstall.portNumber");

    /* DB_TYPE */
    private String[] dbType = { db2Label,
                                  oracleLabel};

    /**
     * Written only by setCmDbVersion; getCmDbVersion reads comboBoxVer instead, so this field does
     * not affect what the getter returns.
     */
    private String cmDbVersion = null;

    /**
     * Written only by setCmDbType; getCmDbType derives its answer from the combo box index
     * instead.
     */
    private String cmDbType = null;

    /**
     * Written only by setCmDbRemote; getCmDbRemote reads dbRemoteButton instead.
     */
    private boolean cmDbRemote = false;

    /* SWING Components
     */
    private JLabel titleLabel = new JLabel(titleText);

    private JLabel locationLabel = new JLabel(dbLocationLabel);

    /**
     * Starts selected because initRadioButton is called with stato true for this button.
     */
    private JRadioButton dbLocalButton = new JRadioButton();

    private JRadioButton dbRemoteButton = new JRadioButton();

    /**
     * Created in initialize, which makes the two location buttons mutually exclusive.
     */
    private ButtonGroup radioGroup;

    /*Container*/
    JPanel fieldPanelType = new JPanel();

    JPanel fieldPanelVersion = new JPanel();

    /*I due pulsanti radio*/
    JPanel fieldPanelDbLocation = new JPanel();

    /*Host Del DB remoto*/
    JPanel fieldPanelDbHost = new JPanel();

    /*Porta del DB remoto*/
    JPanel fieldPanelDbPort = new JPanel();

    /*Percorso Oracle Home*/
    JPanel fieldPanelOraHome = new JPanel();

    private JLabel helpTitleLabel = new JLabel(helpTitleText);

    /**
     * A 5-row text area that shows the general help text, or the name and description of the field
     * most recently passed to initHelpArea.
     */
    JTextArea helpArea = new JTextArea("", 5, 1); //$NON-NLS-1$

    JPanel helpPanel = new JPanel(new BorderLayout());

    /**
     * Wraps helpPanel so a long description scrolls instead of stretching the panel.
     */
    JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);

    /**
     * Set true in entered and false in disableListeners; actionPerformed does not read it.
     */
    boolean enableListeners = false;

    /**
     * Set in registerWizardButtonsListener when the wizard UI is AWT based; it stays null
     * otherwise.
     */
    private JButton backWizardButton = null;

    /**
     * Builds the whole widget tree once. The helpers reuse gbc and leave their last insets and
     * gridwidth in it, so each placement block below resets both before calling setConstraints.
     */
    public void initialize(WizardBeanEvent we) {
        logEvent(this, "msg2", "Start initialize()"); //$NON-NLS-1$ //$NON-NLS-2$
        super.initialize(we);

        /***
         * Strutturazione del pannello
         *
         ***/
        /* Container */
        Container c = getContentPane();
        // ColumnLayout comes from the wizard library; cmPanel is added with both-fill constraints
        // so it takes the whole content area.
        c.setLayout(new ColumnLayout());

        /**
         * il pannello sulla quale si appoggia la beanshell
         */
        JPanel cmPanel = new JPanel(new BorderLayout());

        /**
         * contenitore di tutti i campi da compilare
         */
        JPanel fieldsPanel = new JPanel();

        // One GridBagLayout instance serves several panels. Constraints are stored per component
        // and copied by setConstraints, so later changes to gbc do not alter components already
        // placed.
        GridBagLayout gbLay = new GridBagLayout();
        fieldsPanel.setLayout(gbLay);

        /**
         * Pannello per la label Help
         */
        JPanel helpTitlePanel = new JPanel();
        helpTitlePanel.setLayout(gbLay);

        helpPanel.add(helpArea, BorderLayout.NORTH);

        /**
         * comntenitore che raccoglie la label
         * e la helpArea
         */
        JPanel helpContainer = new JPanel(new BorderLayout());

        /* GridBag constraints */
        GridBagConstraints gbc = new GridBagConstraints();
        // Weight 1.0 on both axes lets the cells absorb spare space. REMAINDER ends each row, so
        // every label and its control stack vertically unless a block switches to RELATIVE.
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        /*
         * help Area props
         */
        helpArea.setEditable(false);
        // Giving the read-only text area the panel background makes it look like plain text rather
        // than an input box.
        Color bckground = cmPanel.getBackground();
        helpArea.setBackground(bckground);
        helpArea.setLineWrap(true);
        helpArea.setWrapStyleWord(true);

        /** Pannello DB2/Oracle e versione */
        JPanel fieldPanelDbRow = new JPanel();
        fieldPanelDbRow.setLayout(gbLay);

        JPanel fieldPanellocalObjectRow = new JPanel();
        fieldPanellocalObjectRow.setLayout(gbLay);

        JPanel fieldPanelVerRow = new JPanel();
        fieldPanelVerRow.setLayout(gbLay);

        /** Pannello host, porta e Oracle Home */
        JPanel fieldPanelHostRow = new JPanel();
        fieldPanelHostRow.setLayout(gbLay);

        /* creo le label e i bottoni del form */
        /**
         *  Creo i combo Box DbType e Versione DB2/
         *  predisponendo panel, label,textfield relativi
         */
        this.initComboBox(fieldPanelType, gbLay, gbc, comboBoxDb,
                dbLabel, dbTypeDesc, dbType, false);

        // The version combo starts with the DB2 list, which matches DB2 being item 0 and the
        // default selection of comboBoxDb.
        this.initComboBox(fieldPanelVersion, gbLay, gbc, comboBoxVer,
                verLabel, dbVersionDesc, CmDbType.SUPP_DB2_VER, false);

        // The helpers left gridwidth at REMAINDER, and this keeps the location label on its own
        // row above the radio buttons.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbLay.setConstraints(locationLabel, gbc);
        fieldPanelDbLocation.add(locationLabel);

        /* Creo i pulsanti locale e remoto, selezionando il locale */
        this.initRadioButton(fieldPanelDbLocation, gbLay, gbc, dbLocalButton, dbLocalLabel,dbLocalDesc,true);
        this.initRadioButton(fieldPanelDbLocation, gbLay, gbc, dbRemoteButton, dbRemoteLabel,dbRemoteDesc,false);

        /**
         * Raggruppa i pulsanti in modo tale s
         * che solo uno dei due puo essere selezionato
         */
        radioGroup = new ButtonGroup();
        // Adding to the group does not change selection, so the local button stays selected as set
        // by initRadioButton.
        radioGroup.add(dbLocalButton);
        radioGroup.add(dbRemoteButton);

        /* Creo i campi per inserire host e port */
        this.createFieldPanel(fieldPanelDbHost, gbLay, gbc, dbHostText, dbHostField, dbHostDesc,false);
        this.createFieldPanel(fieldPanelDbPort, gbLay, gbc, dbPortText, dbPortField, dbPortDesc,false);
        this.createFieldPanel(fieldPanelOraHome, gbLay, gbc, dbOraHomeLabel, dbOraHomeField, dbOraHomeDesc,false);

        // creo il pannello Help
        this.createHelpTitlePanel(helpTitlePanel, gbLay, gbc, helpTitleLabel);
        // The help title sits in the center of helpContainer with the scrolling text below it;
        // helpContainer then goes at the bottom of cmPanel.
        this.createHelpPanel(helpContainer, helpTitlePanel, scrollHelpPanel);

        // createHelpTitlePanel left top inset 13 and RELATIVE in gbc; zero insets stop the nested
        // panels from adding their own spacing on top of the helpers' spacing.
        gbc.insets = new Insets(0, 0, 0, 0);
        // RELATIVE followed by REMAINDER puts the type and version panels side by side on one row.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbLay.setConstraints(fieldPanelType, gbc);
        fieldPanelDbRow.add(fieldPanelType);

        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbLay.setConstraints(fieldPanelVersion, gbc);
        fieldPanelDbRow.add(fieldPanelVersion);

        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbLay.setConstraints(fieldPanelDbRow, gbc);
        fieldsPanel.add(fieldPanelDbRow);

        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbLay.setConstraints(fieldPanelDbLocation, gbc);
        fieldsPanel.add(fieldPanelDbLocation);

        gbc.insets = new Insets(0, 0, 0, 0);
        // The same RELATIVE then REMAINDER pairing puts host and port on one row; the Oracle home
        // panel then starts a new row inside fieldPanelHostRow.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbLay.setConstraints(fieldPanelDbHost, gbc);
        fieldPanelHostRow.add(fieldPanelDbHost);

        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbLay.setConstraints(fieldPanelDbPort, gbc);
        fieldPanelHostRow.add(fieldPanelDbPort);

        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbLay.setConstraints(fieldPanelOraHome, gbc);
        fieldPanelHostRow.add(fieldPanelOraHome);

        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbLay.setConstraints(fieldPanelHostRow, gbc);
        fieldsPanel.add(fieldPanelHostRow);

        // NORTH placement keeps the fields packed at the top of the scroll area instead of
        // spreading over its height.
        JPanel tmppanel = new JPanel(new BorderLayout());
        tmppanel.add(fieldsPanel, BorderLayout.NORTH);

        JScrollPane jscrlPanel = new JScrollPane(tmppanel);

        cmPanel.add(titleLabel, BorderLayout.NORTH);
        cmPanel.add(jscrlPanel, BorderLayout.CENTER);

        /* Aggiungo l'help */
        cmPanel.add(helpContainer, BorderLayout.SOUTH);

        // panel will grow along width and height, fill all space
        c.add(cmPanel, ColumnConstraints.createBothFill());

        // Must run after getWizard() is available; it makes this panel receive navigation button
        // events as well as its own widget events.
        this.registerWizardButtonsListener();
        logEvent(this, "msg2", "Stop initialize()"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /*
     * (non-Javadoc)
     * @see com.installshield.wizard.swing.DefaultSwingWizardPanelImpl#entering(com.installshield.wizard.WizardBeanEvent)
     */
    public void entering(WizardBeanEvent e) {
        // Visibility is recomputed before the panel is shown, so a panel re-entered with Back
        // reflects the selections left on it.
        super.entering(e);
        this.setDefaults();
        logEvent(this, "dbg", "exit entering"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /*
     * (non-Javadoc)
     * @see com.installshield.wizard.swing.DefaultSwingWizardPanelImpl#entered(com.installshield.wizard.WizardBeanEvent)
     */
    public void entered(WizardBeanEvent e) {
        // setDefaults runs again here after the flag is set, so visibility also matches any values
        // set between entering and entered.
        super.entered(e);

        enableListeners = true;
        logEvent(this, "dbg", "Listeners enabled"); //$NON-NLS-1$ //$NON-NLS-2$

        /*
         * Ripristino i valori precedenti
         */
        this.setDefaults();
        logEvent(this, "dbg", "exit entered"); //$NON-NLS-1$ //$NON-NLS-2$

    }

    /**
     * Only clears the flag and logs; registered listeners stay attached.
     */
    public void disableListeners(){
        enableListeners = false;
        logEvent(this, "dbg", "Listeners disabled"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Memorizza il bottone Back e registra questo pannello
     * come ascoltatore dei pulsanti di navigazione del wizard
     */
    public void registerWizardButtonsListener() {
        // aggancio ai pulsanti del wizard.
        WizardUI ui = getWizard().getUI();
        // Without an AWT-based UI neither the Back button reference nor the navigation listener is
        // set up.
        if (ui instanceof AWTWizardUI) {
            // The cast assumes the navigation controller hands back a JButton; anything else
            // throws ClassCastException.
            backWizardButton = (JButton) ((AWTWizardUI) ui).getNavigationController().back();
            ((AWTWizardUI) ui).getNavigationController().addActionListener(this);
        }
    }

    /**
     * Inizializza il label e il ComboBox allineandoli correttamente
     * @param panel 		contenitore
     * @param gbLay 		gestore di layout
     * @param gc			vincoli
     * @param locComboBox	oggetto ComboBox
     * @param lbl			testo da mostrare nel label prima del combo box
     * @param descrizione	testo da mostrare nell AreaHelp al momento del top
     * @param items			voci del combo box
     * @param editable		combo box modificabile
     */
    private void initComboBox(JPanel panel, GridBagLayout gbLay, GridBagConstraints gc, JComboBox locComboBox,
            String lbl, String descrizione,String[] items, boolean editable) {
        // The label and description are captured by the listener objects below, so each combo box
        // carries its own help text.
        String fieldDescr   = descrizione;
        String fieldLabel   = lbl;

        panel.setLayout(gbLay);

        JLabel locJLabel = new JLabel(fieldLabel);

        // gc is shared with the caller, so these insets and the ones below remain in it after the
        // method returns.
        gc.insets = new Insets(13, 6, 0, 0);
        gbLay.setConstraints(locJLabel, gc);

        /*
         * comboBoxDb
         */
        gc.insets = new Insets(4, 6, 0, 0);
        gbLay.setConstraints(locComboBox, gc);

        locComboBox.setEditable(editable);
        // The bounds are replaced when the GridBagLayout lays out the panel.
        locComboBox.setBounds(10,10,10,10);


        // Items are added before the action listener is attached, so filling the list sends no
        // events to actionPerformed.
        for ( int i = 0; i <items.length; i++ ) {
            locComboBox.addItem(items[i]);
          }
        /**
         * Listener che mostrano l'help del campo
         */
        locComboBox.addMouseListener(new CmDbTypeSwingImplClosure(this, fieldLabel, fieldDescr));

        // The listeners are built with this panel, the label and the description; the same pair is
        // used for mouse and focus events.
        locComboBox.addFocusListener(new CmDbTypeSwingImplClosure2(this, fieldLabel, fieldDescr));
        // Action events from this combo reach actionPerformed; only events from comboBoxDb are
        // acted on there.
        locComboBox.addActionListener(this);
        panel.add(locJLabel);
        panel.add(locComboBox);
    }

    /**
     * Inizializza il pulsante radio allineandolo correttamente
     * @param panel 		contenitore
     * @param gbLay 		gestore di layout
     * @param gc			vincoli
     * @param locRadioButton	oggetto RadioButton
     * @param lbl			testo del pulsante
     * @param descrizione	testo da mostrare nell AreaHelp al momento del top
     * @param stato			stato di selezione iniziale
     */
    private void initRadioButton(JPanel panel, GridBagLayout gbLay, GridBagConstraints gc, JRadioButton locRadioButton,
            String lbl, String descrizione, boolean stato) {
        // Kept for the listener objects, the same way as in initComboBox.
        String fieldDescr   = descrizione;
        String fieldLabel   = lbl;

        panel.setLayout(gbLay);

        /*
         * locRadioButton
         */
        gc.insets = new Insets(6, 6, 0, 0);
        gbLay.setConstraints(locRadioButton, gc);

        locRadioButton.setText(lbl);
        // Setting selection through code fires no ActionEvent, so actionPerformed does not run for
        // this initial state.
        locRadioButton.setSelected(stato);

        /**
         * Listener che mostrano l'help del campo
         */
        locRadioButton.addMouseListener(new CmDbTypeSwingImplClosure3(this, fieldLabel, fieldDescr));

        locRadioButton.addFocusListener(new CmDbTypeSwingImplClosure4(this, fieldLabel, fieldDescr));
        locRadioButton.addActionListener(this);

        /**aggiungo al pannello padre*/
        panel.add(locRadioButton);
    }

    /**
     * intercetta gli eventi e aggiorna la visibilita dei campi
     */
    public void actionPerformed(ActionEvent actionEvent) {
        // Interpreter type from OSInfo; 0 is the case that hides the Oracle home field, and
        // setDefaults logs that case as Windows.
        int Interp = OSInfo.getInstance().getInterpType();
        // Events from the version combo and the wizard navigation buttons match none of the three
        // sources checked below and change nothing.
        if(actionEvent.getSource() == comboBoxDb){
            JComboBox comboDatabase = (JComboBox) actionEvent.getSource();
            /*DB 2*/
            if(comboDatabase.getSelectedIndex() == 0){
                // For DB2 the location choice is shown again and reset to local; setSelected fires
                // no ActionEvent, so host and port visibility is not changed by this line.
                fieldPanelDbLocation.setVisible(true);
                dbLocalButton.setSelected(true);
                fieldPanelOraHome.setVisible(false);
                // Emptying and refilling comboBoxVer sends it action events, which reach this
                // method with comboBoxVer as source and are ignored.
                comboBoxVer.removeAllItems();
                for ( int i=0; i<CmDbType.SUPP_DB2_VER.length; i++ )
                    comboBoxVer.addItem(CmDbType.SUPP_DB2_VER[i]);
            }
            /*ORACLE*/
            if(comboDatabase.getSelectedIndex() == 1){
                //panel host + porta, checkbxs invisibili
                fieldPanelDbLocation.setVisible(false);
                // An Oracle database is handled without a location choice, so the host and port
                // panels are hidden together with the radio buttons.
                fieldPanelDbHost.setVisible(false);
                fieldPanelDbPort.setVisible(false);
                // Oracle Home richiesto solo fuori da Windows
                switch(Interp){
                // Example: type 0 hides the Oracle home path; any other type, for instance 1,
                // shows it.
                case 0:
                    fieldPanelOraHome.setVisible(false);
                    break;
                default:
                    fieldPanelOraHome.setVisible(true);
                }
                comboBoxVer.removeAllItems();
                for ( int i=0; i<CmDbType.SUPP_ORACLE_VER.length; i++ )
                    comboBoxVer.addItem(CmDbType.SUPP_ORACLE_VER[i]);

            }
        }
        // The radio buttons only toggle the host and port panels; a button that is not selected
        // after the event changes nothing.
        if (actionEvent.getSource() == dbRemoteButton) {
            boolean dbRadioBtnStatus = ((JRadioButton) actionEvent.getSource()).isSelected();
            if(dbRadioBtnStatus){
                fieldPanelDbHost.setVisible(true);
                fieldPanelDbPort.setVisible(true);
            }
        }
        if (actionEvent.getSource() == dbLocalButton) {
            boolean dbRadioBtnStatus = ((JRadioButton) actionEvent.getSource()).isSelected();
            if(dbRadioBtnStatus){
                fieldPanelDbHost.setVisible(false);
                fieldPanelDbPort.setVisible(false);
            }
        }

    }

    /**
     * Rebuilds visibility from the current widget state: resets the help text, shows type and
     * version, and for DB2 shows the location buttons and shows host and port only when remote is
     * selected.
     */
    private void setDefaults(){
        helpArea.setText(helpDesc);
        int Interp = OSInfo.getInstance().getInterpType();
        //mostro pannelli
        fieldPanelType.setVisible(true);
        fieldPanelVersion.setVisible(true);
        /*DB 2*/
        if(comboBoxDb.getSelectedIndex() == 0){
            fieldPanelDbLocation.setVisible(true);
            fieldPanelOraHome.setVisible(false);
            // The button group allows only one selected, so at most one of these two branches
            // changes the host and port panels.
            if(dbRemoteButton.isSelected()){
                fieldPanelDbHost.setVisible(true);
                fieldPanelDbPort.setVisible(true);
            }
            if(dbLocalButton.isSelected()){
                fieldPanelDbHost.setVisible(false);
                fieldPanelDbPort.setVisible(false);
            }
        if(comboBoxDb.getSelectedIndex() == 1){
            //panel host + porta, checkbxs invisibili
            fieldPanelDbLocation.setVisible(false);
            fieldPanelDbHost.setVisible(false);
            fieldPanelDbPort.setVisible(false);
            switch(Interp){
            case 0:
                logEvent(this, "msg2", "WINDOWS no Oracle Home needed"); //$NON-NLS-1$ //$NON-NLS-2$
                fieldPanelOraHome.setVisible(false);
                break;
            default:
                logEvent(this, "msg2", "UNIX Oracle Home needed"); //$NON-NLS-1$ //$NON-NLS-2$
                fieldPanelOraHome.setVisible(true);
                break;
            }
         }
        }
    }

    /**
     * Inizializza il label e il campo di testo allineandole correttamente
     * @param panel 		contenitore
     * @param gbLay 		gestore di layout
     * @param gc			vincoli
     * @param locFieldText	oggetto TextField
     * @param lbl			testo da mostrare nel label prima della CampoTesto
     * @param descrizione	testo da mostrare nell AreaHelp al momento del top
     *@param primiCampiRiga boolean
     */
    private void createFieldPanel(JPanel panel, GridBagLayout gbLay, GridBagConstraints gc, String lbl,
            JTextField locFieldText, String descrizione, boolean primiCampiRiga) {
        // Example: primiCampiRiga true gives the label a 5-pixel top inset; false, as every call
        // here passes, gives 13.
        String fieldDescr   = descrizione;
        String fieldLabel   = lbl;
        int spacing         = 5;

        panel.setLayout(gbLay);

        JLabel locJLabel = new JLabel(lbl);

        if(!primiCampiRiga){
            spacing = 13;
        }
        gc.insets = new Insets(spacing, 6, 0, 0);
        gbLay.setConstraints(locJLabel, gc);

        /*
         * locFieldText
         */
        gc.insets = new Insets(5, 6, 0, 0);
        gbLay.setConstraints(locFieldText, gc);

        /**
         * Listener che mostrano l'help del campo
         */
        locJLabel.addMouseListener(new CmDbTypeSwingImplClosure5(this, fieldLabel, fieldDescr));
        locFieldText.addMouseListener(new CmDbTypeSwingImplClosure6(this, fieldLabel, fieldDescr));
        locFieldText.addFocusListener(new CmDbTypeSwingImplClosure7(this, fieldLabel, fieldDescr));
        panel.add(locJLabel);
        panel.add(locFieldText);

    }

    /**
     * Leaves the 13-pixel top inset and RELATIVE in gc for the caller, which resets them before
     * the next placement.
     */
    private void createHelpTitlePanel(JPanel panel, GridBagLayout gbLay, GridBagConstraints gc, JLabel help) {

        gc.insets = new Insets(13, 0, 0, 0);
        gc.gridwidth = GridBagConstraints.RELATIVE;

        gbLay.setConstraints(help, gc);

        panel.add(help);
    }

    private void createHelpPanel(JPanel panel, JPanel helpTitle, JScrollPane helpPanel) {
        panel.add(helpTitle,BorderLayout.CENTER);
        panel.add(helpPanel, BorderLayout.SOUTH);
    }

    /**
     * Example: field "Port" with description D gives the text "Port" in quotes, a line separator,
     * then D; the caret goes to 0 so the view scrolls to the top.
     */
    final void initHelpArea(String fieldName, String desc) {
        helpArea.setText("\"" + fieldName + "\"" + lineSeparator); //$NON-NLS-1$ //$NON-NLS-2$
        helpArea.append(desc);
        helpArea.setCaretPosition(0);
    }
    /**
     * Returns the text as typed, with no trimming or validation.
     */
    public String getDbHostField(){
         return dbHostField.getText();
    }
    public void setDbHostField(String dbHost){
         dbHostField.setText(dbHost) ;
    }
    public String getOraHomeField(){
        return dbOraHomeField.getText();
   }
   public void setOraHomeField(String dbOraHome){
        dbOraHomeField.setText(dbOraHome) ;
   }

    /**
     * The port is returned as raw text; nothing here checks that it is numeric.
     */
    public String getDbPortField(){
        return dbPortField.getText();
    }
    public void setDbPortField(String dbPort){
        dbPortField.setText(dbPort) ;
    }
    /**
     * Gestione DBType
     * @return "1" per DB2, "2" per Oracle
     */
    public String getCmDbType() {
        /*DB2*/
        if(comboBoxDb.getSelectedIndex()==0)
            return "1";
        /*oracle*/
        return "2";
    }

    /**
     * Stores the value only; getCmDbType answers from the combo box.
     */
    public void setCmDbType(String cmDbType) {
        this.cmDbType = cmDbType;
    }

    public void setCmDbVersion(String cmDbVersion) {
        this.cmDbVersion = cmDbVersion;
    }

    /**
     * Returns null when the version combo has no selection, for example right after
     * removeAllItems.
     */
    public String getCmDbVersion() {
        return (String)comboBoxVer.getSelectedItem();
    }
    /**
     * Reflects the radio button even when the location panel is hidden for Oracle, where
     * actionPerformed does not clear it.
     */
    public boolean getCmDbRemote() {
        return dbRemoteButton.isSelected();
    }

    /**
     * Stores the value only; the radio buttons, which getCmDbRemote reads, are not changed.
     */
    public void setCmDbRemote(boolean cmDbRemote) {
        this.cmDbRemote = cmDbRemote;
    }
}
