/*
 * Builds the Swing view for a wizard panel that collects a home directory, an admin user and
 * password, an instance name, and a second user and password. initialize() seeds the model from
 * the "DB2" ParmSet held by CommonStatusLogger, builds widgets filled from the model, and lays
 * them out. exiting() copies every widget's value back into the model. selectField() focuses a
 * named field and selects its text, and actionPerformed() lets the user pick the home directory
 * with a file chooser. The model is the TMAWebGWDatabasePanel behind getPanel(), and initialize()
 * must run before the other methods, which read the widget fields it creates.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.cmismp.util.ParmSet;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class TMAWebGWDatabasePanelSwingImpl extends CommonCorePanelSwingImpl implements ActionListener {

    public static final String  COPYRIGHT  = "Licensed Materials - Property of Acme Software\n5724-C06\n(C)Copyright Acme Software. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";


    // Text field widths
    private static final int    TEXTFIELDSMALL = 19;
    /**
     * Widths are column counts passed to the JTextField and JPasswordField constructors; the large
     * width is used only for the home directory path.
     */
    private static final int    TEXTFIELDLARGE = 32;

    // DB2 Browse button variables
    private static final String DB2_ACTION       = "DB2_ACTION";

    /**
     * All widget fields stay null until initialize() creates them, so selectField(), exiting() and
     * actionPerformed() depend on initialize() having run first.
     */
    private JTextField          tDb2HomeDirectory;
    private JTextField          tDb2AdminUser;
    private JPasswordField      tDb2AdminPwd;
    private JTextField          tDb2Instance;
    private JTextField          tDmsUser;
    private JPasswordField      tDmsUserPwd;
    private JButton buttonBrowse;
    /**
     * Top inset, in pixels, of the column holding the Browse button in createDirectoryPanel(); it
     * offsets the button by about the height of the label above the text field.
     */
    private static final int    EMPTYBORDER = 14;
    private static final int    SPACEHEIGHT = 10;
    /**
     * Left inset, in pixels, that separates the password column from the user column.
     */
    private static final int    COLUMNSPACING = 15;
    private JLabel              lDb2HomeDirectory;
    private JLabel              lDb2AdminUser;
    private JLabel              lDb2AdminPwd;
    private JLabel              lDb2Instance;
    private JLabel              lDmsUser;
    private JLabel              lDmsUserPwd;


    
    public TMAWebGWDatabasePanelSwingImpl()
    {

    }

    /**
     * Each call rebuilds every widget from the current model values and adds them to the content
     * pane again.
     */
    public void initialize(WizardBeanEvent wizardbeanevent)
	{
	    logEvent(this, "dbg", "TMAWebGWDatabasePanel: initialize() entry");
	
	    super.initialize(wizardbeanevent);
	    
	    // getString() resolves its keys through this bundle, so it must be loaded before any label
	    // or button text is read.
	    implBundle = ResourceBundle.getBundle(TWGNLSResources.class.getName());
	
	    //  Set the panel field values from data recorded by the installer
	    ParmSet   messages = CommonStatusLogger.getInstance().getParmSet("DB2");
	
	    if (StringUtils.isWhitespace(getTMAWebGWDatabasePanel().getDb2HomeDirectory())) { // set only if has not already been set
	    	getTMAWebGWDatabasePanel().setDb2HomeDirectory(resolveString(messages.get("DBCLILocation")));
	    }
	    // Unlike the home directory, these three values are overwritten from the ParmSet on every
	    // call, and the two passwords are never seeded from it.
	    getTMAWebGWDatabasePanel().setDb2AdminUser(resolveString(messages.get("DBAUser")));
	    getTMAWebGWDatabasePanel().setDb2Instance(resolveString(messages.get("DB2Instance")));
	    getTMAWebGWDatabasePanel().setDmsUser(resolveString(messages.get("dmsadmin")));

	    // DB2 location browse button
		buttonBrowse = new JButton(getString("BROWSE_dtb"));
	    buttonBrowse.setToolTipText(getString("BROWSE_dtb"));
	    try{
	       	// The mnemonic is stored in the bundle as an Integer object; a missing key or a wrong
	       	// type only gets logged, and the button then works without a mnemonic.
	       	buttonBrowse.setMnemonic(((Integer)getObject("BROWSE_mndtb")).intValue());
	    }catch(Exception e){
	      	    logEvent(this, "dbg", "setMnemonic error: " + e.getMessage());
	    }
	    		
	   	// actionPerformed() uses this command string to recognise clicks on the Browse button.
	   	buttonBrowse.setActionCommand(DB2_ACTION);
	   	buttonBrowse.addActionListener(this);
	
	    // set display labels and fields
		
	    lDb2HomeDirectory = new JLabel(getString("DB2_HOME"));
	    tDb2HomeDirectory = new JTextField( resolveString (getTMAWebGWDatabasePanel().getDb2HomeDirectory()), TEXTFIELDLARGE);
	
	    lDb2AdminUser = new JLabel(getString("DB_ADMIN_NAME"));
	    tDb2AdminUser = new JTextField(getTMAWebGWDatabasePanel().getDb2AdminUser(), TEXTFIELDSMALL);
	
	    lDb2AdminPwd = new JLabel(getString("DB_ADMIN_PASSWORD"));
	    tDb2AdminPwd = new JPasswordField(getTMAWebGWDatabasePanel().getDb2AdminPwd(), TEXTFIELDSMALL);
	
	    lDb2Instance = new JLabel(getString("INSTANCE_DB2"));
	    tDb2Instance = new JTextField(getTMAWebGWDatabasePanel().getDb2Instance(), TEXTFIELDSMALL);
	
	    lDmsUser = new JLabel(getString("INST_DB_USERID"));
	    tDmsUser = new JTextField(getTMAWebGWDatabasePanel().getDmsUser(), TEXTFIELDSMALL);
	
	    lDmsUserPwd = new JLabel(getString("INST_DB_USERPWD"));
	    tDmsUserPwd = new JPasswordField(getTMAWebGWDatabasePanel().getDmsUserPwd(), TEXTFIELDSMALL);
	    
	    // The content pane ends up with four rows separated by SPACEHEIGHT spacers: the directory
	    // row, the user and password columns side by side, then the instance label and the
	    // instance field.
	    JPanel directoryPanel = createDirectoryPanel (lDb2HomeDirectory, tDb2HomeDirectory, buttonBrowse);
	    JPanel rightColumn = createRightColumn();
	    JPanel leftColumn = createLeftColumn();
	    
	    // Both columns share one default GridBagConstraints; its RELATIVE gridx places each added
	    // component to the right of the previous one, so the two columns sit in a single row.
	    GridBagConstraints gbConstraints = new GridBagConstraints();
		GridBagLayout layout = new GridBagLayout();
		JPanel col = new JPanel(layout);
		
		layout.setConstraints(leftColumn, gbConstraints);
		col.add(leftColumn);
		layout.setConstraints(rightColumn, gbConstraints);
		col.add(rightColumn);
		
		ColumnConstraints cConstraints = new ColumnConstraints(1, 1);
		
		getContentPane().setLayout( new ColumnLayout());
		getContentPane().add(Spacing.createVerticalSpacing(SPACEHEIGHT));
		getContentPane().add(directoryPanel, cConstraints);
							  
		getContentPane().add(Spacing.createVerticalSpacing(SPACEHEIGHT));
		getContentPane().add( col , cConstraints);
		getContentPane().add(Spacing.createVerticalSpacing(SPACEHEIGHT));								              
		getContentPane().add(lDb2Instance, cConstraints);
		getContentPane().add(tDb2Instance, cConstraints);
	}

	
	/**
	 * Uses the same spacer as createRightColumn(), so each user field lines up with its password
	 * field in the other column.
	 */
	private JPanel createLeftColumn(){
		logEvent(this, "dbg", "createLeftColumn(): Entry");
	  	JPanel leftColumn = new JPanel(new ColumnLayout());
	  	ColumnConstraints constraints = new ColumnConstraints(1, 1);
	  	
	  	leftColumn.add(lDb2AdminUser, constraints);
	  	leftColumn.add(tDb2AdminUser, constraints);
	  	leftColumn.add(Spacing.createVerticalSpacing(SPACEHEIGHT), constraints);
	  	leftColumn.add(lDmsUser, constraints);
	  	leftColumn.add(tDmsUser, constraints);
	  	logEvent(this, "dbg", "createLeftColumn(): Exit");
	  	return leftColumn;
	}
	
	private JPanel createRightColumn() {
	    logEvent(this, "dbg", "createRightColumn(): Entry");
	    JPanel rightColumn = new JPanel(new ColumnLayout());
	    ColumnConstraints constraints = new ColumnConstraints(1, 1);

	    rightColumn.add(lDb2AdminPwd, constraints);
	    rightColumn.add(tDb2AdminPwd, constraints);
	    rightColumn.add(Spacing.createVerticalSpacing(SPACEHEIGHT), constraints);
	    rightColumn.add(lDmsUserPwd, constraints);
	    rightColumn.add(tDmsUserPwd, constraints);
	    rightColumn.setBorder(new javax.swing.border.EmptyBorder(0, COLUMNSPACING, 0, 0));
	    logEvent(this, "dbg", "createRightColumn(): Exit");
	    return rightColumn;
	}
	/**
	 * Puts the label and text field in one column and the button in a second column to its right,
	 * placed with the same side-by-side GridBagLayout approach used in initialize().
	 */
	private JPanel createDirectoryPanel ( JLabel l, JTextField t, JButton b ){
	  	logEvent(this, "dbg", "createDirectoryPanel(): Entry");
	  	JPanel leftColumn = new JPanel( new ColumnLayout());
	  	ColumnConstraints constraints = new ColumnConstraints(1, 1);
	  	
	  	leftColumn.add(l, constraints);
	  	leftColumn.add(t, constraints);

	  	JPanel rightColumn = new JPanel(new ColumnLayout());
	  	ColumnConstraints c = new ColumnConstraints(1, 1);
	  	rightColumn.add(b, c);
	  	//Return empty border to put button next to text box on panel.
	  	rightColumn.setBorder(new javax.swing.border.EmptyBorder(EMPTYBORDER, 3, 0, 0));
	  	
	  	GridBagConstraints gb = new GridBagConstraints();
	  	GridBagLayout layout = new GridBagLayout();
	  	JPanel dirPanel = new JPanel( layout );
	  	
	  	layout.setConstraints(leftColumn, gb);
	  	dirPanel.add(leftColumn);
	  	layout.setConstraints(rightColumn, gb);
	  	dirPanel.add(rightColumn);
	  	logEvent(this, "dbg", "createDirectoryPanel(): Exit");
	  	return dirPanel;
	}

    /**
     * This cast fails with ClassCastException if the wizard bean behind this view is some other
     * panel type.
     */
    private TMAWebGWDatabasePanel getTMAWebGWDatabasePanel()
	   {
           return (TMAWebGWDatabasePanel)  getPanel();
	   }

    /**
     * Names are compared with exact case, and a name that matches none of the six fields changes
     * nothing beyond what super.selectField() does.
     */
    public void selectField(String fieldName)
    {
        logEvent(this, "dbg", "TMAWebGWDatabasePanel: selectField() entry");

        super.selectField(fieldName);

        if ("db2HomeDirectory".equals(fieldName)) {
            tDb2HomeDirectory.requestFocus();
            tDb2HomeDirectory.setSelectionStart(0);
            tDb2HomeDirectory.setSelectionEnd(tDb2HomeDirectory.getText().length());
        }
        if ("db2AdminUser".equals(fieldName)) {
            tDb2AdminUser.requestFocus();
            tDb2AdminUser.setSelectionStart(0);
            tDb2AdminUser.setSelectionEnd(tDb2AdminUser.getText().length());
        }
        if ("db2AdminPwd".equals(fieldName)) {
            tDb2AdminPwd.requestFocus();
            tDb2AdminPwd.setSelectionStart(0);
            // JPasswordField exposes its content as a char array, so the selection end comes from
            // the array length rather than from getText().
            tDb2AdminPwd.setSelectionEnd(tDb2AdminPwd.getPassword().length);
        }
        if ("db2Instance".equals(fieldName)) {
            tDb2Instance.requestFocus();
            tDb2Instance.setSelectionStart(0);
            tDb2Instance.setSelectionEnd(tDb2Instance.getText().length());
        }
        if ("dmsUser".equals(fieldName)) {
            tDmsUser.requestFocus();
            tDmsUser.setSelectionStart(0);
            tDmsUser.setSelectionEnd(tDmsUser.getText().length());
        }
        if ("dmsUserPwd".equals(fieldName)) {
            tDmsUserPwd.requestFocus();
            tDmsUserPwd.setSelectionStart(0);
            tDmsUserPwd.setSelectionEnd(tDmsUserPwd.getPassword().length);
        }
    }

    public void entering(WizardBeanEvent wizardbeanevent)
    {
        logEvent(this, "dbg", "TMAWebGWDatabasePanel: entering() entry");

        super.entering(wizardbeanevent);
    }

    public void entered(WizardBeanEvent wizardbeanevent)
    {
        logEvent(this, "dbg", "TMAWebGWDatabasePanel: entered() entry");

        super.entered(wizardbeanevent);
    }


    /**
     * Passwords are copied from their char arrays into new Strings, and an empty field stores an
     * empty string.
     */
    public void exiting(WizardBeanEvent wizardbeanevent)
    {
        logEvent(this, "dbg", "TMAWebGWDatabasePanel: exiting() entry");
	    getTMAWebGWDatabasePanel().setDb2HomeDirectory(tDb2HomeDirectory.getText());        
        getTMAWebGWDatabasePanel().setDb2AdminUser(tDb2AdminUser.getText());
	    getTMAWebGWDatabasePanel().setDb2AdminPwd(new String(tDb2AdminPwd.getPassword()));
        getTMAWebGWDatabasePanel().setDb2Instance(tDb2Instance.getText());
	    getTMAWebGWDatabasePanel().setDmsUser(tDmsUser.getText());
	    getTMAWebGWDatabasePanel().setDmsUserPwd(new String(tDmsUserPwd.getPassword()));	    	   
    }
    
    /**
     * This method handles the Browse button actions
     *
     * @param ae the action event
     */
        public void actionPerformed(ActionEvent ae) {
	    	logEvent(this, "dbg", ".actionPerformed(): entry");	  
	    	String action;  
	    	action = ae.getActionCommand();      
	    	// The command is compared without regard to case.
	    	if(action.equalsIgnoreCase(DB2_ACTION)) {		
	    		// Default colors are restored while the chooser is open, and the wizard colors are
	    		// set again afterwards whether or not the user approved a selection.
	    		SwingWizardUI wui = (SwingWizardUI) getPanel().getWizard().getUI();	
	    		if (wui!=null)
	    	   		wui.restoreDefaultColors();
	    	   	JFileChooser fc = new JFileChooser();
	    	  	fc.setDialogTitle(getString("WININFO_BrowserTitle"));
	    		fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
	    		// The preferred size is read before setSelectedFile() and set back afterwards, so
	    		// the dialog keeps the size it had before the starting path was set.
	    		Dimension d = fc.getPreferredSize();
	    		fc.setSelectedFile(new File(tDb2HomeDirectory.getText()));
	    		fc.setPreferredSize(d);
	    		if(fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
	    			// Only an approved choice replaces the text; cancel leaves the field
	    			// unchanged. With FILES_AND_DIRECTORIES mode, the chosen path can be a plain
	    			// file as well as a directory.
	    			tDb2HomeDirectory.setText(fc.getSelectedFile().getPath());
	    			tDb2HomeDirectory.requestFocus();
	    			tDb2HomeDirectory.selectAll();	    			
	    		}
	    		if (wui!=null)
					wui.setWizardColors();
	   		}
	    	logEvent(this, "dbg", ".actionPerformed(): exit");
	} 
}
