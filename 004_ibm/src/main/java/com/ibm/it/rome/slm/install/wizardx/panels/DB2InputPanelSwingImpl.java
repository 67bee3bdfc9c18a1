/*
 * Swing form for the database panel: labels, text and password fields, and a browse button,
 * stacked one per row in a scrollable grid. DB2InputPanel reads the entries through the getdb2_*
 * methods during queryExit. initialize builds the widgets and fills platform defaults through
 * setDefault. entering runs each time the panel is shown and hides the port row unless the admin
 * or runtime database property is true. actionPerformed opens a directory browser and writes the
 * chosen path into the location field.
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
	// BEGIN ATTRIBUTES
	private SwingText db2Label;
	private SwingText userLabel;
	private SwingText passwordLabel;
	private SwingText confPasswordLabel;
	private SwingText portLabel;
	private SwingText descriptionLabel;
	private JTextField db2_userName;
	private JTextField db2_instLoc;
	private JTextField db2_port;
	
	/**
	 * Built at construction, before initialize. This means it already exists when initialize
	 * registers this object as its listener and when actionPerformed compares event sources
	 * against it.
	 */
	private JButton openDb2Dir = new JButton(LocalizedStringResolver.resolve("InstallMessage", "db2InputPanel.openDb2Lbl"));
	
	private JPasswordField db2_password;
	private JPasswordField db2_confirmPassword;
	

	private JPanel pathPanel;
	private Container contentPane;
	
	/**
	 * Refreshed in entering from the product properties. Here they only decide whether the port
	 * row is visible.
	 */
	private boolean adminDb = false;
	private boolean runtimeDb = false;
	// END ATTRIBUTES

	/* (non-Javadoc)
	 * @see com.installshield.wizard.swing.DefaultSwingWizardPanelImpl#initialize(com.installshield.wizard.WizardBeanEvent)
	 */
	public void initialize(WizardBeanEvent event)
	{
        // Send a line to the log file
		String db2LabelKey = "db2InputPanel.db2Lbl";
		String userLabelKey = "db2InputPanel.userLbl";
        logEvent( this, "msg2", "Start initialize()" );
		super.initialize(event);

		// Non-zero interpreter types use the _unix label keys, where the location field holds the
		// users home rather than the full instance path.
		if( OSInfo.getInstance().getInterpType() != 0 )
		{
			 db2LabelKey = "db2InputPanel.db2Lbl_unix";
			 userLabelKey = "db2InputPanel.userLbl_unix";
		}
		
		db2Label = new SwingText(LocalizedStringResolver.resolve("InstallMessage", db2LabelKey));
		userLabel = new SwingText(LocalizedStringResolver.resolve("InstallMessage", userLabelKey));
		passwordLabel = new SwingText(LocalizedStringResolver.resolve("InstallMessage", "db2InputPanel.passwordLbl"));
		confPasswordLabel = new SwingText(LocalizedStringResolver.resolve("InstallMessage", "db2InputPanel.confirmPassLbl"));
		portLabel = new SwingText(LocalizedStringResolver.resolve("InstallMessage", "db2InputPanel.portLbl"));
		descriptionLabel = new SwingText(LocalizedStringResolver.resolve("InstallMessage", "db2InputPanel.descriptionLbl"));
		db2_userName = new JTextField(10);
		db2_password = new JPasswordField(10);
		db2_confirmPassword = new JPasswordField(10);
		db2_instLoc = new JTextField(35);
		db2_port = new JTextField(5);
		
		// Must follow field creation, because setDefault writes into db2_instLoc and db2_userName.
		setDefault();
		// BEGIN creating the Layout
		contentPane = getContentPane();
		contentPane.setLayout( new ColumnLayout(2) );
		
		JPanel panelTemp = new JPanel();
		panelTemp.setLayout(new BorderLayout());
		JPanel p = new JPanel();
		panelTemp.add(p, BorderLayout.NORTH);
		// panelTemp keeps the grid at NORTH so the rows stay packed at the top. The scroll pane
		// lets the form scroll when the area is small.
		JScrollPane sp = new JScrollPane();
		sp.getViewport().add(panelTemp);
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbcbottom = new GridBagConstraints();
		// REMAINDER makes each component end its row, so labels and fields stack one per line.
		// Only the insets change between rows. GridBagLayout.setConstraints keeps a copy, so later
		// changes leave earlier rows as they were.
		gbcbottom.gridwidth = GridBagConstraints.REMAINDER;
		gbcbottom.anchor = GridBagConstraints.NORTHWEST;
		gbcbottom.weightx = 1.0;
		gbcbottom.weighty = 1.0;
		p.setLayout(gridbag);
		
		gbcbottom.insets = new Insets(5, 4, 0,0);
		gridbag.setConstraints(db2Label, gbcbottom);
		p.add(db2Label);
		
		pathPanel = new JPanel();
		pathPanel.setLayout( gridbag );
		
		gbcbottom.insets = new Insets(5, 4, 0,0);
		gridbag.setConstraints(db2_instLoc, gbcbottom);
		pathPanel.add(db2_instLoc);
		
		GridBagConstraints gbcbottom2 = new GridBagConstraints();
		// The browse button sits beside the location field inside pathPanel, which is then added
		// to the main grid as a single row.
		gbcbottom2.anchor = GridBagConstraints.LAST_LINE_END;
		gbcbottom2.insets = new Insets(4, 0, 0,0);
		gridbag.setConstraints(openDb2Dir, gbcbottom2);
		pathPanel.add(openDb2Dir);
		openDb2Dir.addActionListener(this);
		
		gbcbottom.insets = new Insets(0, 0, 0,0);
		gridbag.setConstraints(pathPanel, gbcbottom);
		p.add(pathPanel);
		
		gbcbottom.insets = new Insets(5, 4, 0,10);
		gridbag.setConstraints(portLabel, gbcbottom);
		p.add(portLabel);
		
		gbcbottom.insets = new Insets(0, 4, 0,0);
		gridbag.setConstraints(db2_port, gbcbottom);
		p.add(db2_port);
		
		gbcbottom.insets = new Insets(20, 4, 0,0);
		gridbag.setConstraints(descriptionLabel, gbcbottom);
		p.add(descriptionLabel);

		gbcbottom.insets = new Insets(5, 4, 0,0);
		gridbag.setConstraints(userLabel, gbcbottom);
		p.add(userLabel);
		
		gbcbottom.insets = new Insets(0, 4, 0,0);
		gridbag.setConstraints(db2_userName, gbcbottom);
		p.add(db2_userName);
		
		gbcbottom.insets = new Insets(5, 4, 0,0);
		gridbag.setConstraints(passwordLabel, gbcbottom);
		p.add(passwordLabel);
		
		gbcbottom.insets = new Insets(0, 4, 0,0);
		gridbag.setConstraints(db2_password, gbcbottom);
		p.add(db2_password);
		
		gbcbottom.insets = new Insets(5, 4, 0,0);
		gridbag.setConstraints(confPasswordLabel, gbcbottom);
		p.add(confPasswordLabel);

		gbcbottom.insets = new Insets(0, 4, 0,0);
		gridbag.setConstraints(db2_confirmPassword, gbcbottom);
		p.add(db2_confirmPassword);

		contentPane.add(sp, ColumnConstraints.createBothFill());
        logEvent( this, "msg2", "Stop initialize()" );
	}// END initialize

	private DB2InputPanel getDb2InputPanel()
	{
		return (DB2InputPanel) getPanel();
	}
	
    public void actionPerformed(ActionEvent event)
    {
		if (event.getSource()==openDb2Dir)
		{
			// find the frame containing this UI component
			Container c = getParent();
			// Walks up the container chain to the enclosing Frame that owns the dialog. If there
			// is none, c ends as null, and null is passed as the owner.
			while (!(c instanceof Frame) && (c != null))
			c = c.getParent();
			
           	try
           	{
				DirectoryBrowser dirBrowser = new DirectoryBrowser( 
					(Frame)c, 
					LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryInputComponent.selectDirectory"), 
					null,
					(FileService) this.getPanel().getServices().getService( "fileService" ), 
					LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryBrowser.Folder"));
					
				dirBrowser.setSelectionType( 1 );
				// The browser opens at whatever path is typed. A null dirName leaves the field
				// unchanged.
				dirBrowser.setInitialDirectory(db2_instLoc.getText());
				dirBrowser.run();
				
				if ( dirBrowser.dirName() != null )
				{
					db2_instLoc.setText(dirBrowser.dirName() );
				}
			}
			catch(Exception exception)
			{
				// Any failure while building or running the browser is only logged, and the field
				// keeps its text.
				getPanel().logEvent(this, "err", exception );	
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
		// getPassword returns a char array. It is turned into a String because the panel stores
		// and compares passwords as strings.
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
		// Type 0 defaults to a location under the resolved install directory. Other types default
		// to /home, which queryExit then extends with the user name and sqllib.
		if( OSInfo.getInstance().getInterpType() == 0 )
		{
			db2_instLoc.setText(resolveString("$D(install)\\IBM\\SQLLIB"));
			db2_userName.setText(LocalizedStringResolver.resolve("InstallMessage", "db2InputPanel.userField"));
		}
		else // UNIX platforms
		{
			db2_instLoc.setText(resolveString("/home"));
			db2_userName.setText(LocalizedStringResolver.resolve("InstallMessage", "db2InputPanel.userFieldAix"));
		}
	}
	
	/* (non-Javadoc)
	 * @see com.installshield.wizard.swing.DefaultSwingWizardPanelImpl#entering(com.installshield.wizard.WizardBeanEvent)
	 */
	public void entering(WizardBeanEvent event)
	{
		super.entering(event);
		
		// The password rows are made visible again each time the panel is entered.
		boolean visible = true;
		descriptionLabel.setVisible(visible);
		passwordLabel.setVisible( visible );
		db2_password.setVisible( visible );
		confPasswordLabel.setVisible( visible );
		db2_confirmPassword.setVisible( visible );
		
		adminDb = resolveString("$P(adminDB.active)").equalsIgnoreCase("true");
		runtimeDb = resolveString("$P(runtimeDB.active)").equalsIgnoreCase("true");
		if(adminDb || runtimeDb)
		{
			portLabel.setVisible( true );
			db2_port.setVisible( true );
		}
		else
		{
			// With neither database active, the hidden field is set to "No". queryExit then skips
			// the port checks but still stores this text in db2_port and the db2.port property.
			db2_port.setText("No");
			portLabel.setVisible( false );
			db2_port.setVisible( false );
		}
		
	}
}
