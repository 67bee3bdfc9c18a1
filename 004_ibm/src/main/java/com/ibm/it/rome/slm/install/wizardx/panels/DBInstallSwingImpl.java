/*
 * Swing view for the database panel. It builds a form with admin user, host name and port text
 * fields plus a connection test button. On entry it copies values from the DBInstall bean into
 * those fields, and its getters return the typed text, which DBInstall reads on exit. Row
 * visibility follows the value states computed in DBInstall.queryEnter and is recomputed only when
 * that method reports a changed configuration status. The test button tries a database connection
 * with the typed host and port and shows a dialog chosen from the returned code.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.util.TestDbConnection;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.license.mgmt.utils.encryption.EncryptionAlgorithm;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class DBInstallSwingImpl extends DefaultSwingWizardPanelImpl implements
        MessagesInterface, DBInstallImpl, ActionListener {

    /**
     * Return codes of TestDbConnection.getConnection that actionPerformed maps to specific
     * messages. Any other nonzero code gets the generic connection error.
     */
    private static final int JDBC_SQL_RC_WRONG_PORT = -4499;

    private static final int JDBC_SQL_RC_AUTH_FAILED = -99999;

    private static final int JDBC_SQL_RC_OK = 0;

    /**
     * Text of the dialog built by actionPerformed, overwritten on each button press.
     */
    private String message = "";

    private String dbAdminUserText = LocalizedStringResolver.resolve(
            "InstallMessage", "dbInstall.dbAdminUser");

    private String portNumberText = LocalizedStringResolver.resolve(
            "InstallMessage", "dbInstall.portNumber");

    private String hostNameText = LocalizedStringResolver.resolve(
            "InstallMessage", "dbInstall.hostName");

    private String testConnectionText = LocalizedStringResolver.resolve(
            "InstallMessage", "dbInstall.testConnectionLabel");

    private String testConnectionDescription = LocalizedStringResolver.resolve(
            "InstallMessage", "dbInstall.testConnectionDescription");

    /**
     * The column counts given to JTextField only set the preferred width. They do not limit how
     * many characters can be typed.
     */
    private JTextField dbAdminUserField = new JTextField(20);

    private JTextField portNumberField = new JTextField(5);

    private JTextField hostNameField = new JTextField(20);

    private JButton testConnectionButton = new JButton(testConnectionText);

    /**
     * Row containers: 1 holds the admin user, 2 the port, 3 the host name and 4 the test button.
     * setDefaults shows or hides each row as a whole.
     */
    JPanel fieldPanel1 = new JPanel();

    JPanel fieldPanel2 = new JPanel();

    JPanel fieldPanel3 = new JPanel();

    JPanel fieldPanel4 = new JPanel();

    /**
     * Set true by entered and false by disableListeners.
     */
    private boolean enableListeners = false;
    
    /**
     * Cleared on the first call to entered, so that branch runs once per instance.
     */
    private boolean defineListeners = true;

    /**
     * Captured by registerWizardButtonsListener only when the UI is an AWTWizardUI; it stays null
     * otherwise.
     */
    private JButton backWizardButton = null;

    /**
     * The cast assumes this implementation is attached to a DBInstall panel; any other panel type
     * throws ClassCastException.
     */
    private DBInstall getDBInstall() {
        return (DBInstall) getPanel();
    }

    public DBInstallSwingImpl() {
    }

    public void initialize(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start initialize()");
        super.initialize(event);
        Container contentPane = getContentPane();
        contentPane.setLayout(new ColumnLayout());

        JPanel topPanel = new JPanel(new BorderLayout());

        JPanel panel = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        panel.setLayout(gbl);

        JPanel userPanel = new JPanel(new BorderLayout());

        // One constraints object is shared by every row. initFieldPanel and initButtonPanel change
        // its insets, so they are reset to zero below before the rows are placed in the outer
        // panel.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        // initFieldpanel for all components
        initFieldPanel(fieldPanel1, gbl, gbc, dbAdminUserText, dbAdminUserField);
        initFieldPanel(fieldPanel2, gbl, gbc, portNumberText, portNumberField);
        initFieldPanel(fieldPanel3, gbl, gbc, hostNameText, hostNameField);
        initButtonPanel(fieldPanel4, gbl, gbc, testConnectionDescription,
                        testConnectionButton);

        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridwidth = GridBagConstraints.REMAINDER;

        // Rows are added as user, host, port, button. The host name therefore appears above the
        // port, even though the port row was built first.
        gbl.setConstraints(fieldPanel1, gbc);
        panel.add(fieldPanel1);

        gbl.setConstraints(fieldPanel3, gbc);
        panel.add(fieldPanel3);

        gbl.setConstraints(fieldPanel2, gbc);
        panel.add(fieldPanel2);

        logEvent(this, "msg2", "Adding button to panel");
        gbl.setConstraints(fieldPanel4, gbc);
        panel.add(fieldPanel4);
        // After registerWizardButtonsListener, this instance also receives navigation button
        // events, so actionPerformed filters on the event source.
        testConnectionButton.addActionListener(this);
        JPanel panelPadder = new JPanel(new BorderLayout());
        panelPadder.add(panel, BorderLayout.NORTH);

        topPanel.add(new JScrollPane(panelPadder), BorderLayout.CENTER);
        contentPane.add(topPanel, ColumnConstraints.createBothFill());
        logEvent(this, "msg2", "Stop initialize()");

    } // end initialize

    public void entering(WizardBeanEvent event) {
        super.entering(event);
        
        // Runs on every entry, after the framework's own entering logic.
        setDefaults();

    } // end entering

    private void setDefaults() {
        int states[] = new int[3];
        int[] currentStates = getDBInstall().retrieveCurrentValueStates();
        // This block runs only when DBInstall.queryEnter saw a configuration status different from
        // the previous one; otherwise visibility and any text the user typed are kept. A state of
        // 0 shows the row.
        if (!getDBInstall().retrieveStatusComparison()) {
            // a state of 0 means the field is enabled
            if (currentStates[0] == 0)
                fieldPanel1.setVisible(true);
            else
                fieldPanel1.setVisible(false);
            // Text is copied even into hidden rows. DBInstall.setPanelValues reads all three
            // fields on exit, so hidden rows must still carry the bean's default values.
            setDbAdminUserField(getDBInstall().getDbAdminUser());

            if (currentStates[1] == 0)
                fieldPanel2.setVisible(true);
            else
                fieldPanel2.setVisible(false);
            setPortNumberField(getDBInstall().getPortNumber());

            if (currentStates[2] == 0) 
            	fieldPanel3.setVisible(true);
            else 
            	fieldPanel3.setVisible(false);
            
            setHostNameField(getDBInstall().getHostName());
            
            
            // The test button row is shown only when adminDB.active is false and admin.active is
            // true, compared after trimming and ignoring case. For example, " False " with "TRUE"
            // shows it, while adminDB "true" hides it.
            boolean dbcar = this.resolveString("$P(adminDB.active)").trim().equalsIgnoreCase("false") && this.resolveString("$P(admin.active)").trim().equalsIgnoreCase("true"); 
                    
            fieldPanel4.setVisible(dbcar);

        }

    } // end setDefaults

    /**
     * Places a label above its text field inside the row. REMAINDER width puts each component on
     * its own line, and the label gets a larger top inset (13) than the field (5). setConstraints
     * stores a copy, so later changes to gbc do not affect components already registered.
     */
    private void initFieldPanel(JPanel pan, GridBagLayout gbl,
            GridBagConstraints gbc, String lab, JTextField tFldA) {

        pan.setLayout(gbl);

        JLabel jLabel = new JLabel(lab);
        gbc.insets = new Insets(13, 6, 0, 0);
        gbl.setConstraints(jLabel, gbc);

        gbc.insets = new Insets(5, 6, 0, 0);
        gbl.setConstraints(tFldA, gbc);

        pan.add(jLabel);
        pan.add(tFldA);
    }

    /**
     * Same arrangement as initFieldPanel, used here for the connection test description and
     * button.
     */
    public void initButtonPanel(JPanel pan, GridBagLayout gbl,
            GridBagConstraints gbc, String lab, JButton tFldA) {

        pan.setLayout(gbl);

        JLabel jLabel = new JLabel(lab);
        gbc.insets = new Insets(13, 6, 0, 0);
        gbl.setConstraints(jLabel, gbc);

        gbc.insets = new Insets(5, 6, 0, 0);
        gbl.setConstraints(tFldA, gbc);

        pan.add(jLabel);
        pan.add(tFldA);
    }

    /**
     * Enables the listeners once the panel has been entered.
     * 
     * @param e
     */
    public void entered(WizardBeanEvent e) {
        super.entered(e);
        
        if(defineListeners){
			defineListeners=false;
            
        }

        enableListeners = true;
        logEvent(this, "dbg", "Listeners enabled ");
    }

    public void disableListeners() {
        enableListeners = false;
        logEvent(this, "dbg", "Listeners disabled");
    }

    /**
     * Only an AWTWizardUI exposes the navigation controller used here. With any other UI nothing
     * is registered.
     */
    public void registerWizardButtonsListener() {
        WizardUI ui = getWizard().getUI();

        if (ui instanceof AWTWizardUI) {
            backWizardButton = (JButton) ((AWTWizardUI) ui)
                    .getNavigationController().back();
            ((AWTWizardUI) ui).getNavigationController()
                    .addActionListener(this);
        }
    }

    /**
     * actionPerformed This method is called when the Test Connection button is
     * pushed
     * 
     * @param e
     *            ActionEvent.
     */

    public void actionPerformed(ActionEvent e) {

        // Navigation button events can also arrive here, but only the test button is handled.
        if (e.getSource() == testConnectionButton) {

            String host = getHostNameField();
            String db2Port = getPortNumberField();
            // The test always connects as the fixed user tlmsrv, not the admin user typed in the
            // form. Its password is decrypted from the baseConfig wizard value, and only host,
            // port and user are logged.
            String db2User="tlmsrv";
            String encrpyted_user_pwd=resolveString("$W(baseConfig.encryptTlmsrvPwd)");
            String db2Pwd=EncryptionAlgorithm.decrypt(encrpyted_user_pwd,"ENCRYPTION_KEY_PLACEHOLDER");

            logEvent(this, "msg2", "Trying to connect to db2: host[" + host
                                    + "] port[" + db2Port + "] user[" + db2User
                                    + "]");

            // Runs on the Swing event thread and blocks it, so the dialog appears only after the
            // attempt returns.
            int res = TestDbConnection.getConnection(host, db2Port, db2User,
                                                     db2Pwd);
            logEvent(this, "msg2", "Returned Code= " + res);

            if (res == JDBC_SQL_RC_OK) {
                message = LocalizedStringResolver.resolve("InstallMessage",
                                                          "dbInstall.connectionSuccess");
                
                getWizard().getUI().displayUserMessage(
                                LocalizedStringResolver.resolve(
                                                                "com.installshield.wizardx.i18n.WizardXResources",
                                                                "UserInputPanel.title"), message,
                                                                1);
                logEvent(this, "msg2", "Connection to db successful");
                
            } else {
                // Starts from the generic error text and replaces it only for the two known codes.
                // For example, -4499 gives the port message, -99999 the host or authentication
                // message, and any other nonzero code keeps the generic one.
                message = LocalizedStringResolver.resolve("InstallMessage",
                                                          "dbInstall.genericConnectionError");
                if (res == JDBC_SQL_RC_WRONG_PORT) {
                    message = LocalizedStringResolver.resolve("InstallMessage",
                                                              "dbInstall.portConnectionError");
                    logEvent(this, "msg2",
                             "Cannot connect to db: port wrong");
                    
                } else if (res == JDBC_SQL_RC_AUTH_FAILED) {
                    
                    message = LocalizedStringResolver.resolve("InstallMessage",
                                                              "dbInstall.hostAuthConnectionError"); 
                    
                    logEvent(this, "msg2",
                                            "Cannot connect to db: host wrong or authentication failure");
                }
                // The detailed failure text from TestDbConnection goes only to the log, not to the
                // dialog.
                logEvent(this, "msg2",
                                        "Failure details: "
                                                + TestDbConnection
                                                        .getLastConnMessage());
                // The failure dialog passes message type 3, while the success dialog passes 1.
                getWizard().getUI().displayUserMessage(
                                LocalizedStringResolver.resolve(
                                                                "com.installshield.wizardx.i18n.WizardXResources",
                                                                "UserInputPanel.title"), message,
                                                                3);
                
            }


        }

    } // end actionPerformed

    // used by DBInstall
    public String getDbAdminUserField() {
        // Returns the raw, untrimmed text. DBInstall.setPanelValues copies it into the bean, and
        // checkParameters validates it there.
        return dbAdminUserField.getText();

    }

    public String getHostNameField() {
        return hostNameField.getText();
    }

    public String getPortNumberField() {

        return portNumberField.getText();

    }

    /**
     * Called from setDefaults to push bean values into the form.
     */
    public void setDbAdminUserField(String v) {
        dbAdminUserField.setText(v);
    }

    public void setHostNameField(String v) {
        hostNameField.setText(v);
    }

    public void setPortNumberField(String v) {
        portNumberField.setText(v);
    }

} // end DBInstallSwingImpl
