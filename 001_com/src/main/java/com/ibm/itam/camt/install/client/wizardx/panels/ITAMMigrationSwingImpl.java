/*
 * Builds and runs the Swing form in which the installer collects the migration source database: a
 * data source, a server name, a database name, and a choice of Windows or SQL Server
 * authentication. initialize lays the form out once; each time the panel is entered, setDefaults
 * asks the ITAMMigration bean to set its silent-install parameters and copies the bean's values
 * into the widgets. Hovering over or focusing a label, field or radio button writes that item's
 * quoted label and description into the help area, but only after entered has set enableListeners.
 * A Back click clears it again. The getters and setters at the end expose the current widget
 * state.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This ITAMMigrationSwingImpl class is used to access the installer GUI
 * to prompt users for ITAM Database source info. 
*/
public class ITAMMigrationSwingImpl 
extends DefaultSwingWizardPanelImpl
implements ITAMMigrationImpl, ActionListener {

    public static final 	String CR = CopyRight.COPYRIGHT;
    public static final 	String mesgClass = "com.ibm.itam.camt.install.resources.client.InstallMessage";
    /**
     * Used by initHelpArea to put the quoted field label on a line of its own above its
     * description.
     */
    private static final 	String lineSeparator = System.getProperty("line.separator");

    private String helpTitleText 		= LocalizedStringResolver.resolve(mesgClass,"migration_main.helpTitle");
    private String helpDesc 			= LocalizedStringResolver.resolve(mesgClass, "help.desc");
    /**
     * Each text field is 30 columns wide; its text is what getDataSource, getServerName and
     * getDatabaseName return, and an empty field gives an empty string.
     */
    private JTextField dataSourceField  = new JTextField(30);
    private JTextField serverNameField  = new JTextField(30);
    private JTextField databaseNameField= new JTextField(30);

    private String  migMainTitle 		= LocalizedStringResolver.resolve(mesgClass, "migration_main.mainTitle");
    private String  dataSourceText 		= LocalizedStringResolver.resolve(mesgClass, "migration_main.dataSource");
    private String  serverNameText 		= LocalizedStringResolver.resolve(mesgClass, "migration_main.serverName");
    private String  databaseNameText 	= LocalizedStringResolver.resolve(mesgClass, "migration_main.databaseName");

    private String  dataSourceDesc 		= LocalizedStringResolver.resolve(mesgClass, "migration_main.dataSourceDesc");
    private String  serverNameDesc 		= LocalizedStringResolver.resolve(mesgClass, "migration_main.serverNameDesc");
    private String  databaseNameDesc 	= LocalizedStringResolver.resolve(mesgClass, "migration_main.databaseNameDesc");

    private String  winNTAuthRdBtnText			= LocalizedStringResolver.resolve(mesgClass, "migration_main.winNTAuthLabel");
    private String  winNTAuthRdBtnDesc 			= LocalizedStringResolver.resolve(mesgClass, "migration_main.winNTAuthDesc");
    /**
     * The Windows button starts selected and the SQL Server button does not; the ButtonGroup built
     * in initialize keeps at most one of them selected.
     */
    private JRadioButton winNTAuthRdBtn 		= new JRadioButton(winNTAuthRdBtnText,true);
    private String sqlServerAuthRdBtnText		= LocalizedStringResolver.resolve(mesgClass, "migration_main.sqlServerAuthLabel");
    private String sqlServerAuthRdBtnDesc 		= LocalizedStringResolver.resolve(mesgClass, "migration_main.sqlServerAuthDest");
    private JRadioButton sqlServerAuthRdBtn 	= new JRadioButton(sqlServerAuthRdBtnText);

    private JLabel titleLabel   = new JLabel(migMainTitle);

    /**
     * These panels hold the rows of the form: 1 is data source, 2 is server name, 5 is database
     * name, 3 and 4 are the two authentication radio buttons.
     */
    JPanel fieldPanel1 = new JPanel();
    JPanel fieldPanel2 = new JPanel();
    JPanel fieldPanel3 = new JPanel();
    JPanel fieldPanel4 = new JPanel();
    JPanel fieldPanel5 = new JPanel();

    private  SwingText note;

    private JLabel helpTitleLabel = new JLabel(helpTitleText);
    /**
     * Five rows tall; its text is replaced by setDefaults on each entry and by initHelpArea on
     * hover or focus.
     */
    JTextArea helpArea = new JTextArea("",5,1);

    // Help panel for holding help title and help area
    JPanel helpPanel = new JPanel(new BorderLayout());
    /**
     * Wraps helpPanel so that help text longer than five rows can be scrolled.
     */
    JScrollPane scrollHelpPanel = new JScrollPane(helpPanel);


    /**
     * Casts the bean returned by getPanel; any other panel type throws ClassCastException here.
     */
    private ITAMMigration getITAMMigration() {
        return (ITAMMigration) getPanel();
    }

    /**
     * Must run before entering, because setDefaults writes into the widgets wired up here; it also
     * registers the Back button listener.
     */
    public void initialize(WizardBeanEvent evt) {
    	logEvent(this,"dbg","Start initialize()");
        super.initialize(evt);
        
        // The note is placed between the database name row and the two radio buttons, as a header
        // for the authentication choice.
        note = new SwingText(LocalizedStringResolver.resolve(mesgClass, "migration_main.authNote"));

        Container container = getContentPane();
        container.setLayout(new ColumnLayout());


        // The following are used to place components on the panel
        JPanel panel                      = new JPanel(new BorderLayout());
        JPanel contentFieldsPanel         = new JPanel();
        // One GridBagLayout instance serves several containers, because it stores constraints per
        // component, not per container.
        GridBagLayout layout              = new GridBagLayout();
        contentFieldsPanel.setLayout(layout);
        JPanel helpTitlePanel             = new JPanel();
        helpTitlePanel.setLayout(layout);


        //Add the help area to the help panel
        helpPanel.add(helpArea,BorderLayout.NORTH);

        //panel will hold fields panel and help panel
        JPanel panel2                     = new JPanel(new BorderLayout());
        // constraints is used on all components on panel
        GridBagConstraints constraints    = new GridBagConstraints();
        // This single constraints object is mutated and reused for every component.
        // GridBagLayout.setConstraints stores a copy, so each call captures the insets and
        // gridwidth set just before it.
        constraints.weightx               = 1.0;
        constraints.weighty               = 1.0;
        constraints.gridwidth             = GridBagConstraints.REMAINDER;
        constraints.anchor                = GridBagConstraints.NORTHWEST;


        //Other help area options
        helpArea.setEditable(false);
        // Giving the help area the panel's background makes the read-only text look like part of
        // the panel, not like an input box.
        Color c = panel.getBackground();
        helpArea.setBackground(c);
        helpArea.setLineWrap(true);
        helpArea.setWrapStyleWord(true);

        // Used to place the FieldPanels in correct order
        JPanel fieldPanel01   = new JPanel();
        fieldPanel01.setLayout(layout);
        JPanel fieldPanel02   = new JPanel();
        fieldPanel02.setLayout(layout);
        JPanel fieldPanel05   = new JPanel();
        fieldPanel05.setLayout(layout);
        JPanel fieldPanel03   = new JPanel();
        fieldPanel03.setLayout(layout);
        JPanel fieldPanel04   = new JPanel();
        fieldPanel04.setLayout(layout);

        // Set data source field panel
        this.createFieldPanel(fieldPanel1, layout, constraints, dataSourceText, dataSourceField,
                dataSourceDesc, false);

        // Set server name field panel
        this.createFieldPanel(fieldPanel2, layout, constraints, serverNameText, serverNameField,
                serverNameDesc, false);

        // Set database name field panel
        this.createFieldPanel(fieldPanel5, layout, constraints, databaseNameText, databaseNameField,
                databaseNameDesc, false);

        // Set windows authentication radio button
        this.initRadioButton(fieldPanel3, layout, constraints, winNTAuthRdBtn, winNTAuthRdBtnText, winNTAuthRdBtnDesc,
                true);

        // set sql server authentication radio button
        this.initRadioButton(fieldPanel4, layout, constraints, sqlServerAuthRdBtn, sqlServerAuthRdBtnText, sqlServerAuthRdBtnDesc,
                false);

        // create button group so that only one button is selected
        ButtonGroup buttonGroup = new ButtonGroup();
        // Without the group both radio buttons could be selected at once, and isWindowNTAuth and
        // isSqlServerAuth could both return true.
        buttonGroup.add(winNTAuthRdBtn);
        buttonGroup.add(sqlServerAuthRdBtn);

        // Add Help title label
        createHelpTitlePanel(helpTitlePanel, layout, constraints, helpTitleLabel);
        createHelpPanel(panel2, helpTitlePanel, scrollHelpPanel);

        // Insets and gridwidth are reset here because createHelpTitlePanel and initRadioButton
        // left the shared constraints with other values.
        constraints.insets = new Insets(0,0,0,0);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        layout.setConstraints(fieldPanel1, constraints);
        // Add data source field panel
        fieldPanel01.add(fieldPanel1);

        constraints.insets = new Insets(0,0,0,0);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(fieldPanel01, constraints);
        // Add data source field panel
        contentFieldsPanel.add(fieldPanel01);

        constraints.insets = new Insets(0,0,0,0);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        layout.setConstraints(fieldPanel2, constraints);
        // Add server name field panel
        fieldPanel02.add(fieldPanel2);

        constraints.insets = new Insets(0,0,0,0);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(fieldPanel02, constraints);
        // Add server name panel
        contentFieldsPanel.add(fieldPanel02);

        constraints.insets = new Insets(0,0,0,0);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        layout.setConstraints(fieldPanel5, constraints);
        // Add database name field panel
        fieldPanel05.add(fieldPanel5);

        constraints.insets = new Insets(0,0,0,0);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(fieldPanel05, constraints);
        // Add database name panel
        contentFieldsPanel.add(fieldPanel05);

        // The 26-pixel top inset sets the authentication note apart from the three text field rows
        // above it.
        constraints.insets = new Insets(26,6,0,0);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(note, constraints);
        contentFieldsPanel.add(note);

        // The radio button rows are indented 15 pixels so that they sit under the note.
        constraints.insets = new Insets(0,15,0,0);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(fieldPanel3, constraints);
        // Add windows authentication radio button
        contentFieldsPanel.add(fieldPanel3);

        constraints.insets = new Insets(0,15,0,0);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(fieldPanel4, constraints);
        // Add sql server authentication radio button
        contentFieldsPanel.add(fieldPanel4);

        // Add fields panel into a panel, placed at the top of the panel
        JPanel scrollPaneBasePanel = new JPanel(new BorderLayout());
        scrollPaneBasePanel.add(contentFieldsPanel, BorderLayout.NORTH);

        // Wrap all components in a scroll pane
        JScrollPane scrollPane = new JScrollPane(scrollPaneBasePanel);

        // Add the title panel, field panel and help panel to the base panel
        panel.add(titleLabel, BorderLayout.NORTH);
        panel.add(scrollPane, BorderLayout.CENTER);
        panel.add(panel2, BorderLayout.SOUTH);

        // Add the base panel to the wizard panel
        container.add(panel, ColumnConstraints.createBothFill());
        // This step needs the wizard UI to exist. If the UI is not an AWTWizardUI, no Back
        // listener is registered and enableListeners is only cleared through disableListeners.
        this.registerWizardButtonsListener();
        logEvent(this,"dbg","Stop initialize()");
    }

    /**
     * While false, the mouse and focus handlers do nothing. As a result, the general text that
     * setDefaults puts in the help area stays in place until entered has run.
     */
    private boolean enableListeners = false;
    private JButton backWizardButton = null;

    /**
     * This entering event will load the previously entered values
     * @param evt
     */
    public void entering(WizardBeanEvent evt) {
        // super.entering runs first, then setDefaults loads the bean values, so the widgets show
        // them before the user can act.
        super.entering(evt);
        this.setDefaults();
    }    
    
    /**
     * Listeners are turned on only now, after setDefaults has filled the widgets and help area
     * during entering.
     */
    public void entered(WizardBeanEvent evt) {
        super.entered(evt);

        // enable listeners after entering event
        enableListeners = true;
        logEvent(this,"dbg","Listeners enabled");
    }

    // disable listeners
    public void disableListeners() {
        enableListeners = false;
        logEvent(this,"dbg","Listeners disabled");
    }

    /**
     * backWizardButton stays null unless the UI is an AWTWizardUI. In that case actionPerformed
     * never matches, since an event source is never null.
     */
    public void registerWizardButtonsListener() {
        WizardUI wizUI = this.getWizard().getUI();
        if ( wizUI instanceof AWTWizardUI) {
        	backWizardButton = (JButton) ((AWTWizardUI) wizUI).getNavigationController().back();
        	((AWTWizardUI) wizUI).getNavigationController().addActionListener(this);
        }
    }

    /**
     * This also receives the action events of both radio buttons, because initRadioButton adds
     * this class as their listener; those events do not match the Back button and have no effect.
     */
    public void actionPerformed(ActionEvent e) {
        if ( e.getSource()==backWizardButton ) {
            // If back wizard button is clicked, disable listeners
            enableListeners = false;
            logEvent(this,"dbg","Listeners disabled!");
        }
    }
    
    /**
     * This method called on the entering panel event
     */
    private void setDefaults() {
        
        // The help area goes back to the general description on every entry, replacing any
        // field-specific text left from an earlier visit.
        this.helpArea.setText(helpDesc);
        
        ITAMMigration impl = getITAMMigration();
        
        // Silent install parameters are read first, then applied to the fields if present
        impl.setParametersForSilentInstall();
        
        String dataSourceName = impl.getMigDataSource();
        // A value is applied only when it is non-null, non-empty and not the literal text "null";
        // otherwise the field keeps whatever text it already holds.
        if ( dataSourceName!=null && dataSourceName.length()>0 && !dataSourceName.equals("null") )
            this.setDataSource(dataSourceName);
        String serverName  = impl.getMigServerName();
        if ( serverName!=null && serverName.length()>0 && !serverName.equals("null") )
            this.setServerName(serverName);
        String databaseName = impl.getMigDatabaseName();
        if ( databaseName!=null && databaseName.length()>0 && !databaseName.equals("null") )
            this.setDatabaseName(databaseName);
        // Order matters inside the ButtonGroup: setSelected(false) on the selected member is
        // ignored, and only selecting the other button clears it. For example, if the bean returns
        // false then true, the second call selects SQL Server and the group deselects Windows. If
        // both are false, Windows keeps its earlier state.
        this.winNTAuthRdBtn.setSelected(impl.isWindowNTAuth());
        this.winNTAuthRdBtn.setVisible(true);
        this.sqlServerAuthRdBtn.setSelected(impl.isSqlServerAuth());
        this.sqlServerAuthRdBtn.setVisible(true);
        this.fieldPanel3.setVisible(true);
        this.fieldPanel3.setEnabled(true);
    }

    /**
     * This method overwrites the caller's constraints.insets with 6,6,0,0 as a side effect;
     * initialize resets the insets before each later use.
     */
    private void initRadioButton(	JPanel rdbtnPanel, GridBagLayout layout, GridBagConstraints constraints, 
    								JRadioButton rdbtn, String rdbtnName, String helpStr, boolean selected) {
        // Final copies let the anonymous listeners below capture the label and help text for this
        // particular button.
        final String helpText  = helpStr;
        final String fieldLabel = rdbtnName;

        rdbtnPanel.setLayout(layout);

        constraints.insets = new Insets(6,6,0,0);
        layout.setConstraints(rdbtn, constraints);
        rdbtn.setText(rdbtnName);
        rdbtn.setSelected(selected);
        rdbtn.addMouseListener(new MouseAdapter(){
            public void mouseEntered(MouseEvent evt){
                // The same help text is shown on mouse entry and on keyboard focus, so keyboard
                // users also see it.
                if(enableListeners) {
                    initHelpArea(fieldLabel, helpText);
                }
            }
        });

        rdbtn.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent evt){
                if(enableListeners)
                    initHelpArea(fieldLabel, helpText);
            }
        });

        rdbtn.addActionListener(this);
        rdbtnPanel.add(rdbtn);

    }

    /**
     * Create Field Panel
     */
    private void createFieldPanel(JPanel fieldPanel, GridBagLayout layout, GridBagConstraints constraints, String fieldStr,
                                  JTextField field, String helpStr, boolean editableField) {
        final String helpText = helpStr;
        final String fieldLabel = fieldStr;

        fieldPanel.setLayout(layout);

        JLabel label = new JLabel(fieldStr);

        // All three calls pass false, so each label gets a 13-pixel top inset while its text field
        // gets 5.
        int fieldTopInset = 5;
        if (!editableField)
            fieldTopInset = 13;

        // setConstraints copies the constraints, so changing the insets on the next line does not
        // affect the label.
        constraints.insets = new Insets(fieldTopInset,6,0,0);
        layout.setConstraints(label, constraints);

        constraints.insets = new Insets(5,6,0,0);
        layout.setConstraints(field, constraints);

        // The label reacts only to the mouse, since it takes no focus; the text field reacts to
        // both mouse entry and focus.
        label.addMouseListener(new MouseAdapter(){
            public void mouseEntered(MouseEvent evt){
                if(enableListeners)
                    initHelpArea(fieldLabel, helpText);
            }
        });

        field.addMouseListener(new MouseAdapter(){
            public void mouseEntered(MouseEvent evt){
                if(enableListeners)
                    initHelpArea(fieldLabel, helpText);
            }
        });
        field.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent evt){
                if(enableListeners)
                    initHelpArea(fieldLabel, helpText);
            }
        });

        fieldPanel.add(label);
        fieldPanel.add(field);

    }

    /**
     * Create Help title panel
     */
    private void createHelpTitlePanel(JPanel helpTitlePanel, GridBagLayout layout, GridBagConstraints constraints, JLabel helpTitleLabel) {
        // gridwidth RELATIVE and the 13-pixel top inset are left in the shared constraints;
        // initialize overwrites both right after this call.
        constraints.insets    = new Insets(13,0,0,0);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        layout.setConstraints(helpTitleLabel, constraints);
        helpTitlePanel.add(helpTitleLabel);
    }

    /**
     * Create help panel
     */
    private void createHelpPanel(JPanel panel, JPanel helpTitlePanel, JScrollPane scrollHelpPanel) {
        // The title goes in the CENTER and the scrollable text in the SOUTH of the bottom panel,
        // so the text stays below its title.
        panel.add(helpTitlePanel,BorderLayout.CENTER);
        panel.add(scrollHelpPanel, BorderLayout.SOUTH);
    }

    /**
     * Help Area initialization method
     */
    private void initHelpArea(String fieldLabel, String helpText) {
        // Builds the quoted label, a line break, then the description. For a label Server name,
        // the first line reads "Server name" in quotes.
        helpArea.setText(new StringBuffer().append("\"").append(fieldLabel).append("\"").append(lineSeparator).toString());
        helpArea.append(helpText);
        //Set caret position to 0 in help area's to enable text to start from top
        helpArea.setCaretPosition(0);
    }
    
    // Data Source property
    public String getDataSource() {
        return this.dataSourceField.getText();
    }

    public void setDataSource(String value) {
        this.dataSourceField.setText(value);
    }

    // Server Name property
    public String getServerName() {
        return this.serverNameField.getText();
    }

    public void setServerName(String value){
        this.serverNameField.setText(value);
    }


    // Sql Server Authentication property
    public boolean isSqlServerAuth(){
        // Reads the live selection state of the button, so it reflects the user's latest click.
        return this.sqlServerAuthRdBtn.isSelected();
    }
    public  void setSqlServerAuth(boolean value){
        // Within the button group, passing false while this button is selected does not deselect
        // it; only selecting the Windows button does.
        this.sqlServerAuthRdBtn.setSelected(value);
    }

    // Windows Authentication property
    public boolean isWindowNTAuth(){
        return this.winNTAuthRdBtn.isSelected();
    }
    /**
     * Within the button group, passing false while this button is selected does not deselect it;
     * only selecting the SQL Server button does.
     */
    public  void setWindowNTAuth(boolean value){
        this.winNTAuthRdBtn.setSelected(value);
    }

    // Database Name property
    public String getDatabaseName() {
        return this.databaseNameField.getText();
    }
    public void setDatabaseName(String value){
        this.databaseNameField.setText(value);
    }
}
