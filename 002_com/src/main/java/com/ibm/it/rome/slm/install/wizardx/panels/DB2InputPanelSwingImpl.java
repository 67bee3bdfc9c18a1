/*
 * Swing form for a wizard panel that collects a database install location, port, user name,
 * password and password confirmation. initialize builds every label and field, fills the defaults
 * through setDefault, and stacks everything in one scrollable column. The labels and defaults
 * follow the OS interpreter type: type 0 uses the Windows variants, any other type uses the unix
 * ones. entering runs each time the panel is shown; it reads the adminDB.active and
 * runtimeDB.active properties to decide whether the port row is visible. The browse button feeds
 * actionPerformed, which writes the chosen directory back into the location field. The getdb2_*
 * getters return the current field contents as strings.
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
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class DB2InputPanelSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, DB2InputPanelImpl, ActionListener 
{
    private SwingText		db2Label;
    private SwingText		userLabel;
	private SwingText		passwordLabel;
	private SwingText		confPasswordLabel;
	private SwingText		portLabel;
	private SwingText		descriptionLabel;
	
    private JTextField		db2_userName;
    private JTextField		db2_instLoc;
    private JTextField		db2_port;
 	/**
 	 * The button label is resolved when the object is constructed, before initialize runs, so it
 	 * exists before any other component and is only wired to this listener later in initialize.
 	 */
 	private JButton			openDb2Dir = new JButton(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "db2InputPanel.openDb2Lbl"));
    private JPasswordField	db2_password;
    private JPasswordField	db2_confirmPassword;
  private JPanel pathPanel;
  private Container  contentPane;
  
  /**
   * Set only in entering from the resolved adminDB.active property; with runtimeDb it decides
   * whether the port row is shown.
   */
  private boolean adminDb = false;
  private boolean runtimeDb = false;

 public void initialize(WizardBeanEvent event) 
  {
	String db2LabelKey = "db2InputPanel.db2Lbl";		     
	String userLabelKey = "db2InputPanel.userLbl";		     

    logEvent(this, "msg2", "Start initialize()");
    
    // The superclass must initialize first, because the content pane fetched below comes from it.
    super.initialize(event);
    
    // interpreter type 0 is Windows; every other type uses the unix labels
    if(OSInfo.getInstance().getInterpType() != 0) {
	    db2LabelKey = "db2InputPanel.db2Lbl_unix";		     
	    userLabelKey = "db2InputPanel.userLbl_unix";  	
    }
    
    // LABELS
    db2Label = new SwingText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", db2LabelKey));
    userLabel = new SwingText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", userLabelKey));
	passwordLabel = new SwingText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "db2InputPanel.passwordLbl"));
	confPasswordLabel = new SwingText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "db2InputPanel.confirmPassLbl"));
	portLabel = new SwingText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "db2InputPanel.portLbl"));
	descriptionLabel = new SwingText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "db2InputPanel.descriptionLbl"));

	
	// FIELDS
    db2_userName = new JTextField(10);
    db2_password = new JPasswordField(10);
    db2_confirmPassword = new JPasswordField(10);
    db2_instLoc = new JTextField(35);
    db2_port = new JTextField(5);

	// set default values	
	setDefault();

	// BUILD the PANEL layout
	contentPane = getContentPane();
    contentPane.setLayout(new ColumnLayout(2));

	// Putting actualPanel in the NORTH slot of a BorderLayout keeps it at its preferred height at
	// the top, so spare space collects below the form instead of spreading the rows apart; the
	// scroll pane adds scrollbars when the window is smaller than the form.
	JPanel panelHolder = new JPanel();
	panelHolder.setLayout( new BorderLayout() );

	JPanel actualPanel = new JPanel();
	panelHolder.add( actualPanel, BorderLayout.NORTH );

	JScrollPane scroll = new JScrollPane();
	scroll.getViewport().add( panelHolder );

	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	// REMAINDER makes every component end its own row, so all components stack in one column. The
	// same constraints object is reused with new insets before each setConstraints call; this
	// works because GridBagLayout stores a copy of the constraints per component.
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.weightx = 1.0;
	c.weighty = 1.0;
	
	actualPanel.setLayout(gridbag);
    
    c.insets = new Insets(5,4,0,0);
    gridbag.setConstraints(db2Label, c);
    actualPanel.add(db2Label);
    
    pathPanel = new JPanel();
    // One GridBagLayout instance serves both actualPanel and pathPanel, because it keys its
    // constraints by component.
    pathPanel.setLayout(gridbag);

    c.insets = new Insets(5,4,0,0);
    gridbag.setConstraints(db2_instLoc, c);
    pathPanel.add(db2_instLoc);
    
    // cBis keeps the default gridwidth of 1; because the text field above ends its row, the browse
    // button goes on the next row of pathPanel, anchored to the bottom-right.
    GridBagConstraints cBis = new GridBagConstraints();
	cBis.anchor = GridBagConstraints.LAST_LINE_END;
    cBis.insets = new Insets( 4,0,0,0 );
	gridbag.setConstraints(openDb2Dir,cBis);           
	pathPanel.add(openDb2Dir);
	openDb2Dir.addActionListener(this);

    // pathPanel itself gets zero insets because its children already carry their own.
    c.insets = new Insets(0,0,0,0);
    gridbag.setConstraints(pathPanel, c);
    actualPanel.add(pathPanel);
    
    c.insets = new Insets(5,4,0,10);
    gridbag.setConstraints(portLabel, c);
    actualPanel.add(portLabel);
    
    c.insets = new Insets(0,4,0,0);
    gridbag.setConstraints(db2_port, c);
    actualPanel.add(db2_port);
    
    // The larger top inset of 20 separates the description block from the port row above it.
    c.insets = new Insets(20,4,0,0);
    gridbag.setConstraints(descriptionLabel, c);
    actualPanel.add(descriptionLabel);
    
    c.insets = new Insets(5,4,0,0);
    gridbag.setConstraints(userLabel, c);
    actualPanel.add(userLabel);
    
    c.insets = new Insets(0,4,0,0);
    gridbag.setConstraints(db2_userName, c);
    actualPanel.add(db2_userName);
    
    	c.insets = new Insets(5,4,0,0);
    	gridbag.setConstraints(passwordLabel, c);
    	actualPanel.add(passwordLabel);

    c.insets = new Insets(0,4,0,0);
    gridbag.setConstraints(db2_password, c);
    actualPanel.add(db2_password);
    
    c.insets = new Insets(5,4,0,0);
    gridbag.setConstraints(confPasswordLabel, c);
    actualPanel.add(confPasswordLabel);
    
    c.insets = new Insets(0,4,0,0);
    gridbag.setConstraints(db2_confirmPassword, c);
    actualPanel.add(db2_confirmPassword);

	// createBothFill lets the scroll pane grow in both directions with the panel.
	contentPane.add( scroll, ColumnConstraints.createBothFill() );
	
	logEvent(this, "msg2", "Stop initialize()");        

  }
  
	/**
	 * Return the Panel property value.
	 * @return the panel
	 */
  private DB2InputPanel getDb2InputPanel() {
    return (DB2InputPanel)getPanel();
  }
  
	/**
	 * Implements actionListener Interface.
	 * @param e the action event that happened
	 */
	public void actionPerformed(ActionEvent e) {
		// browse button: let the user pick the DB2 directory
		if (e.getSource() == openDb2Dir) {
			// Walks up the container chain to the nearest Frame to use as the browser dialog's
			// owner; if no Frame is found the loop ends with null, and casting null to Frame
			// succeeds.
			Container parent = getParent();

			while (!(parent == null || parent instanceof Frame))
				parent = parent.getParent();

			try {
				DirectoryBrowser dir = new DirectoryBrowser( (Frame)parent, LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.WizardXResources", "DirectoryInputComponent.selectDirectory" ), null, (FileService)getPanel().getServices().getService( "fileService" ), LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.WizardXResources", "DirectoryBrowser.Folder"));
				dir.setSelectionType(1);
				// The browser opens at whatever path is currently typed in the field.
				dir.setInitialDirectory(db2_instLoc.getText());
				dir.run();
				String dirName = dir.dirName();

				// Only a non-null selection replaces the field text, so the current text survives
				// when no directory is returned.
				if (dirName !=null)
					db2_instLoc.setText(dirName);
			} catch( Exception er )	{
				// Any failure while building or running the browser is only logged; the location
				// field keeps its previous text.
				getPanel().logEvent(this, "err", er);
			}
		}
	}
  
	public String getdb2_instLoc() 
	{ 
		return db2_instLoc.getText(); 
	}
      
  public String getdb2_userName() 
	{ 
		return db2_userName.getText(); 
	}
    
  public String getdb2_password() 
	{ 
	   	// JPasswordField returns a char array, which is copied into a new String for callers.
	   	return new String(db2_password.getPassword());
	}

  public String getdb2_confirmPassword() 
  { 
      	return new String(db2_confirmPassword.getPassword());
  }
    
  public String getdb2_port() 
	{ 
		return db2_port.getText(); 
	}
    
	public void setDefault()
	{
    // For type 0 the default path is built under the $D(install) directory with backslashes; for
    // any other type it is /home. The default user name comes from a different resource key in
    // each case.
    if (OSInfo.getInstance().getInterpType() == 0) {
      db2_instLoc.setText(resolveString("$D(install)\\IBM\\DB2"));
	  db2_userName.setText(LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "db2InputPanel.userField" ));
	}
	else {
      db2_instLoc.setText(resolveString("/home"));
	  db2_userName.setText(LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessage", "db2InputPanel.userFieldAix" ));
	}
        
  }

  public void entering(WizardBeanEvent event) 
  {
	super.entering(event);
	
	// All password-related components and the description are made visible again every time the
	// panel is entered.
	boolean visibility = true;
	descriptionLabel.setVisible(visibility);
	passwordLabel.setVisible(visibility);
	db2_password.setVisible(visibility);
	confPasswordLabel.setVisible(visibility);
	db2_confirmPassword.setVisible(visibility);
	
	String adminDBValue = resolveString("$P(adminDB.active)");
	// The flag is true only when the resolved value equals "true" ignoring case, so "TRUE" counts
	// and any other value, including an unresolved one, gives false.
	if (adminDBValue.equalsIgnoreCase("true"))
	{
	  adminDb = true;
	}
	else
	{
	  adminDb = false;
	}
	
	String runtimeDBValue = resolveString("$P(runtimeDB.active)");
	if (runtimeDBValue.equalsIgnoreCase("true"))
	{
	  runtimeDb = true;
	}
	else
	{
	  runtimeDb = false;
	}
	
	// Example: adminDB.active resolves to "True" and runtimeDB.active to "false" gives adminDb
	// true, so the port row is shown. If both are false, the port text is forced to "No" and the
	// row is hidden, so getdb2_port then returns "No".
	if (adminDb || runtimeDb) 
	{
	    portLabel.setVisible(true);
	    db2_port.setVisible(true);
	} 
	else 
	{
	    db2_port.setText("No");
	    portLabel.setVisible(false);
	    db2_port.setVisible(false);
	}
  }

}
