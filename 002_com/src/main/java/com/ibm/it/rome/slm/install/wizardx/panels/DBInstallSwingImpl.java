/*
 * Swing form for a wizard panel with three label-and-field rows: database admin user, port number
 * and host name. initialize builds the rows once and stacks them in a scrollable column. Each time
 * the panel is entered, setDefaults asks the owning DBInstall bean for per-field value states and
 * a status comparison flag. When that flag is false, it shows a row only if its state is 0 and
 * copies the bean's current values into the fields. The getters and setters let the bean read and
 * write the field text.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Implementation-specific class for the Swing UI support.
 */
public class DBInstallSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface, DBInstallImpl {

	// GUI field labels
	private String dbAdminUserText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbInstall.dbAdminUser");
	private String portNumberText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbInstall.portNumber");
	private String hostNameText = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "dbInstall.hostName");
	
	// GUI fields
	private JTextField dbAdminUserField = new JTextField(20);
	private JTextField portNumberField = new JTextField(5);
	private JTextField hostNameField = new JTextField(20);
	
	// Field panels
		JPanel fieldPanel1 = new JPanel();
	  	JPanel fieldPanel2 = new JPanel();
		JPanel fieldPanel3 = new JPanel();
	
  /**
   * Return the Panel property value.
   * @return the panel
   */
  private DBInstall getDBInstall() 
  {
    // Casts the owning panel, so it assumes the bean using this UI is a DBInstall.
    return (DBInstall)getPanel();
  }

  public void initialize(WizardBeanEvent event) 
  {
		logEvent(this, "msg2", "Start initialize()");

	    // fill the panel with content
	    super.initialize(event);

	    Container contentPane = getContentPane();

	    contentPane.setLayout( new ColumnLayout() );

	    JPanel helpPanel = new JPanel( new BorderLayout() );

	    JPanel inputPanel = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		inputPanel.setLayout(gridbag);
		
		// panel directions settings
		JPanel directionsPanel = new JPanel(new BorderLayout() );
		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.NORTHWEST;

		// Create field panels
		initFieldPanel(fieldPanel1, gridbag, c, dbAdminUserText, dbAdminUserField );
		initFieldPanel(fieldPanel2, gridbag, c, portNumberText, portNumberField );
		initFieldPanel(fieldPanel3, gridbag, c, hostNameText, hostNameField );
			
		// add all components
		c.insets = new Insets(0,0,0,0);
		c.gridwidth = GridBagConstraints.REMAINDER;

	    // Rows are added in the order admin user, host, port, so the host row appears above the
	    // port row, although the panels are numbered user 1, port 2, host 3.
	    gridbag.setConstraints(fieldPanel1,c);
	    inputPanel.add(fieldPanel1);

		gridbag.setConstraints(fieldPanel3,c);
		inputPanel.add(fieldPanel3);

		gridbag.setConstraints(fieldPanel2,c);
		inputPanel.add(fieldPanel2);
				
		directionsPanel.add(inputPanel, BorderLayout.NORTH);
	  		
	    helpPanel.add( new JScrollPane(directionsPanel), BorderLayout.CENTER );

	    contentPane.add( helpPanel, ColumnConstraints.createBothFill() );
		
		logEvent(this, "msg2", "Stop initialize()");        
  }


  public void entering(WizardBeanEvent event) 
  {
    super.entering(event);
    
    setDefaults();
  }


  private void setDefaults()
  {
  	// The freshly allocated array is discarded and replaced by the bean's array; index 0 is the
  	// admin user, 1 the port and 2 the host.
  	int[] valueState = new int[3];
	
	valueState = getDBInstall().retrieveCurrentValueStates();
	
	// Show or hide the field panels depending on the current value states
	if( getDBInstall().retrieveStatusComparison() == false )
	{
		if (valueState[0] == 0) 
			fieldPanel1.setVisible(true);
		else
			fieldPanel1.setVisible(false);
		setDbAdminUserField(getDBInstall().getDbAdminUser());

		if (valueState[1] == 0)
			fieldPanel2.setVisible(true);
		else
			fieldPanel2.setVisible(false);
		setPortNumberField(getDBInstall().getPortNumber());		
	
		if (valueState[2] == 0)
			fieldPanel3.setVisible(true);
		else
			fieldPanel3.setVisible(false);
		setHostNameField(getDBInstall().getHostName());		
	}
  }

/**
 * Adds a label and its text field to the given panel. Because c.gridwidth is REMAINDER, the field
 * sits on its own row below the label. The label gets a 13-pixel top inset and the field 5. The
 * caller's constraints object is modified, and the shared GridBagLayout keeps a separate copy of
 * the constraints for each component.
 */
private void initFieldPanel(JPanel panel, GridBagLayout gridbag,
		  					GridBagConstraints c, String labelText, 
							JTextField field )
							
{
	panel.setLayout(gridbag);

	JLabel userLabel = new JLabel(labelText);

	c.insets = new Insets(13,6,0,0);
	gridbag.setConstraints(userLabel,c);
	
	c.insets = new Insets(5,6,0,0);
	gridbag.setConstraints(field,c);
	
	panel.add(userLabel);
	panel.add(field);
				
}

public String getDbAdminUserField(){
	return dbAdminUserField.getText();
}

public String getHostNameField(){
	return hostNameField.getText();
}

public String getPortNumberField(){
	return portNumberField.getText();
}

public void setDbAdminUserField(String value){
	dbAdminUserField.setText(value);
}

public void setHostNameField(String value){
	hostNameField.setText(value);
}

public void setPortNumberField(String value){
	portNumberField.setText(value);
}

}
